package com.lorrolor.lorrolor.util.async.api;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * An API call representing a request for a new user to sign up.
 */
public class AsyncSignupRequest extends AsyncApiCall<AsyncSignupRequest.SignupApiResponse> {

    /**
     * It is protected, so subclasses can reuse the same parse type.
     */
    protected static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<AsyncSignupRequest.SignupApiResponse>>(){}.getType();

    /**
     * Creates an API call object ready for use. This call includes the client id inputs.
     *
     * @param username username to sign up with
     * @param password password for the given username
     * @param responseListener a {@link OnApiResponseListener} that acts as the parsing callback method.
     */
    public AsyncSignupRequest(String username,
                              String email,
                              String emailConfirm,
                              String password,
                              String passwordConfirm,

                              String firstname,
                              String lastname,

                              String gender,
                              String zipcode,
                              String birthdate,

                              String hintQuestion,
                              String hintAnswer,
                              String termsAgree,
                              OnApiResponseListener<SignupApiResponse> responseListener) {

        super(ApiConstants.SIGNUP_ENDPOINT_URL, responseListener);

        // The client id inputs go in before the signup fields.
        addClientIdToForm();

        // Calling super.addFormInput goes straight to the base implementation, so an override of
        // addFormInput in a subclass would not see these fields.
        super.addFormInput("username", username);
        // The password and its confirmation are sent as given. Any match check is left to the
        // caller or the server.
        super.addFormInput("password", password);
        super.addFormInput("email", email);
        super.addFormInput("emailconfirm", emailConfirm);
        super.addFormInput("pwconfirm", passwordConfirm);

        super.addFormInput("firstname", firstname);
        super.addFormInput("lastname", lastname);

        super.addFormInput("gender", gender);
        super.addFormInput("zipcode", zipcode);
        super.addFormInput("birthdate", birthdate);

        super.addFormInput("question", hintQuestion);
        super.addFormInput("answer", hintAnswer);
        super.addFormInput("terms_agree", termsAgree);
    }

    /**
     * This method processes the HTTPURLConnection results. It will be given the code passed from an HTTPURLConnection
     * as well as that connection's response string. From there the response should be processed and returned as
     * a custom {@link ApiResponse} object of this AsyncApiCall's generic type.
     *
     * @param responseCode the code returned from a HTTPURLConnection
     * @param responseString the string returned from a HTTPURLConnection.
     *
     * @return a custom {@link ApiResponse} object of this AsyncApiCall's generic type.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected ApiResponse<SignupApiResponse> processResponse(int responseCode, String responseString) {
        // The response code and the full body are logged. The code has no effect on parsing.
        Log.d("SignupFragment", "Sign Up: " + responseCode + ", response: " + responseString);
        Gson gson = new Gson();
        // A null or empty body gives null, and malformed JSON throws JsonSyntaxException.
        return gson.fromJson(responseString, API_RESPONSE_TYPE);
    }

    public static class SignupApiResponse {

        /**
         * This maps the JSON key "userid" to an int. A non-numeric value makes Gson throw, and a
         * missing key leaves 0.
         */
        @SerializedName("userid")
        private int mUserId;

        public SignupApiResponse(int mUserId) {
            this.mUserId = mUserId;
        }

        public int getUserId() {
            return mUserId;
        }

        public void setUserId(int mUserId) {
            this.mUserId = mUserId;
        }
    }
}
