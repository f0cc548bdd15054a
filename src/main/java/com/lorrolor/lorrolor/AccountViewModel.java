/*
 * Keeps the device's signed-in accounts in the Room login table and reports sign-in,
 * account-switch and logout outcomes through one shared event LiveData. loginAndAddAccount calls
 * the server. On success it runs on a single-thread executor, updates the matching stored row or
 * inserts one with a generated id, stores the current account's list index in BVPreferences and
 * posts a SigninEvent. logout asks the server to invalidate a token, and whatever the answer,
 * finishLogout deletes the row and then either switches to the first remaining account or calls
 * logoutAll when none remain. The current account is also published to
 * ManagementApp.currentLoginLiveData, which switchTo and logoutAll update under a lock on the
 * class.
 */
package com.lorrolor.lorrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorrolor.R;
import com.lorrolor.lorrolor.blogs.categories.BlogCategoryManager;
import com.lorrolor.lorrolor.data.AccountEvent;
import com.lorrolor.lorrolor.data.AppDatabase;
import com.lorrolor.lorrolor.data.BVPreferences;
import com.lorrolor.lorrolor.data.login.LoginDao;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.retrofit.BVRetrofit;
import com.lorrolor.lorrolor.retrofit.BVService;
import com.lorrolor.lorrolor.upgrade.util.UpgradesCache;
import com.lorrolor.lorrolor.util.async.api.ApiResponse;
import com.lorrolor.lorrolor.util.async.db.AsyncInsertServicesQuery;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountViewModel extends ViewModel {

    /**
     * Resolved when the ViewModel is built, so ManagementApp.instance must already be set by then.
     */
    private LoginDao loginDao = AppDatabase.GetInstance(ManagementApp.instance).getLoginDao();

    /**
     * One stream for every operation. Because postValue keeps only the latest pending value, two
     * posts made before the main thread runs reach observers as one.
     */
    private final MutableLiveData<AccountEvent> accountEventLiveData = new MutableLiveData<>();
    private final LiveData<List<LoginEntity>> accountsLiveData;

    public LiveData<AccountEvent> getAccountEventLiveData() {
        return accountEventLiveData;
    }

    public LiveData<List<LoginEntity>> getAccountsLiveData() {
        return accountsLiveData;
    }

    public AccountViewModel() {
        // Fetched once here; the field is final, so every observer gets the same LiveData object.
        accountsLiveData = loginDao.getLogins();
    }

    /**
     * Returns the shared event LiveData right away. A SigninEvent or SignInFail arrives later; a
     * negative server status posts a SignInFail with the server's description.
     */
    public LiveData<AccountEvent> loginAndAddAccount(final String username, String password, String regID) {
        BVService svc = BVRetrofit.getService(BVService.class);
        // Sends the platform as "android" together with the push registration id, so the server
        // can tie the session to this device.
        Call<ApiResponse<LoginEntity>> call = svc.login(username, password, "android", regID);
        call.enqueue(new Callback<ApiResponse<LoginEntity>>() {
            @Override
            public void onResponse(Call<ApiResponse<LoginEntity>> call, Response<ApiResponse<LoginEntity>> response) {
                final ApiResponse<LoginEntity> apiResponse = response.body();
                // A refused login or an unreadable answer ends here with a SignInFail and no
                // database change.
                if (apiResponse == null || apiResponse.getStatus() == null) {
                    // Reuses onFailure, so a missing body or status produces the same generic
                    // unknown_error message as a network failure; the HTTP code goes only into the
                    // exception, which onFailure ignores.
                    onFailure(call, new IllegalStateException("HTTP " + response.code()));
                } else if (apiResponse.getStatusCode() < 0) {
                    accountEventLiveData.postValue(new AccountEvent.SignInFail(apiResponse.getStatusDescription()));
                } else {
                    final LoginEntity loginEntity = apiResponse.getResponse();
                    // The username typed by the user is stored on the entity because the row
                    // lookup below matches on it.
                    loginEntity.setUsername(username);

                    //invalidate all cached data of previous logged in user
                    UpgradesCache.INSTANCE.clearCache();

                    // A fresh single-thread executor per sign-in keeps the database work off the
                    // callback thread. shutdown() below still lets this one task finish before the
                    // thread is released.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.submit(() -> {
                        try {
                            // An existing row with this username selects the update path;
                            // otherwise the code falls through to the insert path.
                            LoginEntity le = loginDao.getLoginByUserName(username);
                            if (le != null) {
                                //User login previously
                                List<LoginEntity> allEntities = loginDao.getLoginsRaw();
                                // The position i in getLoginsRaw order is what BVPreferences
                                // stores as the current user; for example, the third stored
                                // account becomes index 2.
                                for (int i = 0; i < allEntities.size(); i++) {
                                    if (le.getLoginId().contentEquals(allEntities.get(i).getLoginId())) {
                                        BVPreferences.updateCurrentUser(i);
                                        // The answer's fresh token and setup token replace the
                                        // stored ones; the row keeps its login id.
                                        loginEntity.setLoginId(le.getLoginId());
                                        loginDao.update(loginEntity);
                                        ManagementApp.currentLoginLiveData.postValue(loginEntity);
                                        boolean bPwdExpired = false;
                                        // Status code 4 sets the password-expired flag on the
                                        // event.
                                        if (apiResponse.getStatusCode() == 4)
                                            bPwdExpired = true;
                                        AccountEvent.SigninEvent signinEvent =  new AccountEvent.SigninEvent(loginEntity, bPwdExpired, i);
                                        accountEventLiveData.postValue(signinEvent);
                                        // Ends the task so the insert path below is skipped for a
                                        // known user.
                                        return;
                                    }

                                }

                            }

                            String newLoginId = generateLoginId(loginDao);
                            loginEntity.setLoginId(newLoginId);
                            // The count is taken before the insert, so it is the index just past
                            // the existing rows; with 2 stored accounts the new one gets index 2.
                            int index = loginDao.countLogins();
                            BVPreferences.updateCurrentUser(index);
                            loginDao.insert(loginEntity);
                            // Runs only for newly added accounts, not on the update path above.
                            new AsyncInsertServicesQuery(apiResponse.getResponse(),
                                    ManagementApp.instance.getApplicationContext(), null).execute();
                            AccountEvent.SigninEvent signinEvent;
                            // Status 3 passes null as the event's second argument, status 4 passes
                            // true, and any other status passes the server's description.
                            if (apiResponse.getStatusCode() == 3) {
                                signinEvent = new AccountEvent.SigninEvent(loginEntity, null, index);
                            }
                            else if (apiResponse.getStatusCode() == 4)
                            {
                                signinEvent = new AccountEvent.SigninEvent(loginEntity, true, index);
                            } else {
                                signinEvent = new AccountEvent.SigninEvent(loginEntity, apiResponse.getStatusDescription(), index);
                            }

                            accountEventLiveData.postValue(signinEvent);
                        } catch (Throwable e) {
                            // Any error here is only printed, and the event LiveData gets no new
                            // value for this attempt.
                            e.printStackTrace();
                        }
                    });
                    executor.shutdown();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<LoginEntity>> call, Throwable t) {
                AccountEvent appEvent = new AccountEvent.SignInFail(ManagementApp.instance.getApplicationContext().getString(R.string.unknown_error));
                // postValue, as on the executor paths: Retrofit delivers callbacks on the main
                // thread only where it detects Android's runtime, and on its own threads elsewhere.
                accountEventLiveData.postValue(appEvent);
            }
        });
        // The same object getAccountEventLiveData returns, so callers may observe either one.
        return accountEventLiveData;
    }

    /**
     * Returns one more than the largest numeric id. maxId starts at 1, so an empty table yields
     * "2", and ids "1" and "3" yield "4".
     */
    private String generateLoginId(LoginDao loginDao) {
        List<LoginEntity> allEntities = loginDao.getAllIds();
        int maxId = 1;
        for (LoginEntity entity : allEntities) {
            // An id that isn't a decimal number throws NumberFormatException here, which the
            // sign-in task's catch then prints.
            maxId = Math.max(maxId, Integer.valueOf(entity.getLoginId()));
        }
        return "" + (maxId + 1);
    }

    /**
     * clear() runs before the logout calls are queued, so each response's finishLogout for its
     * entity finds the row gone, whenever the response arrives.
     */
    public void logoutAll() {
        ManagementApp.executorService.submit(() -> {
            // Holds the lock a switch holds, so a switch read before the clear posts its account
            // before the null, not after it.
            synchronized (AccountViewModel.class) {
                // The list is read before the clear so that each account still gets its
                // server-side logout call below.
                List<LoginEntity> loginEntities = loginDao.getLoginsRaw();
                loginDao.clear();
                for (int x = 0; x < loginEntities.size(); x++) {
                    logout(loginEntities.get(x));
                }
                // Posted once for the whole batch; the null current login that follows tells
                // observers that no account is active.
                accountEventLiveData.postValue(new AccountEvent.LogoutAllEvent());
                ManagementApp.currentLoginLiveData.postValue(null);
            }
        });
    }

    public void logout(final LoginEntity loginEntity) {
        Context context = ManagementApp.instance.getApplicationContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The push registration id stored under FCMIntentService.KEY_REGID, or an empty string if
        // none was saved.
        String regId = preferences.getString(FCMIntentService.KEY_REGID, "");
        BVService svc = BVRetrofit.getService(BVService.class);
        Call<ApiResponse<Void>> call = svc.logout(loginEntity.getUserId(), loginEntity.getToken(), "android", regId);
        call.enqueue(new Callback<ApiResponse<Void>>() {
            @Override
            public void onResponse(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> response) {
                ApiResponse<Void> apiResponse = response.body();
                // The three error cases are only logged; in each case the local row is still
                // removed below.
                if (apiResponse == null) {
                    Log.e("user logout", "error reaching server to invalidate user token; http status " + response.code());
                } else if (apiResponse.getHttpStatusCode() != 0) {
                    Log.e("user logout", "error reaching server to invalidate user token; http status " + apiResponse.getHttpStatusCode());
                } else if (apiResponse.getStatusCode() < 0) {
                    Log.e("user logout", "error invalidating user token: " + apiResponse.getStatusCode() + ": " + apiResponse.getStatusDescription());
                }
                //now ready to delete the record
                finishLogout(loginEntity);
            }

            @Override
            public void onFailure(Call<ApiResponse<Void>> call, Throwable t) {
                //now ready to delete the record
                finishLogout(loginEntity);
                Log.e("user logout", "error invalidating user token: " + t.getMessage());

            }
        });

    }

    /**
     * Runs on the shared app executor and takes its own DAO from the database rather than using
     * the field.
     */
    public void finishLogout(LoginEntity loginEntity) {
        ManagementApp.executorService.submit(() -> {
            LoginDao loginDao = AppDatabase.GetInstance(ManagementApp.instance).getLoginDao();
            // A row that logoutAll has cleared needs nothing more: another pass would post a
            // second LogoutAllEvent and restart the main screen again.
            if (loginDao.getLogin(loginEntity.getLoginId()) == null) return;
            loginDao.delete(loginEntity);
            int newsize = loginDao.countLogins();
            // Resets the stored index to 0 to match the switch to the first remaining row below.
            BVPreferences.updateCurrentUser(0);
            //invalidate all cached data of previous logged in user
            UpgradesCache.INSTANCE.clearCache();
            // With no rows left, logoutAll finds an empty list, so it only posts LogoutAllEvent
            // and a null current login.
            if (newsize <= 0) {
                logoutAll();
            } else {
                //switch to the one at index 0
                List<LoginEntity> loginEntities = loginDao.getLoginsRaw();
                LoginEntity entity = loginEntities.get(0);
                ManagementApp.currentLoginLiveData.postValue(entity);
                // Carries the remaining account count along with the account now active.
                AccountEvent.SwitchAccount switchEvent = new AccountEvent.SwitchAccount(entity, newsize);
                accountEventLiveData.postValue(switchEvent);
            }
        });
    }

    static public AccountViewModel instance(AppCompatActivity activity) {
        // ViewModelProvider scopes the instance to the activity, so repeated calls and
        // configuration changes get the same AccountViewModel and the same event stream.
        return new ViewModelProvider(activity).get(AccountViewModel.class);
    }

    public void switchTo(String loginId) {
        switchTo(loginId, false);
    }

    public void switchTo(String loginId, boolean bLoggingOn) {
        ManagementApp.executorService.submit(() -> {
            // The executor has several threads: one switch at a time reads and posts its account,
            // so a late one cannot post between another switch's or a logout-all's read and post.
            synchronized (AccountViewModel.class) {
                LoginEntity entity = loginDao.getLogin(loginId);
                if (entity != null) {
                    // The caches are cleared only when the target account exists, so a failed
                    // lookup leaves the current user's cached data in place.
                    BlogCategoryManager.ClearCachedCategories();
                    //invalidate all cached data of previous logged in user
                    UpgradesCache.INSTANCE.clearCache();
                    System.out.println("fetch java entity " + entity);
                    ManagementApp.currentLoginLiveData.postValue(entity);
                    AccountEvent.SwitchAccount switchEvent = new AccountEvent.SwitchAccount(entity, loginDao.countLogins());
                    accountEventLiveData.postValue(switchEvent);
                } else {
                    // An unknown login id posts a null entity with count -1, so observers can tell
                    // that the lookup failed.
                    AccountEvent.SwitchAccount switchEvent = new AccountEvent.SwitchAccount(null, -1);
                    accountEventLiveData.postValue(switchEvent);
                }
            }
        });
    }

}
