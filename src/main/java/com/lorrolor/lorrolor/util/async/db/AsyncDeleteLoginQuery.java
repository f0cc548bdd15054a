/*
 * Deletes one login, then every service row stored under its login id, in that order, and returns
 * null so the listener receives null once both calls finish.
 */
package com.lorrolor.lorrolor.util.async.db;

import android.content.Context;

import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.data.login.LoginEntity;

public class AsyncDeleteLoginQuery extends AsyncDatabaseQuery<Void> {

    private LoginEntity mLoginEntity;

    public AsyncDeleteLoginQuery(LoginEntity entity, Context context, OnDatabaseQueryCompleteListener<Void> listener) {
        super(context, listener);
        mLoginEntity = entity;
    }

    @Override
    protected Void performQuery(AppDatabase db) {// delete the login and the services assoc. with it
        db.getLoginDao().delete(mLoginEntity);
        db.getServiceDao().deleteByUser(mLoginEntity.getLoginId());
        return null;
    }
}
