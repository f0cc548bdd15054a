/*
 * Application subclass that holds shared process-wide state as statics: a three-thread executor,
 * the app database, a Gson instance, and live data for the current login and auth header.
 */
package com.lorrolor.lorrolor;

import androidx.lifecycle.MutableLiveData;

import com.lorrolor.AnalyticsApplication;
import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.setup.model.AuthHeaderModel;
import com.lorrolor.lorrolor.util.dialog.ActivateServiceDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ManagementApp extends AnalyticsApplication {
    public static final ExecutorService executorService = Executors.newFixedThreadPool(3);

    public static ManagementApp instance;
    public static AppDatabase DB;

    public static final MutableLiveData<LoginEntity> currentLoginLiveData = new MutableLiveData<>();
    public static final MutableLiveData<AuthHeaderModel> authHeaderLiveData = new MutableLiveData<>();

    public static Gson gsonInstance = new GsonBuilder().create();

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is recorded before the dialog session and database are set up, so instance
        // and DB are available only after this method has run.
        instance = this;

        ActivateServiceDialog.setupSession();

        DB = AppDatabase.GetInstance(this);
    }
}
