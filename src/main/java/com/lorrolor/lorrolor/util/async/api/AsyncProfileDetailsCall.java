package com.lorrolor.lorrolor.util.async.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * An API call representing retrieval of the profile details
 */
public class AsyncProfileDetailsCall extends AsyncApiCall<HashMap<String, String>> {

    /**
     * Every profile value is expected as a JSON string keyed by name. A nested object or array
     * fails to parse.
     */
    private static final Type API_RESPONSE_TYPE =
            new TypeToken<ApiResponse<HashMap<String, String>>>(){}.getType();

    /**
     * Creates an API call object ready for use. This call includes the client id inputs.
     *
     * @param username userid of the user for whom the call is being made
     * @param userToken user token for the user for whom the call is being made
     * @param responseListener a {@link OnApiResponseListener} that acts as the profile details
     *                         callback method.
     */
    public AsyncProfileDetailsCall(
            String username,
            String userToken,
            OnApiResponseListener<HashMap<String, String>> responseListener) {

        super(ApiConstants.PROFILE_DETAILS_ENDPOINT_URL, responseListener);

        addFormInput("userid", username);
        addFormInput("usertoken", userToken);

        // Here the client id is added after the user fields, while most other calls add it first.
        addClientIdToForm();
    }

    /**
     * This method processes the HTTPURLConnection results. It will be given the code passed from an HTTPURLConnection
     * as well as that connection's response string. From there the response should be processed and returned as
     * a custom {@link ApiResponse} object of this AsyncApiCall's generic type.
     *
     * @param responseCode the code returned from a HTTPURLConnection
     * @param responseString the string returned from a HTTPURLConnection.
     *
     * @return a custom {@link ApiResponse} object of this AsyncApiCall's generic type.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected ApiResponse<HashMap<String, String>> processResponse(int responseCode, String responseString) {
        Gson gson = new Gson();

        // The result is null for a null or empty response. responseCode is ignored.
        return gson.fromJson(responseString, API_RESPONSE_TYPE);
    }
}
