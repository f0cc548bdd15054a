/*
 * Shows the screen after sign-up that asks the user to verify their email address, and lets them
 * resend the verification mail or leave. The user id, username and address travel in the fragment
 * arguments set by newInstance, and onCreateView reads them and wires both buttons. The resend
 * button first checks connectivity, then resendVerificationEmail starts an async request whose
 * listener turns the reply into a snackbar. The login button opens no other screen; it closes the
 * host activity.
 */
package com.lorrolor.lorrolor.signup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.lorrolor.R;
import com.lorrolor.lorrolor.util.NetUtils;
import com.lorrolor.lorrolor.util.SoftKeyboardUtils;
import com.lorrolor.lorrolor.util.async.api.ApiResponse;
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall;
import com.lorrolor.lorrolor.util.async.api.AsyncVerifyEmailRequest;
import com.google.android.material.snackbar.Snackbar;

import java.net.HttpURLConnection;

/**
 * Needs its arguments set by newInstance, because onCreateView reads the argument bundle with no
 * null check.
 */
public class VerifyEmailFragment extends Fragment {
    /**
     * Argument keys shared by newInstance and onCreateView; a value stored under any other key
     * reads back as null.
     */
    private static final String EXTRA_EMAIL = "email";
    private static final String EXTRA_USER_ID = "userid";
    private static final String EXTRA_USERNAME = "username";

    private AppCompatButton loginButton;
    private AppCompatButton resendButton;

    private String username;
    private String userId;
    private String emailAddress;


    private TextView verifyEmail;
    private TextView verifyEmail2;
    private TextView email;

    public VerifyEmailFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_verify_email, container , false);
        loginButton = root.findViewById(R.id.btnLogin);
        resendButton = root.findViewById(R.id.btnResend);
        verifyEmail = root.findViewById(R.id.tvVerifyEmail);

        // A missing username or user id only stops resending later, while a missing email leaves
        // the layout's own text in place.
        username = getArguments().getString(EXTRA_USERNAME);
        userId = getArguments().getString(EXTRA_USER_ID);
        emailAddress = getArguments().getString(EXTRA_EMAIL);

        verifyEmail = root.findViewById(R.id.tvVerifyEmail);
        verifyEmail2 = root.findViewById(R.id.tvVerifyEmail2);
        email = root.findViewById(R.id.tvEmail);
        if (emailAddress != null){
            email.setText(emailAddress);
        }


        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment may already be detached when the click arrives; then there is no
                // activity to close and the tap is ignored.
                if (getActivity() != null) {
                    SoftKeyboardUtils.HideSoftKeyboard(getActivity());
                    getActivity().finish();
                }
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the device connection before sending, so an offline user gets an
                // immediate message instead of a request that would fail.
                if (NetUtils.HasInternetConnection(getContext())) {
                    resendVerificationEmail();
                }
                else {
                    Snackbar.make(getView(), getString(R.string.error_no_internet), Snackbar.LENGTH_LONG).show();
                }
            }
        });

        return root;
    }

    private void resendVerificationEmail() {
        // Both values must be non-null and non-empty; otherwise the tap sends nothing and shows
        // nothing.
        if (userId != null && username != null && !userId.isEmpty() && !username.isEmpty()) {
            AsyncVerifyEmailRequest request = new AsyncVerifyEmailRequest(userId, username, new AsyncApiCall.OnApiResponseListener<Void>() {
                @Override
                public void OnApiResponse(ApiResponse<Void> data) {
                    // A reply that comes after the user left this screen has nowhere to show.
                    if (!isAdded() || getView() == null) return;
                    // Only an HTTP 200 reply carries an app status code: 0 means the mail was
                    // sent, -2 already verified, -1 not signed up, and any other value shows the
                    // server's own description text. An HTTP code of -1 is handled as no
                    // connection, and every other HTTP code shows nothing.
                    if (data.getHttpStatusCode() == HttpURLConnection.HTTP_OK) {
                        if (data.getStatusCode() == 0) {
                            Snackbar.make(getView(), getString(R.string.info_verify_email_sent), Snackbar.LENGTH_LONG).show();
                        }
                        else if (data.getStatusCode() == -2) {
                            Snackbar.make(getView(), getString(R.string.error_email_already_verified), Snackbar.LENGTH_LONG).show();
                        }
                        else if (data.getStatusCode() == -1) {
                            Snackbar.make(getView(), getString(R.string.error_user_not_signed_up), Snackbar.LENGTH_LONG).show();
                        }
                        else {
                            Snackbar.make(getView(), data.getStatusDescription(), Snackbar.LENGTH_LONG).show();
                        }
                    }
                    else if (data.getHttpStatusCode()== -1){
                        NetUtils.NotifyNoInternet(getView(), R.string.label_verify_email);
                    }
                }
            });

            request.execute();
        }
    }


    public static VerifyEmailFragment newInstance(String userId, String username, String email){
        Bundle args = new Bundle();
        VerifyEmailFragment fragment = new VerifyEmailFragment();
        args.putString(EXTRA_EMAIL, email);
        args.putString(EXTRA_USER_ID, userId);
        args.putString(EXTRA_USERNAME, username);
        fragment.setArguments(args);
        return fragment;
    }
}
