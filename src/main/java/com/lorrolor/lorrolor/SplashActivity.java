package com.lorrolor.lorrolor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.data.BVPreferences;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.setup.SetupParentFragment;
import com.lorrolor.lorrolor.util.GenericFragmentActivity;
import com.lorrolor.lorrolor.util.NetworkDetectorLiveData;

import java.util.List;

/**
 * Waits for the network detector to emit, then routes to setup or to MainActivity depending on the
 * last stored login.
 */
public class SplashActivity extends AppCompatActivity {
    private static final String KEY = "key'";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558737);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Acts on the first emission only, whatever its value: later ones would submit another
        // lookup and add another login observer.
        NetworkDetectorLiveData.INSTANCE.observe(this, aBoolean -> {
            NetworkDetectorLiveData.INSTANCE.removeObservers(this);
            // The database is read off the main thread, which is why the login is published with
            // postValue.
            ManagementApp.executorService.submit(() -> {
                try{
                    int lastUser = BVPreferences.getLastUser();
                    List<LoginEntity> logins = AppDatabase.GetInstance(this).getLoginDao().getLoginsRaw();
                    if(logins == null || logins.size()<=0) {
                        launchMain(this);
                    } else {
                        // lastUser is a list index, not a login id; one past the end (a removed
                        // account) falls back to the first login.
                        LoginEntity match = logins.get(lastUser < logins.size() ? lastUser : 0);
                        // As in MainActivity, a setup token shorter than 5 characters (finished
                        // setup leaves "") means no setup is pending.
                        if(match == null || match.getSetupToken() == null || match.getSetupToken().length() < 5) {
                            launchMain(this);
                        } else {
                            ManagementApp.currentLoginLiveData.postValue(match);
                        }
                    }

                } catch (Throwable t) {
                    t.printStackTrace();
                }
            });
            // A login that still has a setup token opens setup with request code 1 and closes the
            // splash.
            ManagementApp.currentLoginLiveData.observe(this, loginEntity -> {
                if (loginEntity != null && loginEntity.getSetupToken() != null && loginEntity.getSetupToken().length() >= 5) {
                    GenericFragmentActivity.startActivity(this, SetupParentFragment.class, 1);
                    finish();
                }
            });
        });

    }

    /**
     * Finishing the parent keeps the splash out of the back stack.
     */
    public static void launchMain(Activity parent) {
        Intent intent = new Intent(parent, MainActivity.class);
        parent.startActivity(intent);
        parent.finish();
    }
}
