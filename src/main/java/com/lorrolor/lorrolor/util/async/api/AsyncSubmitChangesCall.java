/*
 * Fetches the app-change values stored for a user, sending user id, token and client id as form
 * fields, and parses the reply into an ApiResponse whose payload is a string-to-string map.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class AsyncSubmitChangesCall extends AsyncApiCall<HashMap<String,String>> {

    /**
     * The TypeToken keeps the nested HashMap<String,String> argument so Gson can fill the payload
     * as that map type.
     */
    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<HashMap<String,String>>>(){}.getType();
    public AsyncSubmitChangesCall(String userId, String userToken, OnApiResponseListener<HashMap<String,String>> listener) {
        super( ApiConstants.GET_APP_CHANGE, listener);

        addFormInput("userid",userId);
        addFormInput("usertoken",userToken);
        addClientIdToForm();
    }


    @Override
    protected ApiResponse<HashMap<String,String>> processResponse(int statusCode, String responseBody) {
        return new Gson().fromJson(responseBody, API_RESPONSE_TYPE);
    }
}
