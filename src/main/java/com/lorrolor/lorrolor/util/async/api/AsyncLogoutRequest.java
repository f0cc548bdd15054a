/*
 * Logs a user out by posting user id, token, registration id and client id, and parses the reply
 * into an ApiResponse with no payload.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AsyncLogoutRequest extends AsyncApiCall<Void> {

    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<Void>>(){}.getType();

    public AsyncLogoutRequest(String strUserId,
                              String strUserToken,
                              String strGcmRegId,
                              OnApiResponseListener<Void> onApiResponseListener) {
        super(ApiConstants.LOGOUT_ENDPOINT_URL, onApiResponseListener);
        super.addFormInput("userid", strUserId);
        super.addFormInput("usertoken", strUserToken);
        // Sent under the same "regId" key the login request uses.
        super.addFormInput("regId", strGcmRegId);
        super.addClientIdToForm();
    }

    @Override
    protected ApiResponse<Void> processResponse(int httpStatus, String responseMessage) {
        // Only the status fields of the parsed reply carry information for the listener.
        Gson g = new Gson();
        return g.fromJson(responseMessage, API_RESPONSE_TYPE);
    }
}
