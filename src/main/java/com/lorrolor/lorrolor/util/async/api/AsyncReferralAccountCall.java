/*
 * Asks the referral account endpoint for a user's referral account, sending the client id inputs
 * plus the user id and token. The JSON reply is decoded with Gson into an ApiResponse holding a
 * ReferralAccount.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.lorrolor.lorrolor.referral.model.ReferralAccount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/*
    Referral Account Details
 */
public class AsyncReferralAccountCall extends AsyncApiCall<ReferralAccount> {

    private static final String TAG = "AsyncReferralAccount";
    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<ReferralAccount>>() {}.getType();

    public AsyncReferralAccountCall(String username,
                               String usertoken,
                               OnApiResponseListener<ReferralAccount> onApiResponseListener) {
        super(ApiConstants.REFERRAL_ACCOUNT_ENDPOINT_URL, onApiResponseListener);

        addClientIdToForm();

        addFormInput("userid", username);
        addFormInput("usertoken", usertoken);

    }

    @Override
    protected ApiResponse<ReferralAccount> processResponse(int responseCode, String responseString) {
        // The result comes from the body alone, so a reply that is not JSON surfaces as a Gson
        // exception rather than an error response.
        Gson gson = new Gson();
        return gson.fromJson(responseString, API_RESPONSE_TYPE);
    }
}
