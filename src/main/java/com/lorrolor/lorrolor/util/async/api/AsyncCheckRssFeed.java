/*
 * Posts the user's credentials and client id to the feed-check endpoint and parses the reply
 * payload as a flat map from string keys to string values.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class AsyncCheckRssFeed extends AsyncApiCall<HashMap<String, String>> {

    /**
     * Gson fills the map only from a JSON object with scalar values; a nested object or array
     * makes parsing fail, which the base class reports as -2.
     */
    static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<HashMap<String, String>>>(){}.getType();

    public AsyncCheckRssFeed(String userId, String userToken,
                             OnApiResponseListener<HashMap<String, String>> responseListener) {
        super(ApiConstants.CHECK_RSS_FEED_END_POINT, responseListener);

        addFormInput("userid", userId);
        addFormInput("usertoken", userToken);
        addClientIdToForm();
    }

    @Override
    protected ApiResponse<HashMap<String, String>> processResponse(int statusCode, String response) {
        Gson g = new Gson();
        return g.fromJson(response, API_RESPONSE_TYPE);
    }
}
