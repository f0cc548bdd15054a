/*
 * Registers a registration id against a user id at the token-collector endpoint. Unlike the other
 * calls here, it sends no user token or client id. The reply is parsed into a payload-less
 * ApiResponse.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AsyncTokenCollectorByUserRequest extends AsyncApiCall<Void>{

    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<Void>>(){}.getType();
    public AsyncTokenCollectorByUserRequest(String userId, String regId, OnApiResponseListener<Void> listener) {
        super(ApiConstants.TOKEN_COLLECTOR_BYUSER, listener);

        // The super. prefix calls the base addFormInput directly, even if a subclass overrides it.
        super.addFormInput("userid", userId);
        super.addFormInput("regId", regId);
    }

    @Override
    protected ApiResponse<Void> processResponse(int statusCode, String responseBody) {
        return new Gson().fromJson(responseBody, API_RESPONSE_TYPE);
    }
}
