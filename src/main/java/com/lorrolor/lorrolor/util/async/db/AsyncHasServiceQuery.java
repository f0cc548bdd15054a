/*
 * Asks the service DAO whether a row exists for the entity's login id and service id pair and
 * delivers that Boolean to the listener; no other field of the entity is read.
 */
package com.lorrolor.lorrolor.util.async.db;

import android.content.Context;

import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.data.services.ServiceEntity;

public class AsyncHasServiceQuery extends AsyncDatabaseQuery<Boolean> {

    private ServiceEntity mServiceEntity;

    public AsyncHasServiceQuery(ServiceEntity service, Context context, OnDatabaseQueryCompleteListener<Boolean> listener) {
        super(context, listener);
        mServiceEntity = service;
    }

    @Override
    protected Boolean performQuery(AppDatabase db) {
        return db.getServiceDao().hasService(mServiceEntity.getLoginId(), mServiceEntity.getServiceId());
    }
}
