/*
 * Turns a login's list of service ids into service rows tied to that login's id and inserts them
 * all in a single DAO call.
 */
package com.lorrolor.lorrolor.util.async.db;

import android.content.Context;

import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.data.services.ServiceEntity;

import java.util.List;

public class AsyncInsertServicesQuery extends AsyncDatabaseQuery<Void> {

    private List<String> mServiceIds;
    private String mLoginId;

    public AsyncInsertServicesQuery(LoginEntity upsertEntity, Context context, OnDatabaseQueryCompleteListener<Void> listener) {
        super(context, listener);
        mServiceIds = upsertEntity.getServices();
        mLoginId = upsertEntity.getLoginId();
    }

    @Override
    protected Void performQuery(AppDatabase db) {
        // Builds one entity per id, in list order; for example, login "7" with ids ["a","b"] gives
        // ("7","a") and ("7","b"), and an empty list passes a zero-length array.
        ServiceEntity[] serviceEntities = new ServiceEntity[mServiceIds.size()];
        for (int i = 0; i < mServiceIds.size(); i++) {
            serviceEntities[i] = new ServiceEntity(mLoginId, mServiceIds.get(i));
        }

        db.getServiceDao().insert(serviceEntities);
        return null;
    }
}
