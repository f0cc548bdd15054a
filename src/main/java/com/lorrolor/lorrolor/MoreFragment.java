package com.lorrolor.lorrolor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.lorrolor.AnalyticsApplication;
import com.lorrolor.R;
import com.lorrolor.lorrolor.announcements.BlogsActivity;
import com.lorrolor.lorrolor.categories.CategoriesActivity;
import com.lorrolor.lorrolor.changerequest.RequestActivity;
import com.lorrolor.lorrolor.data.AccountEvent;
import com.lorrolor.lorrolor.data.BVPreferences;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.data.services.ServiceEntity;
import com.lorrolor.lorrolor.pricing.PricingActivity;
import com.lorrolor.lorrolor.profile.ChangePasswordFragment;
import com.lorrolor.lorrolor.profile.ProfileFragment;
import com.lorrolor.lorrolor.referral.ReferralActivity;
import com.lorrolor.lorrolor.rss_feed.RssFeedActivity;
import com.lorrolor.lorrolor.setup.SetupParentFragment;
import com.lorrolor.lorrolor.tabsandcontent.TabsAndContentActivity;
import com.lorrolor.lorrolor.upgrade.UpgradeActivity;
import com.lorrolor.lorrolor.util.GenericFragmentActivity;
import com.lorrolor.lorrolor.util.NetUtils;
import com.lorrolor.lorrolor.util.async.AsyncCachedImageDownloader;
import com.lorrolor.lorrolor.util.async.db.AsyncDatabaseQuery;
import com.lorrolor.lorrolor.util.async.db.AsyncHasServiceQuery;
import com.lorrolor.lorrolor.util.listener.OnClickStartActivityListener;
import com.lorrolor.databinding.FragmentMoreBinding;
import com.lorrolor.databinding.SocialMediaItemBinding;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Calendar;

/**
 * A fragment that displays links to various social media sites,
 * account options and app information
 */
public class MoreFragment extends Fragment {

    private SocialMediaItemBinding changePwdItem;
    private Tracker myTracker;
    DialogFragment dialogFragment;
    /**
     * fragmentView is the root inflated in onCreateView; loginDataSetup, hideLogoutOption and the
     * async query callbacks all find their views through it.
     */
    View fragmentView, singleLogoutWrapper;
    MainActivity mainActivity;
    ProgressBar progressBar;
    private View mLogoutLayoutWrapper;
    private View logoutAllWrapper;
    /**
     * loginEntity holds the last value delivered by the currentLoginLiveData observer, or null
     * when no one is logged in; the logout click and both service queries read it.
     */
    LoginEntity loginEntity;
    AccountViewModel accountViewModel;
    ActivityViewModel activityViewModel;
    /**
     * mObserving is set once the account-event observer is registered; that observer is tied to
     * the fragment rather than its view, so it survives view recreation and this flag keeps it to
     * a single registration.
     */
    private boolean mObserving;
    /**
     * mObservedViewOwner is the view lifecycle owner the login and account-list observers were
     * attached to; a recreated view has a new owner and gets fresh observers, while repeated
     * resumes of the same view skip them.
     */
    private LifecycleOwner mObservedViewOwner;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public MoreFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a MainActivity or this cast throws ClassCastException; MainActivity
        // itself performs the logout when a logout-all event arrives.
        mainActivity = (MainActivity) requireActivity();

        fragmentView = inflater.inflate(R.layout.fragment_more, container, false);
        FragmentMoreBinding moreBinding = FragmentMoreBinding.bind(fragmentView);
        progressBar = moreBinding.pbBanner;
        NestedScrollView nsvScrollView = fragmentView.findViewById(R.id.nsvScrollView);
        ImageView imgHeader = fragmentView.findViewById(R.id.imgBanner);
        progressBar = fragmentView.findViewById(R.id.pbBanner);
        // Loads the banner URL from resources into imgHeader, passing the files directory and the
        // progress bar; the last argument is null.
        AsyncCachedImageDownloader downloader = new AsyncCachedImageDownloader(imgHeader, getString(R.string.more_tab_banner_url), getContext().getFilesDir(), progressBar, null);
        downloader.execute();
        View referralLayout = fragmentView.findViewById(R.id.rlReferralRow);
        // Referral requires both a connection and a current login; without a login, Continue moves
        // MainActivity's view pager to position 0 and Cancel only closes the dialog.
        referralLayout.setOnClickListener(v -> {
                    if(NetUtils.HasInternetConnection(getContext())) {
                        // getValue() is read when the row is clicked, so a login made after the
                        // view was built is seen here.
                        if(ManagementApp.currentLoginLiveData.getValue()!=null){
                            Intent intent = new Intent(getContext(), ReferralActivity.class);
                            startActivity(intent);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getString(R.string.login_to_view_referrals));
                            builder.setPositiveButton("Continue", (dialog, id) -> {
                                MainActivity.getInstance().setViewPagerPosition(0);
                            });
                            builder.setNegativeButton("Cancel", (dialog, id) -> {
                                dialog.dismiss();
                            });

                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    } else {
                        displayNoNetworkDialog(getActivity());
                    }
                }
        );
        ViewCompat.setElevation(referralLayout, 0);

        // Upgrade follows the same two checks as the referral row, with its own login message.
        View upgradeLayout = fragmentView.findViewById(R.id.rlUpgradeRow);
        upgradeLayout.setOnClickListener(v -> {
            if(NetUtils.HasInternetConnection(getContext())) {
                if(ManagementApp.currentLoginLiveData.getValue()!=null){
                    Intent intent = new Intent(getContext(), UpgradeActivity.class);
                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getString(R.string.login_to_view_upgrades));
                    builder.setPositiveButton("Continue", (dialog, id) -> {
                        MainActivity.getInstance().setViewPagerPosition(0);
                    });
                    builder.setNegativeButton("Cancel", (dialog, id) -> {
                        dialog.dismiss();
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            } else {
                displayNoNetworkDialog(getActivity());
            }
        });
        ViewCompat.setElevation(upgradeLayout, 0);

       // Only the network is checked here; the row itself is made visible by the login observer in
       // loginDataSetup.
       fragmentView.findViewById(R.id.link_change_request).setOnClickListener(v -> {
            if (NetUtils.HasInternetConnection(getContext())) {
                    Intent intent = new Intent(getContext(), RequestActivity.class);
                   startActivity(intent);
               } else {
                displayNoNetworkDialog(getActivity());
               }
           }
        );

        // showRssFeedLink later sets a listener with the same behaviour when the service query
        // reports the service.
        fragmentView.findViewById(R.id.link_rss_feed).setOnClickListener(v -> {
                   if (NetUtils.HasInternetConnection(getContext())) {
                       Intent intent = new Intent(getContext(), RssFeedActivity.class);
                       startActivity(intent);
                   } else {
                       AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                       // Same message literal and OK-only button as displayNoNetworkDialog.
                       builder.setMessage(2131821067);
                       builder.setPositiveButton(R.string.button_ok, (dialog, id) -> {
                           dialog.dismiss();
                       });

                       AlertDialog dialog = builder.create();
                       dialog.show();
                   }
               }
        );

        // The true flag zeroes the row's elevation; the YouTube row passes false and keeps the
        // elevation from the layout.
        initSocialMediaRow(fragmentView, R.id.smTwitter, R.drawable.ic_twitter, R.string.twitter_handle, true, Intent.ACTION_VIEW, R.string.twitter_uri);
        initSocialMediaRow(fragmentView, R.id.smInstagram, R.drawable.ic_instagram, R.string.instagram_handle, true, Intent.ACTION_VIEW, R.string.instagram_uri);
        initSocialMediaRow(fragmentView, R.id.smFacebook, R.drawable.ic_facebook, R.string.facebook_handle, true, Intent.ACTION_VIEW, R.string.facebook_uri);
        initSocialMediaRow(fragmentView, R.id.smYoutube, R.drawable.ic_youtube, R.string.youtube_handle, false, Intent.ACTION_VIEW, R.string.youtube_uri);
        initSocialMediaRow(fragmentView, R.id.smPhone, R.drawable.phone, R.string.phone_support, true, Intent.ACTION_VIEW, R.string.phone_uri);
        // Email uses ACTION_SENDTO so the parsed URI is handed to a sending app rather than a
        // viewer.
        initSocialMediaRow(fragmentView, R.id.smEmail, R.drawable.email, 2131820881, true, Intent.ACTION_SENDTO, R.string.email_uri);
        initSocialMediaRow(fragmentView, R.id.smFaq, R.drawable.faq, R.string.faq, true, Intent.ACTION_VIEW, R.string.faq_uri);
        // Announcements passes its own string id as data; initSocialMediaRow treats that id as the
        // signal to open BlogsActivity instead of parsing a URI.
        initSocialMediaRow(fragmentView, R.id.smAnnouncements, R.drawable.pencil_icon, R.string.announcements, true, Intent.ACTION_VIEW, R.string.announcements);

        // Decided once per view: a login made later while this view exists does not reveal the
        // change-password row.
        if (ManagementApp.currentLoginLiveData.getValue() != null) {
            initSMRow(moreBinding.changePassword, R.drawable.change_password_key, R.string.password_hint, ChangePasswordFragment.class, 99);
        } else {
            moreBinding.changePassword.getRoot().setVisibility(View.GONE);
        }

        TextView tvVersionNumber = fragmentView.findViewById(R.id.tvVersionText);
        try {
            // Shows the installed versionName; on NameNotFoundException the text keeps its layout
            // value and only a log entry is written.
            tvVersionNumber.setText(getString(R.string.version_format, getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("more fragment", "error retrieving package info for version number", e);
        }

        TextView tvCopywrite = fragmentView.findViewById(R.id.tvCopywrite);
        // The year comes from the device calendar when the view is created.
        tvCopywrite.setText(getString(R.string.copywrite_format, Calendar.getInstance().get(Calendar.YEAR)));

        // Requires the Application to be an AnalyticsApplication; one "More" event is sent each
        // time the view is created.
        myTracker = ((AnalyticsApplication) getActivity().getApplication()).getDefaultTracker();
        myTracker.send(new HitBuilders.EventBuilder().setCategory(getResources().getString(2131820669)).setAction("More").setLabel(null).build());

        // Profile opens with request code 99 and, unlike My Plan, without a network check.
        fragmentView.findViewById(R.id.view_profile).setOnClickListener(v -> GenericFragmentActivity.startActivity(this, ProfileFragment.class, 99));
        fragmentView.findViewById(R.id.my_plan).setOnClickListener(v -> {
            if (NetUtils.HasInternetConnection(getContext())) {
                Intent intent = new Intent(getContext(), PricingActivity.class);
                startActivity(intent);
            } else {
                displayNoNetworkDialog(getActivity());
            }
        });

        // Tabs and content builds the no-network dialog inline with the same message as
        // displayNoNetworkDialog.
        fragmentView.findViewById(R.id.tabs_and_content).setOnClickListener(v -> {
            if (NetUtils.HasInternetConnection(getContext())) {
                Intent intent = new Intent(getContext(), TabsAndContentActivity.class);
                startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(2131821067);
                builder.setPositiveButton(R.string.button_ok, (dialog, id) -> {
                    dialog.dismiss();
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        return fragmentView;
    }

    /**
     * Static so other screens can reuse it; callers here pass getActivity() because AlertDialog
     * needs an Activity context, and OK only dismisses.
     */
    public static void displayNoNetworkDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(2131821067);
        builder.setPositiveButton(R.string.button_ok, (dialog, id) -> {
            dialog.dismiss();
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: the logout labels and listeners are set up again each time the
        // fragment returns, the LiveData observers once per view (the account-event one only once).
        loginDataSetup();
    }

    /**
     * Shows the row, sets the icon only when iconRes is non-null (null keeps the layout icon) and,
     * on click, hosts target in GenericFragmentActivity with requestCode so the result comes back
     * to onActivityResult.
     */
    private void initSMRow(SocialMediaItemBinding changePwdItem, Integer iconRes, int tvText, Class<? extends Fragment> target, int requestCode) {
        changePwdItem.getRoot().setVisibility(View.VISIBLE);
        if (iconRes != null) {
            changePwdItem.ivSiteIcon.setImageResource(iconRes);
        }
        changePwdItem.tvSiteName.setText(tvText);
        changePwdItem.getRoot().setOnClickListener(v -> {
                    if (NetUtils.HasInternetConnection(getContext())) {
                        GenericFragmentActivity.startActivity(this, target, requestCode);
                    } else {
                        displayNoNetworkDialog(getActivity());
                    }
                }
        );
    }

    /**
     * Asks the database, off the main thread, whether the current login has service "33", then
     * shows or hides the RSS link; only called from the observer's non-null branch, so loginEntity
     * is set.
     */
    private void rssFeedLink() {
        ServiceEntity byServiceId = new ServiceEntity(loginEntity.getLoginId(), "33");
        AsyncHasServiceQuery task = new AsyncHasServiceQuery(byServiceId, getContext(), new AsyncDatabaseQuery.OnDatabaseQueryCompleteListener<Boolean>() {
            @Override
            public void onQueryComplete(Boolean hasService) {
                Log.d("newLink", "has service? " + hasService);
                if (hasService) {
                    showRssFeedLink();
                } else {
                    // Without the service the link is hidden even if an earlier emission showed
                    // it.
                    fragmentView.findViewById(R.id.link_rss_feed).setVisibility(View.GONE);
                }
            }
        });
        task.execute();
    }

    /**
     * Same pattern as rssFeedLink with service "41" and the categories link.
     */
    private void categoriesLink() {
        ServiceEntity byServiceId = new ServiceEntity(loginEntity.getLoginId(), "41");
        AsyncHasServiceQuery task = new AsyncHasServiceQuery(byServiceId, getContext(), new AsyncDatabaseQuery.OnDatabaseQueryCompleteListener<Boolean>() {
            @Override
            public void onQueryComplete(Boolean hasService) {
                Log.d("newLink", "has service? " + hasService);
                if (hasService) {
                    showCategoriesLink();
                } else {
                    fragmentView.findViewById(R.id.link_categories).setVisibility(View.GONE);
                }
            }
        });
        task.execute();
    }

    /**
     * Makes the RSS link visible and sets its click listener again, replacing the one from
     * onCreateView.
     */
    private void showRssFeedLink() {
        View rssFeedWrapper = fragmentView.findViewById(R.id.link_rss_feed);
        rssFeedWrapper.setVisibility(View.VISIBLE);
        rssFeedWrapper.setOnClickListener(v -> {
                    if (NetUtils.HasInternetConnection(getContext())) {
                        Intent intent = new Intent(getContext(), RssFeedActivity.class);
                        startActivity(intent);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(2131821067);
                        builder.setPositiveButton(R.string.button_ok, (dialog, id) -> {
                            dialog.dismiss();
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
        );
    }

    /**
     * The only place a click listener is set on the categories link, so it does nothing until a
     * query reports the service.
     */
    private void showCategoriesLink() {
        View categoriesLinkWrapper = fragmentView.findViewById(R.id.link_categories);
        categoriesLinkWrapper.setVisibility(View.VISIBLE);
        categoriesLinkWrapper.setOnClickListener(v -> {
                    if (NetUtils.HasInternetConnection(getContext())) {
                        Intent intent = new Intent(getContext(), CategoriesActivity.class);
                        startActivity(intent);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(2131821067);
                        builder.setPositiveButton(R.string.button_ok, (dialog, id) -> {
                            dialog.dismiss();
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
        );
    }

    /**
     * The login and account-list observers use the view's lifecycle owner, the account-event
     * observer this fragment, so they stop delivering once those are destroyed. The account view
     * model is scoped to the activity and shared with other screens.
     */
    public void loginDataSetup() {
        accountViewModel = AccountViewModel.instance((AppCompatActivity) requireActivity());
        activityViewModel = new ViewModelProvider(requireActivity()).get(ActivityViewModel.class);

        // The label, icon and listener of the logout row are set again on every resume, before the
        // early return below.
        singleLogoutWrapper = fragmentView.findViewById(R.id.smLogout);
        TextView tvSite = singleLogoutWrapper.findViewById(R.id.tvSiteName);
        tvSite.setText(R.string.logout);
        ImageView ivSiteIcon = singleLogoutWrapper.findViewById(R.id.ivSiteIcon);
        ivSiteIcon.setImageResource(R.drawable.ic_logout);
        singleLogoutWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field when clicked, so the account logged out is whichever login the
                // observer last delivered.
                accountViewModel.logout(MoreFragment.this.loginEntity);
            }
        });
        // The add-account row uses request code 12, which onActivityResult checks for a sign-in
        // that needs setup.
        SocialMediaItemBinding addAccountWrapper = SocialMediaItemBinding.bind(fragmentView.findViewById(R.id.smLogIn));
        initSMRow(addAccountWrapper, null, R.string.addaccount, LoginFragment.class, 12);
        logoutAllWrapper = fragmentView.findViewById(R.id.smLogoutAll);
        // The same view owner means the login and account-list observers are already attached;
        // continuing would add duplicates that run every callback twice.
        if (mObservedViewOwner == getViewLifecycleOwner()) return;
        mObservedViewOwner = getViewLifecycleOwner();
        // LiveData delivers the current value as soon as the owner is active, so this runs right
        // away on a resumed view, not only on later changes.
        ManagementApp.currentLoginLiveData.observe(mObservedViewOwner, loginEntity -> {
            this.loginEntity = loginEntity;
            // A null login hides only the single logout row; account rows shown earlier stay
            // visible.
            if (loginEntity == null) {
                singleLogoutWrapper.setVisibility(View.GONE);
            } else {
                singleLogoutWrapper.setVisibility(View.VISIBLE);
                TextView accountName = singleLogoutWrapper.findViewById(R.id.tvUserName);
                accountName.setText(MoreFragment.this.loginEntity.getUsername());
                fragmentView.findViewById(R.id.more_header_account).setVisibility(View.VISIBLE);
                fragmentView.findViewById(R.id.more_header_manage).setVisibility(View.VISIBLE);
                fragmentView.findViewById(R.id.view_profile).setVisibility(View.VISIBLE);
                fragmentView.findViewById(R.id.my_plan).setVisibility(View.VISIBLE);
                fragmentView.findViewById(R.id.link_change_request).setVisibility(View.VISIBLE);
                // Each non-null emission, including a switch to another account, runs both service
                // queries again for the new login id.
                rssFeedLink();
                categoriesLink();
                fragmentView.findViewById(R.id.tabs_and_content).setVisibility(View.VISIBLE);
            }
        });

        // Logout-all resets the stored current user to 0; MainActivity performs the logout.
        // Sign-in always switches to the new login; setup is opened first, with request code 13,
        // only when it is needed.
        if (!mObserving) accountViewModel.getAccountEventLiveData().observe(this, accountEvent -> {
            if (accountEvent instanceof AccountEvent.LogoutAllEvent) {
                BVPreferences.updateCurrentUser(0);
                // Only the single logout row is hidden here; the logout-all row hides itself in
                // its click handler.
                singleLogoutWrapper.setVisibility(View.GONE);
            } else if (accountEvent instanceof AccountEvent.SigninEvent) {
                // The cast is needed to read needSetup; loginEntity is reachable from the base
                // event type.
                if (((AccountEvent.SigninEvent) accountEvent).needSetup) {
                   GenericFragmentActivity.startActivity(this, SetupParentFragment.class, 13);
                }
                // startActivity returns at once, so the switch to the new login happens while
                // setup is opening, not after it finishes.
                accountViewModel.switchTo(accountEvent.loginEntity.getLoginId());
            }
        });
        mObserving = true;
        // Fewer than two accounts hides logout-all; for example, a list of two shows it, and
        // deleting one of them hides it again on the next emission.
        accountViewModel.getAccountsLiveData().observe(mObservedViewOwner, list -> {
            if (list.size() <= 1) {
                logoutAllWrapper.setVisibility(View.GONE);
                return;
            }
            logoutAllWrapper.setVisibility(View.VISIBLE);
            TextView tvLogoutAll = logoutAllWrapper.findViewById(R.id.tvSiteName);
            tvLogoutAll.setText(R.string.logoutAll);
            ImageView ivLogoutAll = logoutAllWrapper.findViewById(R.id.ivSiteIcon);
            ivLogoutAll.setImageResource(R.drawable.ic_logout);
            // The listener is replaced on every list emission, so there is only ever one.
            logoutAllWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reuses the banner progress bar as the busy indicator while logoutAll runs.
                    MoreFragment.this.progressBar.setVisibility(View.VISIBLE);
                    accountViewModel.logoutAll();
                    // smLogout is the same view as singleLogoutWrapper; both logout rows are
                    // hidden right away, before any account event arrives.
                    fragmentView.findViewById(R.id.smLogout).setVisibility(View.GONE);
                    logoutAllWrapper.setVisibility(View.GONE);
                }
            });
        });
    }

    /**
     * Must only be called after loginDataSetup has run once: logoutAllWrapper is null-checked, but
     * singleLogoutWrapper is used directly.
     */
    public void hideLogoutOption() {
        if (logoutAllWrapper != null) {
            logoutAllWrapper.setVisibility(View.GONE);
        }
        singleLogoutWrapper.setVisibility(View.GONE);
    }

    /**
     * An account added here (request 12) whose app setup is unfinished opens the setup wizard, as
     * MainActivity does for one added from the Blogs tab; other results only reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == android.app.Activity.RESULT_OK && data != null
                && data.getBooleanExtra(AccountEvent.SigninEvent.PARAM, false)) {
            GenericFragmentActivity.startActivity(this, SetupParentFragment.class, 13);
        }
    }

    /**
     * Finds the row by id, sets its label and icon, and attaches an OnClickStartActivityListener;
     * for example, smTwitter with ACTION_VIEW starts a view of
     * Uri.parse(getString(R.string.twitter_uri)).
     */
    private void initSocialMediaRow(View parent, int rowId, int ic_small, int text,  boolean grayBg, final String action, final int data) {
        RelativeLayout rowWrapper = parent.findViewById(rowId);
        if(grayBg){
            ViewCompat.setElevation(rowWrapper, 0);
        }
        ((TextView)rowWrapper.findViewById(R.id.tvSiteName)).setText(text);
        ((ImageView)rowWrapper.findViewById(R.id.ivSiteIcon)).setImageResource(ic_small);
        // This compares resource ids, not string contents, so only the row given
        // R.string.announcements as data opens BlogsActivity.
        if (data ==  R.string.announcements) {
            rowWrapper.setOnClickListener(new OnClickStartActivityListener(getContext(), new Intent(getActivity(), BlogsActivity.class)));
        } else {
            rowWrapper.setOnClickListener(new OnClickStartActivityListener(getContext(), action, Uri.parse(getString(data))));
        }


    }
}
