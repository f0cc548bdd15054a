/*
 * Hosts the main screen: a view pager whose swiping can be turned off, driven by a bottom
 * navigation bar, plus a second bottom menu whose copy and delete actions go to the current
 * BlogsFragment. onCreate starts with the logged-out page set, then waits for the stored accounts
 * and, once any exist, may log one in; performLogin swaps in the logged-in pages and menu.
 * loginRequest saves the returned login to the database before either launching setup or calling
 * performLogin, and logout deletes the stored login before performLogout restarts the activity.
 * Static fields let other code reach the running instance and ask for a pricing screen after
 * login.
 */
package com.lorrolor.lorrolor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorrolor.AnalyticsApplication;
import com.lorrolor.BVActivity;
import com.lorrolor.R;
import com.lorrolor.SearchActivity;
import com.lorrolor.lorrolor.blogs.BlogsFragment;
import com.lorrolor.lorrolor.blogs.categories.BlogCategoryManager;
import com.lorrolor.lorrolor.data.AccountEvent;
import com.lorrolor.lorrolor.data.BVPreferences;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.retrofit.BVRetrofit;
import com.lorrolor.lorrolor.retrofit.BVService;
import com.lorrolor.lorrolor.setup.SetupParentFragment;
import com.lorrolor.lorrolor.util.AnimationUtils;
import com.lorrolor.lorrolor.util.BottomNavViewUtils;
import com.lorrolor.lorrolor.util.FileUtils;
import com.lorrolor.lorrolor.util.GenericFragmentActivity;
import com.lorrolor.lorrolor.util.SoftKeyboardUtils;
import com.lorrolor.lorrolor.util.async.api.ApiResponse;
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall;
import com.lorrolor.lorrolor.util.async.api.AsyncLoginRequest;
import com.lorrolor.lorrolor.util.async.api.AsyncLogoutRequest;
import com.lorrolor.lorrolor.util.async.api.AsyncTokenCollectorByUserRequest;
import com.lorrolor.lorrolor.util.async.db.AsyncDatabaseQuery;
import com.lorrolor.lorrolor.util.async.db.AsyncDeleteLoginQuery;
import com.lorrolor.lorrolor.util.async.db.AsyncInsertLoginQuery;
import com.lorrolor.lorrolor.util.async.db.AsyncInsertServicesQuery;
import com.lorrolor.lorrolor.util.dialog.AppRateDialog;
import com.lorrolor.music.SavedActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BVActivity implements BottomNavigationView.OnNavigationItemSelectedListener,
        GenericPagerAdapter.OnItemSelectedListener {
    /**
     * Request code for the setup flow launched through GenericFragmentActivity, both from
     * saveLogin and from onActivityResult.
     */
    public static final int SETUP_REQUEST_CODE = 13;

    /**
     * Callback for loginRequest; one request can call it twice, first with the raw response and
     * again after the login is saved when no setup is needed.
     */
    public interface OnLoginListener {
        void onLogin(ApiResponse<LoginEntity> apiResponse);
    }

    /**
     * Implemented by pager fragments that handle back themselves; returning true stops the
     * activity's default back handling.
     */
    public interface OnBackPressedListener {
        boolean onBackPressed();
    }

    public interface OnBlogMenuItemSelectedListener {
        void onDeleteBlogsSelected();
        void onCopyBlogSelected();
    }

    /**
     * Started by performLogin when isFromNavBarPricingFragment is set, so it must be assigned
     * before that flag is raised.
     */
    public static Intent pricingActivityIntent;
    /**
     * Also forces the auto-login in onCreate even when the account's setup token looks unfinished;
     * performLogin clears it after a single use.
     */
    public static Boolean isFromNavBarPricingFragment = false;
    /**
     * Set in onCreate, so getInstance returns the most recently created MainActivity.
     */
    private static MainActivity instance;
    private View mParentView;
    private BottomNavigationView mBottomNav;
    private BottomNavigationView mBlogMenu;
    protected FragmentContainerView fragmentContainerView;
    private SwipeToggleableViewPager mViewPager;
    private GenericPagerAdapter mPagerAdapter;
    /**
     * Makes the write permission request happen at most once per activity instance, on the first
     * selection of the podcast page.
     */
    private boolean bAskedWritePermission = false;
    /**
     * Null while logged out; logout does nothing in that state.
     */
    private LoginEntity mLoginEntity = null;
    /**
     * Guards hideBottomNavBar and showBottomNavBar so that repeated calls don't animate the bar
     * twice.
     */
    private boolean mIsBottomNavHidden = false;
    private AccountViewModel accountViewModel;
    protected ActivityViewModel activityViewModel;
    private FirebaseAnalytics mFirebaseAnalytics;

    private OnBlogMenuItemSelectedListener mBlogMenuListener;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first so that code triggered during the rest of setup can already reach this
        // activity through getInstance.
        instance = this;

        // The client id is set before any API request can be built by this activity.
        AsyncApiCall.SetClientId(getString(R.string.app_clientid));

        hideActionBar();

        setContentView(R.layout.activity_main);
        mParentView = findViewById(R.id.container);

        //setup bottom navigation
        mBottomNav = (BottomNavigationView) findViewById(R.id.navigation);
        mBottomNav.setOnNavigationItemSelectedListener(this);
        BottomNavViewUtils.RemoveShiftMode(mBottomNav);

        mBlogMenu = (BottomNavigationView) findViewById(R.id.blog_menu);

        fragmentContainerView = (FragmentContainerView) findViewById(R.id.bottom_sheet_container);

        mBlogMenu.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Copy and delete are forwarded only when the visible page is a BlogsFragment;
                // returning false keeps the tapped item from being shown as selected.
                Fragment fragment = mPagerAdapter.getCurrentFragment();
                switch (item.getItemId()) {
                    case R.id.menu_copy:
                        if (fragment instanceof BlogsFragment) {
                            ((BlogsFragment) fragment).onCopyBlogSelected();
                        }
                        break;
                    case R.id.menu_delete:
                        if (fragment instanceof BlogsFragment) {
                            ((BlogsFragment) fragment).onDeleteBlogsSelected();
                        }
                        break;
                }
                return false;
            }
        });
        // Makes the first blog menu item uncheckable so it is never highlighted.
        mBlogMenu.getMenu().getItem(0).setCheckable(false);

        //setup view pager
        mViewPager = (SwipeToggleableViewPager) findViewById(R.id.vpFragment);
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // on each swipe.
        mViewPager.setOffscreenPageLimit(2);
        // Starts with the logged-out page map; performLogin replaces it after a successful login.
        mPagerAdapter = new GenericPagerAdapter(getSupportFragmentManager(),
                GenericPagerAdapter.LOGGED_OUT_FRAGMENT_MAP, this);
        mViewPager.setAdapter(mPagerAdapter);

        //initialize view models
        accountViewModel = AccountViewModel.instance(this);
        activityViewModel = new ViewModelProvider(this).get(ActivityViewModel.class);
        ActivityViewModelKt.observeState(this);

        accountViewModel.getAccountsLiveData().observe(this, new Observer<List<LoginEntity>>() {
            @Override
            public void onChanged(List<LoginEntity> loginEntities) {

                // An empty list leaves the observer attached until accounts appear; removing it on
                // the first non-empty list makes the auto-login run only once.
                if (loginEntities.size() > 0) {
                    accountViewModel.getAccountsLiveData().removeObserver(this);

                    AppRateDialog.ShowAppRateDialog(MainActivity.this);

                    //auto-login the last used account unless its setup is unfinished; an index
                    //past the end (a removed account) falls back to the first one
                    int lastUser = BVPreferences.getLastUser();
                    LoginEntity entity = loginEntities.get(lastUser < loginEntities.size() ? lastUser : 0);
                    // Setup counts as finished when the token is null or shorter than 5
                    // characters: a 4-character token logs in, while a 5-character one is skipped
                    // unless the pricing flag is set.
                    if (entity.getSetupToken() == null || entity.getSetupToken().length() < 5
                            || isFromNavBarPricingFragment) {
                        performLogin(entity);
                    }
                }
            }
        });

        accountViewModel.getAccountEventLiveData().observe(this, event -> {
            if (event instanceof AccountEvent.LogoutAllEvent) {
                // Posting to the parent view queues performLogout to run after the current
                // observer dispatch has returned, instead of finishing the activity from inside
                // the callback.
                mParentView.post(MainActivity.this::performLogout);
            }
        });

        myTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //reestablish push token, if needed
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor edit = prefs.edit();
        // Runs only while no push registration is recorded and the refresh marker isn't "0".
        if (prefs.getString("PUSH_REGISTERED", "").equalsIgnoreCase("")
                && !prefs.getString("PREF_REFRESH_CONTENT", "").equalsIgnoreCase("0")) {
            // Amazon devices skip the Firebase token; writing "0" makes the outer check fail on
            // later launches, so they never enter this block again.
            if (!Build.MANUFACTURER.equalsIgnoreCase("amazon")) {
                // "-1" is written before the asynchronous token fetch; unlike "0" it leaves the
                // outer check passing on later launches.
                edit.putString("PREF_REFRESH_CONTENT", "-1");
                edit.apply();
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(MainActivity.this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String strRegId = instanceIdResult.getToken();
                        Log.d(getClass().getSimpleName(), "RegId received");
                        // The token is uploaded for every stored account only when it differs from
                        // the stored keyRegId, so an unchanged token causes no upload.
                        if (!prefs.getString("keyRegId", "").equalsIgnoreCase(strRegId)) {
                            edit.putString("keyRegId", strRegId);
                            edit.apply();
                            sendRegIdForAllUsers();
                        }
                    }
                });
            } else {
                edit.putString("PREF_REFRESH_CONTENT", "0");
                // commit writes synchronously, so the "0" marker is saved before the method
                // continues.
                edit.commit();
            }
        }
        // PUSH_RECEIVED is reset to "N" on every creation of the activity.
        edit.putString("PUSH_RECEIVED", "N");
        edit.apply();

        //pass blog menu selections on to the current BlogsFragment
        if (mPagerAdapter.getCurrentFragment() instanceof BlogsFragment) {
            ((BlogsFragment)mPagerAdapter.getCurrentFragment()).setBlogMenuItemListener(new OnBlogMenuItemSelectedListener() {
                @Override
                public void onCopyBlogSelected() {
                    ((BlogsFragment) mPagerAdapter.getCurrentFragment()).onCopyBlogSelected();
                }

                @Override
                public void onDeleteBlogsSelected() {
                    ((BlogsFragment) mPagerAdapter.getCurrentFragment()).onDeleteBlogsSelected();
                }
            });
        }
    }

    /**
     * Enables the second blog menu item only while at most one blog is checked: numChecked 2
     * disables it, while 0 or 1 enable it.
     */
    public void toggleCopyButton(int numChecked) {
        if (numChecked > 1) {
            mBlogMenu.getMenu().getItem(1).setEnabled(false);
        } else {
            mBlogMenu.getMenu().getItem(1).setEnabled(true);
        }
    }

    private void hideActionBar() {
    }

    public void showBlogMenu() {
        mBlogMenu.setVisibility(View.VISIBLE);
        // Made visible first, then slid back to offset 0 with a duration argument of 200.
        AnimationUtils.TranslateY(mBlogMenu, 0, 200);
    }

    public void hideBlogMenu() {
        mBlogMenu.setVisibility(View.INVISIBLE);
        // Made invisible, then moved down by its own height, so a later showBlogMenu slides it
        // back up from there.
        AnimationUtils.TranslateY(mBlogMenu, mBlogMenu.getHeight(), 200);
    }

    public void loginRequest(String strUsername, String strPassword, String strRegId, final OnLoginListener onLoginListener) {
        AsyncLoginRequest loginRequest = new AsyncLoginRequest(strUsername, strPassword, strRegId, new AsyncApiCall.OnApiResponseListener<LoginEntity>() {
            @Override
            public void OnApiResponse(final ApiResponse<LoginEntity> apiResponse) {
                // The listener gets every response first, whatever its status.
                onLoginListener.onLogin(apiResponse);
                // Success means HTTP 200 and a non-negative status code; the login is then saved,
                // and the server's description is shown unless the status is 3. A non-200 reply
                // shows a generic error, and a 200 reply with a negative status shows nothing
                // here.
                if (apiResponse.getHttpStatusCode() == 200) {
                    if (apiResponse.getStatusCode() >= 0) {
                        saveLogin(apiResponse, onLoginListener);
                        if (apiResponse.getStatusCode() != 3) {
                            Snackbar.make(mParentView, apiResponse.getStatusDescription(), Snackbar.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Snackbar.make(mParentView, R.string.unknown_error, Snackbar.LENGTH_LONG).show();
                }
            }
        });
        loginRequest.execute();

    }

    public void sendRegIdToServer(String strUserId) {
        // A null or empty user id returns without a request.
        if (strUserId == null || strUserId.equalsIgnoreCase("")) return;

        //update tracking servers of push id to enable pushes for this users subscription
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String strRegId = prefs.getString("keyRegId", "");
        // With no stored token there is nothing to send, as on launches before the Firebase fetch
        // has stored one.
        if (strRegId.equalsIgnoreCase("")) return;

        AsyncTokenCollectorByUserRequest tokenCollectorByUserRequest = new AsyncTokenCollectorByUserRequest(strUserId, strRegId, new AsyncApiCall.OnApiResponseListener<Void>() {
            @Override
            public void OnApiResponse(ApiResponse<Void> apiResponse) {
                if (apiResponse.getHttpStatusCode() == 200) {
                    if (apiResponse.getStatusCode() >= 0) {
                        Log.d(getClass().getSimpleName(), "Save RegId was successful");
                    }
                }
            }
        });
        // The outcome is only logged; failures are not retried.
        tokenCollectorByUserRequest.execute();
    }

    public void sendRegIdForAllUsers() {

        // Waits for a non-empty accounts list, then detaches itself, so each call sends the token
        // once for every account's user id.
        accountViewModel.getAccountsLiveData().observe(this, new Observer<List<LoginEntity>>() {
            @Override
            public void onChanged(List<LoginEntity> loginEntities) {
                if (loginEntities.size() > 0) {
                    accountViewModel.getAccountsLiveData().removeObserver(this);

                    final int numEntities = loginEntities.size();
                    if (numEntities == 0) return;

                    for (int i = 0; i < numEntities; i++) {
                        LoginEntity entity = loginEntities.get(i);
                        MainActivity.this.sendRegIdToServer(entity.getUserId());
                    }

                }
            }
        });
    }

    private void saveLogin(final ApiResponse<LoginEntity> apiResponse, final OnLoginListener onLoginListener) {
        // The entity is stored under the default login id from resources before it is inserted.
        apiResponse.getResponse().setLoginId(getString(R.string.default_login_id));
        // The next step waits for the insert callback: it launches setup when the response says
        // setup is needed, and otherwise performs the login and notifies the listener a second
        // time.
        AsyncInsertLoginQuery insertLoginQuery = new AsyncInsertLoginQuery(apiResponse.getResponse(), this, new AsyncDatabaseQuery.OnDatabaseQueryCompleteListener<Void>() {
            @Override
            public void onQueryComplete(Void data) {
                //if user has yet to complete setup process
                if (apiResponse.isSetupNeeded()) {
                    GenericFragmentActivity.startActivity(MainActivity.this, SetupParentFragment.class, SETUP_REQUEST_CODE);
                } else {
                    performLogin(apiResponse.getResponse());
                    onLoginListener.onLogin(apiResponse);
                }
            }
        });
        insertLoginQuery.execute();

        // The services insert has no listener and runs alongside the login insert; nothing waits
        // for it.
        AsyncInsertServicesQuery insertServicesQuery = new AsyncInsertServicesQuery(apiResponse.getResponse(), this, null);
        insertServicesQuery.execute();

        FileUtils.CreateUserDirectory(this);
    }

    private void performLogin(final LoginEntity loginEntity) {
        mLoginEntity = loginEntity;

        BVService bvService = BVRetrofit.getService(BVService.class);
        // The profile request's response is ignored, as both callbacks are empty.
        Call<ApiResponse<Void>> call = bvService.getProfile(mLoginEntity.getUserId(), mLoginEntity.getToken(), "android");
        call.enqueue(new Callback<ApiResponse<Void>>() {
            @Override
            public void onResponse(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> response) {
            }

            @Override
            public void onFailure(Call<ApiResponse<Void>> call, Throwable t) {

            }
        });

        accountViewModel.switchTo(loginEntity.getLoginId(), true);

        // Switches the pager to the logged-in pages; the menu is cleared before inflating so items
        // aren't appended to the old ones.
        mPagerAdapter.setPageFragmentMap(GenericPagerAdapter.LOGGED_IN_FRAGMENT_MAP);

        mBottomNav.getMenu().clear();
        mBottomNav.inflateMenu(R.menu.logged_in_menu);
        // Shift mode is removed again because the menu was re-inflated, and the adapter is
        // reattached so the pager rebuilds its pages from the new map.
        BottomNavViewUtils.RemoveShiftMode(mBottomNav);
        mViewPager.setAdapter(mPagerAdapter);

        // A pricing request made before login is served here, and the flag is cleared so it only
        // fires once.
        if (isFromNavBarPricingFragment) {
            isFromNavBarPricingFragment = false;
            startActivity(pricingActivityIntent);
        }
    }

    public void performLogout() {
        //delete user directory
        FileUtils.DeleteUserDirectory(ManagementApp.instance);
        BlogCategoryManager.ClearCachedCategories();

        mLoginEntity = null;

        //restart activity
        Intent intent = new Intent(this, MainActivity.class);
        // The replacement activity starts logged out and runs onCreate's auto-login again over
        // whatever accounts remain.
        finish();
        startActivity(intent);
    }

    public void logout() {
        if (mLoginEntity != null) {
            String strRegId = PreferenceManager.getDefaultSharedPreferences(this).getString("keyRegId", "");
            // The server-side logout runs independently and its failures are only logged; the
            // local logout goes ahead through the delete query either way.
            AsyncLogoutRequest logoutRequest = new AsyncLogoutRequest(mLoginEntity.getUserId(), mLoginEntity.getToken(), strRegId, new AsyncApiCall.OnApiResponseListener<Void>() {
                @Override
                public void OnApiResponse(ApiResponse<Void> apiResponse) {
                    if (apiResponse.getHttpStatusCode() != 200) {
                        Log.e("user logout", "error reaching server to invalidate user token; http status " + apiResponse.getHttpStatusCode());
                    } else if (apiResponse.getStatusCode() < 0) {
                        Log.e("user logout", "error invalidating user token: " + apiResponse.getStatusCode() + ": " + apiResponse.getStatusDescription());
                    }
                }
            });
            logoutRequest.execute();

            AsyncDeleteLoginQuery deleteLoginQuery = new AsyncDeleteLoginQuery(mLoginEntity, this, new AsyncDatabaseQuery.OnDatabaseQueryCompleteListener<Void>() {
                @Override
                public void onQueryComplete(Void data) {
                    // performLogout runs only after the stored login row has been deleted.
                    performLogout();
                }
            });
            deleteLoginQuery.execute();
        }

    }

    public LoginEntity getLoginEntity() {
        return mLoginEntity;
    }

    /**
     * Hides the bar only if it is shown. With shouldGrowView the bar is GONE and viewToGrow gains
     * the bar's height; otherwise it is INVISIBLE and the blog menu takes its place. Swiping is
     * disabled in both cases, and viewToStabilize is moved up by the bar's height.
     */
    public void hideBottomNavBar(View viewToGrow, View viewToStabilize, boolean shouldGrowView) {
        if (!mIsBottomNavHidden) {
            mIsBottomNavHidden = true;
            if (shouldGrowView) {
                mBottomNav.setVisibility(View.GONE);
            } else {
                mBottomNav.setVisibility(View.INVISIBLE);
            }
            if (!shouldGrowView) {
                showBlogMenu();
            }
            AnimationUtils.TranslateY(mBottomNav, mBottomNav.getHeight(), 200);
            mViewPager.setSwipingEnabled(false);

            if (viewToGrow != null && shouldGrowView) {
                AnimationUtils.GrowHeight(viewToGrow, mBottomNav.getHeight(), 200);
            }
            if (viewToStabilize != null) {
                AnimationUtils.TranslateY(viewToStabilize, -mBottomNav.getHeight(), 200);
            }
        }
    }

    /**
     * Shows the bar only if it was hidden. In edit mode its visibility is left unchanged although
     * the slide and swipe reset still run; the blog menu is hidden only when shouldShrinkView is
     * false.
     */
    public void showBottomNavBar(View viewToShrink, View viewToStabilize, boolean shouldShrinkView, boolean isEditMode) {
        if (mIsBottomNavHidden) {
            mIsBottomNavHidden = false;
            if (!shouldShrinkView && !isEditMode) {
                mBottomNav.setVisibility(View.VISIBLE);
            } else if (shouldShrinkView && !isEditMode) {
                mBottomNav.setVisibility(View.VISIBLE);
            }
            if (!shouldShrinkView) {
                hideBlogMenu();
            }
            AnimationUtils.TranslateY(mBottomNav, 0, 200);
            mViewPager.setSwipingEnabled(true);
            if (viewToShrink != null && shouldShrinkView) {
                AnimationUtils.GrowHeight(viewToShrink, mBottomNav.getHeight(), 200);
            }
            if (viewToStabilize != null) {
                AnimationUtils.TranslateY(viewToStabilize, 0, 200);
            }
        }
    }

    public void setViewPagerSwipingEnabled(boolean isEnabled) {
        mViewPager.setSwipingEnabled(isEnabled);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 12 with the boolean extra sie_loginid set to true sends the user into the
        // setup flow.
        if (requestCode == 12) {
            if (resultCode == RESULT_OK && data != null) {
                if (data.getBooleanExtra("sie_loginid", false)) {
                    GenericFragmentActivity.startActivity(this, SetupParentFragment.class, SETUP_REQUEST_CODE);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = mPagerAdapter.getCurrentFragment();
        // The current fragment gets the back press first; the default behaviour runs only if it
        // declines or doesn't implement the interface.
        if (fragment instanceof OnBackPressedListener) {
            if (((OnBackPressedListener) fragment).onBackPressed()) {
                return;
            }
        }

        super.onBackPressed();
    }

    /**
     * Called when the pager changes page; the bottom navigation item at the same index is selected
     * so the bar follows swipes.
     */
    @Override
    public void OnItemSelected(int position) {

        SoftKeyboardUtils.HideSoftKeyboard(this);

        MenuItem item = mBottomNav.getMenu().getItem(position);
        mBottomNav.setSelectedItemId(item.getItemId());

        switch (item.getItemId()) {
            case R.id.navigation_podcast:
                // Errors from the page fragment are printed instead of crashing the activity.
                try {
                    mPagerAdapter.getMusicFragment().onPageSelected();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The write permission is requested the first time the podcast page is shown.
                if (!bAskedWritePermission) {
                    requestWritePermission();
                    bAskedWritePermission = true;
                }
                break;
            case R.id.navigation_projects:
                try {
                    mPagerAdapter.getProjectFragment().onSelectedFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        SoftKeyboardUtils.HideSoftKeyboard(this);

        // The item's order is used as the page index, so menu order must match the order of the
        // pages in the adapter's map.
        mViewPager.setCurrentItem(item.getOrder());
        return true;
    }

    public void setViewPagerPosition(Integer pagerPosition) {
        mViewPager.setCurrentItem(pagerPosition);
    }

    private void requestWritePermission() {
        // Requests only when not granted yet; request code 100 is matched in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // On denial, a dialog pointing to the app's settings page appears only when
                // Android says a rationale should be shown; after a permanent denial nothing is
                // shown.
                if ((grantResults.length > 0) &&
                        (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                                .setTitle("Permissions Request")
                                .setMessage(getResources().getString(R.string.app_name)
                                        + " saves Podcasts locally for faster playback.\n\n"
                                        + "You can turn on this permission in Settings.")
                                .setNegativeButton("Close", null)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                    }
                }
            }
        }
    }

    public void launchSearch(View view) {
        startActivity(new Intent(this, SearchActivity.class));
    }

    public void launchSaved(View view) {
        startActivity(new Intent(this, SavedActivity.class));
    }
}
