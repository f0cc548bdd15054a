/*
 * Checks a username by POSTing to a URL ending in the encoded name. It hands the raw reply text to
 * MockApiResponse instead of parsing it with Gson.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

public class AsyncCheckUsername extends AsyncApiCall<String> {

    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<String>>(){}.getType();

    public AsyncCheckUsername(String username, OnApiResponseListener<String> responseListener) {
        // The username is percent-encoded and appended to the URL. No fields are added, so the POST has no
        // body.
        super(ApiConstants.CHECK_USERNAME_AVAILABILITY + encode(username), responseListener);
    }

    private static String encode(String value) {
        try {
            // Form encoding turns a space into "+", which a URL path reads literally, so it
            // becomes "%20", e.g. "a b" gives "a%20b". A literal "+" is already "%2B" and is left
            // alone.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected ApiResponse<String> processResponse(int httpStatus, String responseMessage) {
        return ApiResponse.<String>MockApiResponse(responseMessage);
    }
}
