package com.lorrolor.lorrolor.util.async.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * An asynchronous object that retrieves a RSS Feed List from the server for a specific user
 */
public class AsyncRetrieveRssFeed extends AsyncApiCall<HashMap<String, String>> {

    /**
     * It has package-private access, so other calls in this package can parse with the same type.
     * Every value must be a JSON string.
     */
    static final Type API_RESPONSE_TYPE =
            new TypeToken<ApiResponse<HashMap<String, String>>>(){}.getType();

    /**
     * Creates an API call object ready for use. This call includes the client id inputs.
     *
     * @param userId id of the user whose RssFeed is being retrieved
     * @param userToken user token for the user whose RssFeed is being retrieved
     * @param responseListener a {@link OnApiResponseListener} that acts as the parsing callback method.
     */
    public AsyncRetrieveRssFeed(String userId,
                                String userToken,
                                OnApiResponseListener<HashMap<String, String>> responseListener) {
        super(ApiConstants.RETRIEVE_FEED, responseListener);

        addFormInput("userid", userId);
        addFormInput("usertoken", userToken);

        // The client id is added after the user fields.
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

        // responseCode is not used. A null or empty body returns null, and malformed JSON throws
        // JsonSyntaxException.
        Gson gson = new Gson();
        return gson.fromJson(responseString, API_RESPONSE_TYPE);
    }

}
