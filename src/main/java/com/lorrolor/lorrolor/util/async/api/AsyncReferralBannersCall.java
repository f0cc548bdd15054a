/*
 * Fetches the list of referral banners for a user from the banners endpoint, posting the client id
 * inputs, user id and token. The reply is parsed into an ApiResponse wrapping a List of
 * ReferralBanners.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.lorrolor.lorrolor.referral.model.ReferralBanners;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/*
    Referral Banners
 */
public class AsyncReferralBannersCall extends AsyncApiCall<List<ReferralBanners>> {

    private static final String TAG = "AsyncReferralBanners";
    /**
     * Capturing List<ReferralBanners> inside the token lets Gson build a ReferralBanners object
     * for each element instead of generic maps.
     */
    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<List<ReferralBanners>>>() {}.getType();

    public AsyncReferralBannersCall(String username,
                                    String usertoken,
                                    OnApiResponseListener<List<ReferralBanners>> onApiResponseListener) {
        super(ApiConstants.REFERRAL_BANNERS_ENDPOINT_URL, onApiResponseListener);

        addClientIdToForm();

        addFormInput("userid", username);
        addFormInput("usertoken", usertoken);

    }

    @Override
    protected ApiResponse<List<ReferralBanners>> processResponse(int responseCode, String responseString) {
        Gson gson = new Gson();
        return gson.fromJson(responseString, API_RESPONSE_TYPE);
    }
}
