/*
 * Removes the user's RSS feed by posting client id, user id and token. It parses the reply into an
 * ApiResponse with no payload, so only its status fields carry information.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AsyncDeleteRssFeed  extends AsyncApiCall<Void> {

    protected static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<Void>>(){}.getType();

    public AsyncDeleteRssFeed(String userId, String userToken,
                              OnApiResponseListener<Void> responseListener) {
        super(ApiConstants.DELETE_RSS_FEED_END_POINT, responseListener);
        addClientIdToForm();

        addFormInput("userid", userId);
        addFormInput("usertoken", userToken);
    }

    @Override
    protected ApiResponse<Void> processResponse(int statusCode, String response) {
        Gson g = new Gson();
        return g.fromJson(response, API_RESPONSE_TYPE);
    }
}
