package com.lorrolor.lorrolor.util.async.api;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AsyncCheckUsername extends AsyncApiCall<String> {

    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<String>>(){}.getType();

    public AsyncCheckUsername(String username, OnApiResponseListener<String> responseListener) {
        // The username is appended to the URL unencoded. No fields are added, so the POST has no
        // body.
        super(ApiConstants.CHECK_USERNAME_AVAILABILITY + username, responseListener);
    }

    @Override
    protected ApiResponse<String> processResponse(int httpStatus, String responseMessage) {
        // The raw body is handed over without JSON parsing, so any text the server returns is
        // accepted.
        return ApiResponse.<String>MockApiResponse(responseMessage);
    }
}
