/*
 * Requests the detailed referral report for a user from the stats endpoint, with the client id
 * inputs, user id and token as form fields. The JSON reply becomes an ApiResponse wrapping a List
 * of ReferralDetailedStats.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.lorrolor.lorrolor.referral.model.ReferralDetailedStats;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/*
    Referral Detail Report
 */
public class AsyncReferralDetailedStatsApiCall extends AsyncApiCall<List<ReferralDetailedStats>> {

    private static final String TAG = "AsyncReferralDetailed";
    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<List<ReferralDetailedStats>>>() {}.getType();

    public AsyncReferralDetailedStatsApiCall(String username,
                                             String usertoken,
                                             OnApiResponseListener<List<ReferralDetailedStats>> onApiResponseListener) {
        super(ApiConstants.REFERRAL_STATS_ENDPOINT_URL, onApiResponseListener);

        addClientIdToForm();

        addFormInput("userid", username);
        addFormInput("usertoken", usertoken);

    }

    @Override
    protected ApiResponse<List<ReferralDetailedStats>> processResponse(int responseCode, String responseString) {
        // A new Gson is built on each call. The outcome is read from the decoded body, so success
        // or failure has to be checked in the returned ApiResponse.
        Gson gson = new Gson();
        return gson.fromJson(responseString, API_RESPONSE_TYPE);
    }
}
