/*
 * Calls the signup email-verification endpoint for a user, sending client id, user id and
 * username, and parses the reply into a payload-less ApiResponse.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AsyncVerifyEmailRequest extends AsyncApiCall<Void>{

    /**
     * Declared protected rather than private, so subclasses can parse with the same type.
     */
    protected static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<Void>>(){}.getType();

    public AsyncVerifyEmailRequest(String userId, String username, OnApiResponseListener<Void> listener){
        super(ApiConstants.SIGNUP_VERIFY_EMAIL, listener);
        addClientIdToForm();
        super.addFormInput("userid", userId);
        super.addFormInput("username", username);
    }

    @Override
    protected ApiResponse<Void> processResponse(int statusCode, String responseBody) {
        return new Gson().fromJson(responseBody, API_RESPONSE_TYPE);
    }

}
