package com.lorrolor.lorrolor.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.BundleKt;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrolor.R;
import com.lorrolor.lorrolor.ManagementApp;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.pricing.PricingActivity;
import com.lorrolor.lorrolor.util.BitmapUtils;
import com.lorrolor.lorrolor.util.GenericFragmentActivity;
import com.lorrolor.lorrolor.util.NetUtils;
import com.lorrolor.lorrolor.util.PlatformUtils;
import com.lorrolor.lorrolor.util.SoftKeyboardUtils;
import com.lorrolor.lorrolor.util.async.api.ApiResponse;
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall;
import com.lorrolor.lorrolor.util.async.api.AsyncProfileDetailsCall;
import com.lorrolor.lorrolor.util.async.api.AsyncUpdateProfileCall;
import com.lorrolor.lorrolor.util.dialog.ActivateServiceDialog;
import com.lorrolor.lorrolor.util.dialog.ExpiredTokenDialog;
import com.lorrolor.lorrolor.util.listener.OnClickStartActivityListener;
import com.lorrolor.lorrolor.util.view.RoundedImageView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

/**
 * The My Profile fragment
 */
public class ProfileFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, Observer<LoginEntity> {

    /**
     * Used only as the initial capacity of mProfileItemRows. The real number of rows is whatever
     * findAllProfileItemRows finds in the layout, and the list grows past this if there are more.
     */
    private static final int NUM_PROFILE_ITEM_ROWS = 33;

    private static final String APP_NAME_JSON_KEY = "appname";
    private static final String SERVICE_PLAN_NAME_JSON_KEY = "planname";

    private static final String SERVICE_PLAN_ID_JSON_KEY = "service";
    /**
     * Plan ids are compared as strings. Only this plan hides the upgrade link and enables the
     * Google Analytics row. Everywhere else the id is treated as a lower plan, including when it
     * is empty or missing.
     */
    private static final String MAX_SERVICE_PLAN_ID = "71";

    private static final String ANDROID_PACKAGE_NAME_JSON_KEY = "android_package";
    private static final String AMAZON_APP_ID_JSON_KEY = "amazon";
    private static final String BLACKBERRY_APPWORLD_ID_JSON_KEY = "appworld";

    // fallback ID if user opted not to provide one in Additional Settings
    private static final String DEFAULT_PACKAGE_ID_FORMAT_STRING = "com.lorrolor.%s";

    private static final String APP_ON_GOOGLE_PLAY_JSON_KEY = "googleplay";

    private static final int IMAGE_PICKER_REQUEST_CODE = 100;

    private TextView mAppNameText;
    private TextView mServicePlanText;
    private TextView mViewInStoreLink;
    private TextView mUpgradeLink;
    private Toolbar mToolbar;
    private RoundedImageView mProfileImageView;
    private ProfileItemRowView mGoogleAnalyticsItem;

    // stores reference to all ProfileItemRowView objects (used so we don't have to do tons
    // of findViewById calls)
    private List<ProfileItemRowView> mProfileItemRows;

    private LoginEntity mLoginEntity;
    private String mServicePlanId = "";
    private boolean mIsEditing = false;
    private boolean mUpdatedProfilePic = false;
    private Uri mNewProfilePicUri;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean mServiceActivated = true;

    /**
     * Row values are saved in the same instance-state Bundle under their own JSON keys. The keys
     * below and the app name and plan name keys therefore share one namespace with those row keys.
     */
    private static final String BUNDLE_KEY = "bundle_key";
    private static final String SERVICE_ID_BUNDLE_KEY = "service_plan_id";
    private static final String VIEW_IN_STORE_TEXT_VISIBILITY_BUNDLE_KEY = "can_view_in_store";
    private static final String VIEW_IN_STORE_URI_BUNDLE_KEY = "store_link_uri";

    /**
     * The Bundle sets BUNDLE_KEY to true. onCreateView reads it only on first creation, so a
     * recreated screen does not scroll again.
     */
    static public void launchToStripe(Activity ctx) {
        // opens this fragment scrolled to the end
        GenericFragmentActivity.startActivity(ctx,
                ProfileFragment.class,
                99,
                BundleKt.bundleOf(new Pair<>(BUNDLE_KEY, true)));

    }

    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the view and initializes the Views.
     * @return The inflated view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_profile, container, false);

        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mProfileImageView = view.findViewById(R.id.ivProfile);
        mProfileImageView.setOnClickListener(this);
        mProfileImageView.setOverlayDrawable(getResources().getDrawable(R.drawable.change_picture_overlay));
        mProfileImageView.setShouldDrawOverlay(false);

        mAppNameText = view.findViewById(R.id.tvAppName);
        mServicePlanText = view.findViewById(R.id.tvServicePlan);
        mViewInStoreLink = view.findViewById(R.id.tvViewAppInStore);
        mUpgradeLink = view.findViewById(R.id.tvUpgradeServiceLink);

        // start activity for upgrade link
        mUpgradeLink.setOnClickListener(view1 -> {
            Context ctx = Objects.requireNonNull(getContext());
            if (NetUtils.HasInternetConnection(ctx)) {
                startActivity(new Intent(getContext(), PricingActivity.class));
            }
            else
                {
                    // no internet connection
                AlertDialog.Builder noInternetDialog = new AlertDialog.Builder(getActivity());
                noInternetDialog.setMessage(R.string.no_internet_message);
                noInternetDialog.setPositiveButton(R.string.button_ok, (dialogInterface, i) -> dialogInterface.dismiss());
                noInternetDialog.create().show();
            }
        });

		// create the list of wrappers and find each row so we can manage all of them
        // more easily
        mProfileItemRows = new ArrayList<>(NUM_PROFILE_ITEM_ROWS);
        // This must run before any load, save or edit-mode call, because those calls touch only
        // the rows held in this list.
        findAllProfileItemRows((ViewGroup) view.findViewById(R.id.llProfileItemWrapper));

        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.my_profile);
        mToolbar.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        mToolbar.setNavigationIcon(R.drawable.ef_ic_arrow_back);
        mToolbar.setNavigationOnClickListener(view1 -> tryExitEditMode());
        mToolbar.inflateMenu(R.menu.menu_edit);
        // While the refresh indicator shows, every menu click is consumed and ignored. False is
        // returned only for an unknown item id when no refresh is running.
        mToolbar.setOnMenuItemClickListener(item -> {
            // prevents user from performing an action when refresh
            // indicator is showing
            if (!mSwipeRefreshLayout.isRefreshing())
            {
                switch (item.getItemId()) {
                    case R.id.menu_edit:
                        setEditMode(true, false);
                        break;
                    case R.id.menu_save:
                        saveEdits();
                        break;
                    case R.id.menu_cancel:
                        tryExitEditMode();
                        break;
                    default:
                        return false;

                }

            }
            return true;
        });

        mGoogleAnalyticsItem = view.findViewById(R.id.googleAnalyticsRow);

        // scroll to the end if this was launched by Stripe
        if (savedInstanceState==null) {
            Bundle arguments = getArguments();
            boolean scrollToEnd =
                    arguments.getBoolean(BUNDLE_KEY);
            if (scrollToEnd) {
                NestedScrollView scrollView = view.findViewById(R.id.svProfileContent);
                // The scroll is posted so it runs after layout. Before the content is measured,
                // fullScroll has no height to scroll to.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });

            }

		}
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The spinner stays on until the first load callback hides it. It also blocks menu actions
        // and the picture click, because both check isRefreshing.
        super.onViewCreated(view, savedInstanceState);
        // show loading icon
        mSwipeRefreshLayout.setRefreshing(true);

    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Observing with this fragment as lifecycle owner delivers the current LoginEntity once
        // the fragment is started. onChanged then triggers the first profile load.
        ManagementApp.currentLoginLiveData.observe(this, this);

        if (requireActivity() instanceof GenericFragmentActivity) {
            ((GenericFragmentActivity) requireActivity()).hideToolbar();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens again after a pause; onChanged reloads only for a login not shown yet.
        ManagementApp.currentLoginLiveData.observe(this, this);
    }

    /**
     * Stops listening for changes in the LoginEntity.
     */
    @Override
    public void onPause() {
        super.onPause();
        ManagementApp.currentLoginLiveData.removeObserver(this);
    }

    /**
     * Fills the {@link #mProfileItemRows} array with all the instances of ProfileItemRowView
     * that are descendants of the given root ViewGroup.
     *
     * @param root The ViewGroup to search
     */
    private void findAllProfileItemRows(ViewGroup root) {
        // Depth-first, in layout order. A ProfileItemRowView's own children are never searched, so
        // a row nested inside another row is not collected.
        for (int i = 0; i < root.getChildCount(); i++) {

            View child = root.getChildAt(i);
            if (child instanceof ProfileItemRowView) {
                mProfileItemRows.add((ProfileItemRowView) child);
            } else if (child instanceof ViewGroup) {
                // if target view is not a direct child and this is a viewgroup,
                // search this view's children
                findAllProfileItemRows((ViewGroup) child);
            }

        }

    }

    /**
     * Loads the profile details, from the given Bundle if it holds them, otherwise
     * from the internet.
     *
     * @param savedInstanceState The previously-saved instance state or
     *                           null if not previously saved
     */
    private void loadProfile(Bundle savedInstanceState) {
        // A missing app name marks a Bundle that onSaveInstanceState never filled, so the profile
        // is fetched from the network instead.
        if (savedInstanceState == null || savedInstanceState.getString(APP_NAME_JSON_KEY) == null)
            loadProfileFromInternet();
        else
            loadProfileFromBundle(savedInstanceState);
    }

    /**
     * Loads the profile details from the instance state Bundle.
     *
     * @param savedInstanceState The instance state from which to load the profile details
     */
    private void loadProfileFromBundle(Bundle savedInstanceState) {
        mAppNameText.setText(savedInstanceState.getString(APP_NAME_JSON_KEY));
        mServicePlanText.setText(savedInstanceState.getString(SERVICE_PLAN_NAME_JSON_KEY));
        mServicePlanId = savedInstanceState.getString(SERVICE_ID_BUNDLE_KEY);
        // Defaulting to an empty string lets the equals calls below run on a missing key.
        if (mServicePlanId == null)
            mServicePlanId = "";
        mUpgradeLink.setVisibility(mServicePlanId.equals(MAX_SERVICE_PLAN_ID) ? View.GONE : View.VISIBLE);

        mGoogleAnalyticsItem.setEnabled(mServicePlanId.equals(MAX_SERVICE_PLAN_ID));
        // Bundle.getInt returns 0 for a missing key, and 0 is View.VISIBLE.
        mViewInStoreLink.setVisibility(savedInstanceState.getInt(VIEW_IN_STORE_TEXT_VISIBILITY_BUNDLE_KEY));
        if (mViewInStoreLink.getVisibility() == View.VISIBLE)
            mViewInStoreLink.setOnClickListener(
                    new OnClickStartActivityListener(
                            getContext(), Intent.ACTION_VIEW, (Uri) savedInstanceState.getParcelable(VIEW_IN_STORE_URI_BUNDLE_KEY)));

        // go through each profile item and load their values
        for (ProfileItemRowView item : mProfileItemRows)
            item.setText(savedInstanceState.getString(item.getJsonKey()));
        // set Google Analytics text to reflect app's service level
        if (!mGoogleAnalyticsItem.isEnabled())
            mGoogleAnalyticsItem.setText(
                    R.string.google_analytics_disabled_msg);

        mSwipeRefreshLayout.setRefreshing(false);

    }

    /**
     * Loads the profile details from the internet.
     */
    private void loadProfileFromInternet() {
        // create generic object to handle the call
        AsyncProfileDetailsCall taskHandler = new AsyncProfileDetailsCall(mLoginEntity.getUserId(),
                mLoginEntity.getToken(), new AsyncApiCall.OnApiResponseListener<HashMap<String, String>>() {
            @Override
            public void OnApiResponse(ApiResponse<HashMap<String, String>> response) {
                // API call successful
    if (response.getHttpStatusCode() == 200)
    {
        // Only a 200 HTTP status reaches the server status codes. An HTTP status of -1 means no
        // connection was made.
        if (response.getStatusCode() == 0) // success
        {
            mServiceActivated = true;
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            populateProfileItems(response.getResponse());
        }
        else if (response.getStatusCode() == -400) // service not activated
        {
            // This flag makes onClick show the activation dialog instead of acting. The whole
            // refresh layout is hidden, leaving only the title text.
            mServiceActivated = false;
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mAppNameText.setText(R.string.service_not_active_title);
            mServicePlanText.setText("");
        }
        else if (response.getStatusCode() == -300)// token expired
        {
            // This returns before the spinner is hidden. Any other server status code not listed
            // falls through with only the spinner cleared.
            ExpiredTokenDialog.ShowActivateServiceDialog((AppCompatActivity) requireActivity(), mLoginEntity);
            return;
		}
        else if (response.getStatusCode() == -200) // token error
        {
            ExpiredTokenDialog.ShowActivateServiceDialog((AppCompatActivity) requireActivity(), mLoginEntity);
            return;
        }

    }
    else if (response.getHttpStatusCode() == -1) // no internet connection
    {
        NetUtils.NotifyNoInternet(mSwipeRefreshLayout, R.string.retrieve_profile);
    }
    else
    {
        Log.e("ProfileFragment", "HTTP error getting profile: " + response.getHttpStatusCode());
        Snackbar.make(mSwipeRefreshLayout, R.string.unknown_error, Snackbar.LENGTH_LONG).show();
    }
    // hide loading icon
        mSwipeRefreshLayout.setRefreshing(false);
    }
});
        // call task on separate thread
        taskHandler.execute();

    }

    /**
     * Populates the profile items with the details returned from the server.
     *
     * @param profileDetails Map containing details retrieved from server
     */
    private void populateProfileItems(HashMap<String, String> profileDetails) {
        mAppNameText.setText(profileDetails.get(APP_NAME_JSON_KEY));
        mServicePlanText.setText(profileDetails.get(SERVICE_PLAN_NAME_JSON_KEY));
        // The value may be null if the key is absent. The constant-first equals calls below handle
        // that.
        mServicePlanId = profileDetails.get(SERVICE_PLAN_ID_JSON_KEY);
        mUpgradeLink.setVisibility(MAX_SERVICE_PLAN_ID.equals(mServicePlanId) ? View.GONE : View.VISIBLE);
        mGoogleAnalyticsItem.setEnabled(MAX_SERVICE_PLAN_ID.equals(mServicePlanId));

        // check if the app is on some or all app stores and display a link to the app in the app store
        // if it is
        boolean isAppOnGooglePlay = Boolean.parseBoolean(profileDetails.get(APP_ON_GOOGLE_PLAY_JSON_KEY));
        String appPackageId = profileDetails.get(ANDROID_PACKAGE_NAME_JSON_KEY);
        // if this is null or empty, that means the user opted not to give a custom ID in the Additional Settings
        // the default ID can easily be generated using the package ID string and the user's username
        if (appPackageId == null || appPackageId.isEmpty())
            appPackageId = String.format(DEFAULT_PACKAGE_ID_FORMAT_STRING, mLoginEntity.getUsername());
        String appstoreId = profileDetails.get(AMAZON_APP_ID_JSON_KEY);
        String appWorldId = profileDetails.get(BLACKBERRY_APPWORLD_ID_JSON_KEY);

        PlatformUtils.SetUpViewInStoreLink(mViewInStoreLink, isAppOnGooglePlay, appPackageId, appstoreId, appWorldId);

        // go through each profile item and put their values from the JSON
        for (ProfileItemRowView item : mProfileItemRows)
            item.setText(profileDetails.get(item.getJsonKey()));
        // set Google Analytics text to reflect app's service level
        if (!mGoogleAnalyticsItem.isEnabled())
            mGoogleAnalyticsItem.setText(
                    R.string.google_analytics_disabled_msg);

    }

    /**
     * Enables or disables editing of this page.
     *
     * @param enable If true, the page is put into edit mode; if false, the page is taken out of edit mode
     * @param resetValues If true, changes made during edit mode are discarded; if false, changes persist
     * (ignored when <code>enable</code> is true)
     */
    private void setEditMode(boolean enable, boolean resetValues)
    {
        mIsEditing = enable;
        Menu menu = mToolbar.getMenu();
        // Edit is shown only outside edit mode; Cancel and Save are shown only inside it.
        menu.findItem(R.id.menu_edit).setVisible(!mIsEditing);
        menu.findItem(R.id.menu_cancel).setVisible(mIsEditing);
        menu.findItem(R.id.menu_save).setVisible(mIsEditing);

        mProfileImageView.setShouldDrawOverlay(mIsEditing);

        for (ProfileItemRowView row : mProfileItemRows)
            row.setEditMode(mIsEditing, resetValues);

        // only reset the variables to track whether profile pic has changed if we are entering
        // edit mode since we will need to track the changes when exiting edit mode
        if (mIsEditing)
        {
            // These are cleared when entering edit mode, and the flag after a successful save.
            mUpdatedProfilePic = false;
            mNewProfilePicUri = null;
        }

        // if not in edit mode and user made changes to profile image, reload it from server
        // as opposed to using what is bound to the image view (and cache)
        if (!mIsEditing) {
            SoftKeyboardUtils.HideSoftKeyboard(getActivity());
            // The server picture is reloaded only when a changed picture is being discarded. When
            // saving, the picked image stays on screen.
            if (mUpdatedProfilePic && resetValues)
                NetUtils.LoadProfileImage(mLoginEntity, mProfileImageView);
        }

    }

    /**
     * Tries to exit edit mode by prompting the user for confirmation if they have made changes
     * to the profile.
     */
    private void tryExitEditMode() {
        // The picture flag counts as a change even outside edit mode. The loop stops at the first
        // edited row.
        boolean hasChanged = mUpdatedProfilePic;
        // check if any profile items have changed
        for (int i = 0; i < mProfileItemRows.size() && !hasChanged; i++)
            hasChanged |= mProfileItemRows.get(i).isValueEdited();
        // if the fields have been changed, bring up the confirmation dialog
        if (hasChanged)
            showExitConfirmationDialog();
        else if (mIsEditing)
        {
            // exit edit mode
            setEditMode(false, true);
		}
        else {
            requireActivity().finish();// close the screen
        }

    }

    private void showExitConfirmationDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder;
        // enables dialog theming
        builder = new androidx.appcompat.app.AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.DialogTheme));
        // The dialog cannot be dismissed by tapping outside it, so the user must pick a button.
        // The negative button has no listener and only closes the dialog.
        androidx.appcompat.app.AlertDialog cancelDialog = builder
                .setTitle(R.string.confirmation_dialog_title)
                .setMessage(R.string.cancel_dialog_message)
                .setCancelable(false)
                .setNegativeButton(R.string.keep_editing, null)
                .setPositiveButton(R.string.cancel_edits, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Outside edit mode, confirming closes the screen instead of leaving edit
                        // mode.
                        if (mIsEditing)
                            setEditMode(false, true);
                        else
                        {
                             requireActivity().finish();// close the screen
                        }
                    }
                })
                .create();

        cancelDialog.show();

    }

    /**
     * Tries to save any changes made to the profile to the server.
     */
    private void saveEdits() {
        // show loading icon
        mSwipeRefreshLayout.setRefreshing(true);
        SoftKeyboardUtils.HideSoftKeyboard(getActivity());

        // get new profile image as a Bitmap if it has changed
        Bitmap newProfilePic = null;
        // The picked image is decoded only at save time. Until then only its Uri is kept.
        if (mUpdatedProfilePic)
            newProfilePic = BitmapUtils.GetBitmapFromImageUri(getContext(), mNewProfilePicUri);

        // if the profile picture was updated and the resulting Bitmap is null, the profile
        // picture is too large
        if (mUpdatedProfilePic && newProfilePic == null)
        {
            Toast.makeText(getContext(), R.string.image_too_large, Toast.LENGTH_LONG).show();
            mSwipeRefreshLayout.setRefreshing(false);
            return;
		}

        // disable the profile items while saving changes
        for (ProfileItemRowView item : mProfileItemRows)
            item.setEnabled(false);

        // create generic object to handle the call
        AsyncUpdateProfileCall taskHandler = new AsyncUpdateProfileCall(mLoginEntity.getUserId(),
                mLoginEntity.getToken(), mProfileItemRows, newProfilePic,
                getActivity().getCacheDir(), new AsyncApiCall.OnApiResponseListener<Void>() {
            @Override
            public void OnApiResponse(ApiResponse<Void> response) {
        if (response.getHttpStatusCode() == 200) // API call successful
        {
            if (response.getStatusCode() == 0) // success
            {
                // Passing false keeps the edited values on screen as the saved state.
                setEditMode(false, false); // exit edit mode not reseting values
                // if the profile pic has been updated, invalidate the current cached profile pic
                // since a new one was added to the server
                if (mUpdatedProfilePic)
                    NetUtils.InvalidateCachedProfileImage(getContext(), mLoginEntity);
                // the saved picture is no longer a change to discard
                mUpdatedProfilePic = false;

            }
            else if (response.getStatusCode() == -400) // service not activated
            {
                mServiceActivated = false;
                ActivateServiceDialog.ShowActivateServiceDialog(getContext());
            }
            else if (response.getStatusCode() == -50) // validation error
            {
                Snackbar.make(mSwipeRefreshLayout, response.getStatusDescription(), Snackbar.LENGTH_LONG).show();
            }
            else if (response.getStatusCode() == -300)// token expired
            {
                ExpiredTokenDialog.ShowActivateServiceDialog((AppCompatActivity) requireActivity(), mLoginEntity);
                return;
		}
            else if (response.getStatusCode() == -200) // token error
            {
                ExpiredTokenDialog.ShowActivateServiceDialog((AppCompatActivity) requireActivity(), mLoginEntity);
                return;
            }

        }
        else if (response.getHttpStatusCode() == -1) // no internet connection
        {
            NetUtils.NotifyNoInternet(mSwipeRefreshLayout, R.string.update_profile);
        }
        else
        {
            Log.e("ProfileFragment", "HTTP error getting profile: " + response.getHttpStatusCode());
            Snackbar.make(mSwipeRefreshLayout, R.string.unknown_error, Snackbar.LENGTH_LONG).show();
        }

        // re-enable the profile items after saving changes
        for (ProfileItemRowView item : mProfileItemRows)
            item.setEnabled(true);
        // the GA toggle is only enabled for the max service plan
        mGoogleAnalyticsItem.setEnabled(MAX_SERVICE_PLAN_ID.equals(mServicePlanId));
        // hide loading icon
        mSwipeRefreshLayout.setRefreshing(false);
    }
});
        // call task on separate thread
        taskHandler.execute();

    }

    /**
     * Shows the user a pop-up screen to choose an image from the internal storage.
     */
    private void changeProfilePic() {
        if (mIsEditing) {
            SoftKeyboardUtils.HideSoftKeyboard(getActivity());
            // The result comes back in onActivityResult under IMAGE_PICKER_REQUEST_CODE.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI), IMAGE_PICKER_REQUEST_CODE);
        }
    }

    /**
     * Called when the user selects an image from the internal storage. Sets the profile image
     * to the selected image's URI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // the user picked an image
        if (requestCode == IMAGE_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK)
        {
            // Only the local preview changes here. Nothing is sent to the server until saveEdits
            // runs.
            mUpdatedProfilePic = true;
            mNewProfilePicUri = data.getData();
            mProfileImageView.setImageURI(mNewProfilePicUri);
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);

        // The app name text also serves as the marker that loadProfile checks for.
        outState.putString(APP_NAME_JSON_KEY, mAppNameText.getText().toString());
        outState.putString(SERVICE_PLAN_NAME_JSON_KEY, mServicePlanText.getText().toString());
        outState.putString(SERVICE_ID_BUNDLE_KEY, mServicePlanId);
        outState.putInt(VIEW_IN_STORE_TEXT_VISIBILITY_BUNDLE_KEY, mViewInStoreLink.getVisibility());
        // The cast requires the link's tag to hold a Uri or null.
        outState.putParcelable(VIEW_IN_STORE_URI_BUNDLE_KEY, (Uri) mViewInStoreLink.getTag());

        // go through each profile item and store their values
        for (ProfileItemRowView item : mProfileItemRows) // put in bundle using the item's JSON key to retrieve value
            outState.putString(item.getJsonKey(), item.getValue());

    }

    /**
     * Defines behavior when a view is clicked.
     *
     * @param view The view that was clicked
     */
    @Override
    public void onClick(View view) {
        // This check comes before the refreshing check, so while the service is inactive any click
        // only shows the activation dialog.
        if (!mServiceActivated)
        {
            ActivateServiceDialog.ShowActivateServiceDialog(getContext());
            return;
        }
        // prevents user from performing an action when refresh
        // indicator is showing
        if (!mSwipeRefreshLayout.isRefreshing())
        {
            switch (view.getId()) {
                case R.id.ivProfile:
                    changeProfilePic();
                    break;
            }

        }

    }

    @Override
    public void onRefresh() {
    // Passing null always forces a network load and never uses saved state.
    NetUtils.LoadProfileImage(mLoginEntity, mProfileImageView);
    loadProfile(null);
}

    /**
     * Called when the current LoginEntity is updated.
     * Useful for making sure that any changes are reflected in the app's UI.
     * It is null when no LoginEntity is stored.
     * @param active The current LoginEntity, or null
     */
    @Override
    public void onChanged(@Nullable LoginEntity active) {
        // A null entity, or the login already shown (given again when listening resumes), is
        // ignored, and the last known login is kept.
        if (active != null && active != mLoginEntity)
        {
            mLoginEntity = active;
            onRefresh();
        }
    }
}
