/*
 * Retrieves a user's referral status from the status endpoint, posting the client id inputs, user
 * id and token. The JSON reply is decoded with Gson into an ApiResponse holding a ReferralStatus.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.lorrolor.lorrolor.referral.model.ReferralStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/*
    Referral Status
 */
public class AsyncReferralStatusCall extends AsyncApiCall<ReferralStatus> {

    private static final String TAG = "AsyncReferralStatus";
    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<ReferralStatus>>() {}.getType();

    public AsyncReferralStatusCall(String username,
                                   String usertoken,
                                   OnApiResponseListener<ReferralStatus> onApiResponseListener) {
        super(ApiConstants.REFERRAL_STATUS_ENDPOINT_URL, onApiResponseListener);

        addClientIdToForm();

        addFormInput("userid", username);
        addFormInput("usertoken", usertoken);

    }

    @Override
    protected ApiResponse<ReferralStatus> processResponse(int responseCode, String responseString) {
        // Gson maps the body through the captured generic type, so the payload arrives as a
        // ReferralStatus.
        Gson gson = new Gson();
        return gson.fromJson(responseString, API_RESPONSE_TYPE);
    }
}
