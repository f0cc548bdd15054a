/*
 * Stores one login through the login DAO and publishes it as the app's current login.
 */
package com.lorrolor.lorrolor.util.async.db;

import android.content.Context;

import com.lorrolor.lorrolor.ManagementApp;
import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.data.login.LoginEntity;

public class AsyncInsertLoginQuery extends AsyncDatabaseQuery<Void> {

    private LoginEntity mLoginEntity;

    public AsyncInsertLoginQuery(LoginEntity entity, Context context, OnDatabaseQueryCompleteListener<Void> listener) {
        super(context, listener);
        mLoginEntity = entity;
        // The login is posted as current when the query is constructed, before the insert runs, so
        // observers see it even if the insert later fails.
        ManagementApp.currentLoginLiveData.postValue(entity);
    }

    @Override
    protected Void performQuery(AppDatabase db) {
        try {
            // A null database, DAO or entity skips the insert, and any exception is printed rather
            // than thrown; the listener receives null either way.
            if (db != null && db.getLoginDao() != null && mLoginEntity != null) {
                db.getLoginDao().insert(mLoginEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
