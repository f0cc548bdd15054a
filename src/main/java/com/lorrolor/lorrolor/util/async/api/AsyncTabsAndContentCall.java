/*
 * Requests the user's tabs and their content, sending client id, user id and token, and parses the
 * JSON reply into an ApiResponse carrying a TabResponse.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.lorrolor.lorrolor.tabsandcontent.TabResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AsyncTabsAndContentCall extends AsyncApiCall<TabResponse>{
    private static final String TAG = "AsyncReferralAccount";
    /**
     * This captured generic type tells Gson the payload is a TabResponse; it is created once per
     * class.
     */
    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<TabResponse>>(){}.getType();

    public AsyncTabsAndContentCall(String userId, String userToken, OnApiResponseListener<TabResponse> listener){

        super(ApiConstants.TABS_AND_CONTENT_ENDPOINT_URL, listener);
        addClientIdToForm();
        addFormInput("userid", userId);
        addFormInput("usertoken", userToken);
    }

    @Override
    protected ApiResponse<TabResponse> processResponse(int statusCode, String responseBody) {
        return new Gson().fromJson(responseBody, API_RESPONSE_TYPE);
    }
}
