/*
 * Runs the login screen: a looping, muted banner video, a scaled banner image, username and
 * password fields with minimum-length checks, and a login button that shows a spinner while a
 * request is in flight. The video URL is resolved through a redirect request, and the player's
 * width/height ratio is saved to preferences so the next visit can size the placeholder before the
 * video loads. A login goes one of two ways. As a tab it goes through MainActivity, which answers
 * in onLogin. When the from_generic_fragment argument is true it goes through AccountViewModel's
 * LiveData and ends the host activity with RESULT_OK. mIsAttemptingLogin blocks a second submit
 * until a result comes back.
 */
package com.lorrolor.lorrolor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.lorrolor.AnalyticsApplication;
import com.lorrolor.R;
import com.lorrolor.lorrolor.data.AccountEvent;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.signup.SignupActivity;
import com.lorrolor.lorrolor.util.GenericFragmentActivity;
import com.lorrolor.lorrolor.util.SoftKeyboardUtils;
import com.lorrolor.lorrolor.util.async.AsyncRedirectRequest;
import com.lorrolor.lorrolor.util.async.api.ApiResponse;
import com.lorrolor.lorrolor.util.validator.TextFieldMinLengthValidator;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

/**
 * A simple {@link Fragment} subclass.
 */
public class LoginFragment extends Fragment implements AsyncRedirectRequest.OnRedirectListener,
        MediaPlayer.OnPreparedListener, View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener,
        MainActivity.OnLoginListener {



    /**
     * Size of the banner artwork; adjustBannerHeight keeps its width-to-height ratio when scaling
     * it to the image view's width.
     */
    private final static float BANNER_IMG_WIDTH = 770f;
    private final static float BANNER_IMG_HEIGHT = 175f;
    /**
     * Key under the pref_file_key preferences file where onPrepared stores the video's
     * width/height ratio.
     */
    private static final String OLD_VIDEO_ASPECT_RATIO = "old_aspect_ratio";
    /**
     * Used by setVideoProgressBarHeight until onPrepared has stored a real ratio.
     */
    private final static float DEFAULT_VIDEO_ASPECT_RATIO = 1.7778f;
    /**
     * Passed to the two validators; login proceeds only when both fields reach their minimum
     * length.
     */
    private static final int USERNAME_INPUT_MIN_LENGTH = 3, PASSWORD_INPUT_MIN_LENGTH = 6;

    private VideoView mVideoView;
    private ImageView mVolumeIcon;
    private ProgressBar mVideoProgressBar;
    private FrameLayout mVideoProgressBarWrapper;
    private MediaPlayer mMediaPlayer;
    private NestedScrollView mContentWrapper;
    private LinearLayout mBannerWrapper;
    private ProgressBar mLoginProgressBar;
    private AppCompatButton mLoginButton;
    private TextFieldMinLengthValidator mTxtUsername, mTxtPassword;
    private Tracker myTracker;
    private boolean mediaPlayerReleased = false;
    private boolean isVideoMuted;
    private boolean mIsAttemptingLogin = false, mIsLoginProgressBarSetup = false;

    private boolean mIsLaunch = true; // This is true unless it is launched from GenericFragmentActivity, in this case it is false

    private AccountViewModel signinVM;



    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * @param inflater The LayoutInflater in this Fragment's parent Activity.
     * @param container The view's parent.
     * @param savedInstance A bundle containing any saved state.
     * @see Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
     * @return The view to be displayed.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // default the result to cancelled
        getActivity().setResult(Activity.RESULT_CANCELED);

        // check whether this was launched from GenericFragmentActivity
        if (getArguments() != null && !getArguments().isEmpty()) {
            // A missing key reads as false, so mIsLaunch stays true; only an explicit true
            // switches the screen to the hosted mode.
            mIsLaunch = !getArguments().getBoolean("from_generic_fragment", false);
        }

        View view = inflater.inflate(R.layout.fragment_login, container, false);

        // set up the video view
        mVideoView = view.findViewById(R.id.vvLoginBanner);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnClickListener(this);
        mVideoView.setOnTouchListener(this);
        mVolumeIcon = view.findViewById(R.id.ivVolumeIndicator);
        mVideoProgressBarWrapper = view.findViewById(R.id.flBannerProgressBarWrapper);
        mVideoProgressBar = view.findViewById(R.id.pbBanner);
        isVideoMuted = true; // video should start muted.

        // onRedirect receives the final URL and starts loading the video; until then the
        // placeholder progress bar stays visible.
        AsyncRedirectRequest request = new AsyncRedirectRequest(getString(R.string.login_tab_video_url), this);
        request.execute();

        // set up container for scroll view and adjust banner height
        mContentWrapper = view.findViewById(R.id.nsvScrollView);
        mBannerWrapper = view.findViewById(R.id.llBannerWrapper);
        mLoginProgressBar = view.findViewById(R.id.pbLogin);
        mLoginButton = view.findViewById(R.id.btnLogin);
        mLoginButton.setOnClickListener(this);
        ScrollView sClosingRelativeLayout = view.findViewById(R.id.loginFragmentContainer);
        SoftKeyboardUtils.AttachKeyboardOpenScrollListener(sClosingRelativeLayout);

        // login reads input through these validators, not through the raw fields.
        mTxtUsername = new TextFieldMinLengthValidator(USERNAME_INPUT_MIN_LENGTH,
                sClosingRelativeLayout,
                R.string.username_hint,
                (TextInputEditText) view.findViewById(R.id.tvUsername));
        TextInputEditText txtPassword = view.findViewById(R.id.tvPassword);
        mTxtPassword = new TextFieldMinLengthValidator(PASSWORD_INPUT_MIN_LENGTH,
                sClosingRelativeLayout,
                R.string.password_hint,
                txtPassword);

        // Pressing Done on the password keyboard triggers login through onEditorAction.
        txtPassword.setOnEditorActionListener(this);


        // if coming from generic fragment activity, show and set up the close icon
        if (!mIsLaunch) {
            View closeIcon = view.findViewById(R.id.iv_back);
            closeIcon.setVisibility(View.VISIBLE);
            closeIcon.setOnClickListener(vCloseIcon -> {
                // reset the flag before leaving the login screen
                MainActivity.isFromNavBarPricingFragment = false;
                SoftKeyboardUtils.HideSoftKeyboard(requireActivity());
                requireActivity().onBackPressed();
            });

            // also hide the toolbar
            ((GenericFragmentActivity)requireActivity()).hideToolbar();
        }

        // size the progress bar and banner once the layout has been measured
        ViewTreeObserver vtoContentWrapper = mContentWrapper.getViewTreeObserver();
        vtoContentWrapper.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so sizing runs once, after the first layout; before
                // that, widths read as zero and both heights would be computed as zero.
                mContentWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setVideoProgressBarHeight();
                adjustBannerHeight();
            }
        });

        // allow links to be clicked
        TextView txtForgotPassword = view.findViewById(R.id.tvForgotPassword);
        txtForgotPassword.setMovementMethod(LinkMovementMethod.getInstance());

        // allow signup button to be clicked
        AppCompatButton btnSignUp = view.findViewById(R.id.btnSignup);
        btnSignUp.setOnClickListener(vObj -> startSignupActivity());

        // analytics setup
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        // One analytics event is sent each time the view is created.
        myTracker = application.getDefaultTracker(); // Get tracker.
        myTracker.send(new HitBuilders.EventBuilder().setCategory(getResources().getString(R.string.category_nav_bar))
                .setAction("Login")
                .setLabel(null)
                .build());

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Scoped to this fragment, so the same AccountViewModel and its LiveData serve every login
        // attempt.
        signinVM = new ViewModelProvider(this).get(AccountViewModel.class);

    }

    private void startSignupActivity() {
        startActivity(new Intent(getContext(), SignupActivity.class));
    }

    // size the video progress bar wrapper using the last known video aspect ratio
    private void setVideoProgressBarHeight() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(getString(R.string.pref_file_key), Context.MODE_PRIVATE);
        float oldAspectRatio = sharedPreferences.getFloat(OLD_VIDEO_ASPECT_RATIO, DEFAULT_VIDEO_ASPECT_RATIO);
        // The positive check keeps a zero or negative stored ratio from producing a division by
        // zero or a negative height.
        if (oldAspectRatio > 0) {
            float videoWidth = mVideoProgressBar.getWidth();
            // Example: a 720 px wide bar with the default ratio 1.7778 gives 720 / 1.7778 =
            // 404.99, cut to a height of 404.
            int newHeight = (int) (videoWidth / oldAspectRatio); // set progress bar height equal to video height
            ViewGroup.LayoutParams layoutParams = mVideoProgressBarWrapper.getLayoutParams();
            layoutParams.height = newHeight;
            mVideoProgressBarWrapper.setLayoutParams(layoutParams);
        }
    }

    /**
     * Set the log in progress bar height and color, and draw it above the login button
     */
    private void setupLoginProgressBar() {
        // 20 dp converted to pixels; the spinner is that much shorter than the button. Example: a
        // 144 px button at density 3 gives 144 - 60 = 84 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        // Called lazily from the first login attempt, when the button has been laid out and has a
        // real height.
        int buttonHeight = mLoginButton.getHeight();
        int progressBarDimensions = buttonHeight - padding;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mLoginProgressBar.getLayoutParams();
        params.height = progressBarDimensions;
        mLoginProgressBar.setLayoutParams(params);

        // tint progress bar white and make it display over button
        mLoginProgressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        ViewCompat.setZ(mLoginProgressBar, 999f);

        // Set so the sizing and tint are applied only once per view.
        mIsLoginProgressBarSetup = true;
    }

    private void showLoginProgressBar() {
        if (!mIsLoginProgressBarSetup)
            setupLoginProgressBar();

        // change boolean
        mIsAttemptingLogin = true;

        // make progress bar visible and hide text while loading
        mLoginButton.setText("");
        mLoginProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoginProgressBar() {
        // change boolean
        mIsAttemptingLogin = false;

        // hide progress bar and restore login text
        mLoginProgressBar.setVisibility(View.GONE);
        mLoginButton.setText(R.string.login_btn);
    }

    @Override
    public void onRedirect(String secondUrl) {
        // A null URL leaves the video unset, so the placeholder keeps showing.
        if (secondUrl != null)
            mVideoView.setVideoURI(Uri.parse(secondUrl));
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
        mediaPlayer.setVolume(0f, 0f); //mute audio to begin.
        mMediaPlayer.setLooping(true); // loop video
        // The placeholder is hidden only once the video is ready to play.
        mVideoProgressBarWrapper.setVisibility(View.GONE);
        // WRAP_CONTENT lets the view take the video's own height now that its size is known.
        mVideoView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mVideoView.start();
        mVolumeIcon.setVisibility(View.VISIBLE);

        int videoWidth = mMediaPlayer.getVideoWidth();
        int videoHeight = mMediaPlayer.getVideoHeight();
        // The attached check keeps getContext from failing after the fragment has left, and a zero
        // height would make the ratio a division by zero. Example: 1280 x 720 stores 1.7778.
        if (getActivity() != null && videoHeight > 0) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(getString(R.string.pref_file_key), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putFloat(OLD_VIDEO_ASPECT_RATIO, (float)videoWidth / (float)videoHeight);
            editor.apply();
        }
    }

    // Keep the parent from intercepting touches on the video view and treat a release as a click
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Consuming ACTION_DOWN is what delivers the matching ACTION_UP here, and it stops the
            // scrolling parent from taking the gesture.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        else
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            v.performClick();
            return true;
        }

        // Other actions, such as moves, are left unconsumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        // A video tap toggles the sound, and a tap on the login button starts a login; other ids
        // are ignored.
        switch (v.getId()) {
            case R.id.vvLoginBanner:
                toggleVolume();
                break;
            case R.id.btnLogin:
                login();
                break;
        }
    }

    private void login() {
        // Blocks duplicate submits; showLoginProgressBar sets this flag and hideLoginProgressBar
        // clears it.
        if (mIsAttemptingLogin)
            return;

        // With &&, the password check is skipped when the username fails.
        if (mTxtUsername.validate() && mTxtPassword.validate()) {
            SoftKeyboardUtils.HideSoftKeyboard(getActivity());

            // Only the username is trimmed; the password is sent as typed.
            String username = mTxtUsername.getInput().trim();
            String password = mTxtPassword.getInput();

            // Reads the stored registration id, or an empty string if none has been saved.
            String regId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("keyRegId", "");

            showLoginProgressBar();
            // MainActivity reports back through onLogin, which hides the spinner.
            if (mIsLaunch) {
                ((MainActivity) getActivity()).loginRequest(username, password, regId, this);
            } else {
                LiveData<AccountEvent> events = signinVM.loginAndAddAccount(username, password, regId);
                // One observer serves every attempt; a second one would be handed the last
                // attempt's event again at once.
                if (!events.hasObservers()) events.observe(this, event -> {
                            if (event instanceof AccountEvent.SigninEvent) {
                                AccountEvent.SigninEvent signInEvent = (AccountEvent.SigninEvent) event;

                                //post the login to the static livedata
                                ManagementApp.currentLoginLiveData.postValue(signInEvent.loginEntity);

                                // return the result to the calling activity
                                Intent data = new Intent();
                                // The calling activity reads needSetup under the key
                                // "sie_loginid".
                                data.putExtra("sie_loginid", signInEvent.needSetup);
                                getActivity().setResult(Activity.RESULT_OK, data);
                                getActivity().finish();
                            }else{
                                // Every event other than SigninEvent is treated as a failure: the
                                // button works again and the message is shown.
                                hideLoginProgressBar();
                                final Snackbar snackbar = Snackbar.make(mLoginButton, event.message, Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }

                        });
            }
        }
    }

    // calculate the height of the banner based on width of the image view
    private void adjustBannerHeight() {
        ImageView ivBanner = mBannerWrapper.findViewById(R.id.ivBanner);
        // Example: a 1080 px wide view gives (1080 / 770) * 175 = 245.45, cut to 245 px.
        int imageHeight = (int) ((ivBanner.getWidth() / BANNER_IMG_WIDTH) * BANNER_IMG_HEIGHT);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBannerWrapper.getLayoutParams();
        params.height = imageHeight;
        mBannerWrapper.setLayoutParams(params);
    }

    private void toggleVolume() {
        // The player exists only after onPrepared, so taps before the video is ready change
        // nothing.
        if (mMediaPlayer != null) {
            // toggle the property
            isVideoMuted = !isVideoMuted;

            // store new volume and icon
            int iconResId = isVideoMuted ? R.drawable.speaker_off : R.drawable.speaker_on;
            float volume = isVideoMuted ? 0f : 1f;

            // change video volume and icon
            try {
                // The catch covers a player in a state that rejects setVolume, such as after
                // onPageUnselected has released it.
                mMediaPlayer.setVolume(volume, volume);
                mVolumeIcon.setImageResource(iconResId);
            } catch (IllegalStateException e) {
                Log.d("login video view", "illegal state exception while trying to change volume", e);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v.getId() == R.id.tvPassword && actionId == EditorInfo.IME_ACTION_DONE) {
            login();
        }
        // Returning false lets the keyboard still run its default handling of the action.
        return false;
    }

    @Override
    public void onLogin(ApiResponse<LoginEntity> result) {

        hideLoginProgressBar();

        // Any HTTP status other than 200 counts as unreachable; a 200 with a negative status code
        // shows the server's description, and otherwise nothing is shown here.
        if (result.getHttpStatusCode() != 200) {
            final Snackbar snackbar = Snackbar.make(mVideoView, "Unable to reach the server, please try again later", Snackbar.LENGTH_LONG);
            snackbar.show();
        } else if (result.getStatusCode() < 0) {
            final Snackbar snackbar = Snackbar.make(mVideoView, result.getStatusDescription(), Snackbar.LENGTH_LONG);
            snackbar.show();
        }

    }

    public void onPageUnselected() {
        Log.i(getClass().getSimpleName(), "onPageUnselected()");
        // Exceptions from release are printed and then ignored.
        mediaPlayerReleased = true;
        if (mMediaPlayer != null) {
            try
            {
                mMediaPlayer.release();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


        }
    }

}
