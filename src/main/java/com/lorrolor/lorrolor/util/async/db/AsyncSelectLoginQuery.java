/*
 * Loads one login by id and delivers it to the listener, or null when the context had already been
 * collected.
 */
package com.lorrolor.lorrolor.util.async.db;

import android.content.Context;

import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.data.login.LoginEntity;

public class AsyncSelectLoginQuery extends AsyncDatabaseQuery<LoginEntity> {

    private String mLoginId;

    public AsyncSelectLoginQuery(int loginId, Context context, OnDatabaseQueryCompleteListener<LoginEntity> listener) {
        super(context, listener);
        // The DAO looks logins up by string, so the int id is converted; for example, 42 becomes
        // "42".
        mLoginId = Integer.toString(loginId);
    }

    @Override
    protected LoginEntity performQuery(AppDatabase appDatabase) {
        return appDatabase.getLoginDao().getLogin(mLoginId);
    }
}
