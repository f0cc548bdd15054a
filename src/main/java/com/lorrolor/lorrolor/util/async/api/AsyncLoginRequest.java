/*
 * Logs a user in by posting username, password, registration id and client id, then parses the
 * reply into an ApiResponse holding a LoginEntity. The username given to the constructor is copied
 * into the parsed entity in processResponse, which runs later on the background thread.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AsyncLoginRequest extends AsyncApiCall<LoginEntity> {

    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<LoginEntity>>(){}.getType();
    /**
     * Kept so the parsed entity carries the name that was sent.
     */
    private String mUsername;

    public AsyncLoginRequest(String username, String password, String strRegId,
                             OnApiResponseListener<LoginEntity> onApiResponseListener) {
        super(ApiConstants.LOGIN_ENDPOINT_URL, onApiResponseListener);

        mUsername = username;
        super.addFormInput("username", username);
        super.addFormInput("password", password);
        super.addFormInput("regId", strRegId);
        super.addClientIdToForm ();
    }

    @Override
    protected ApiResponse<LoginEntity> processResponse(int httpStatus, String responseMessage) {
        Gson g = new Gson();
        ApiResponse<LoginEntity> response = g.fromJson(responseMessage, API_RESPONSE_TYPE);
        // A refused login (wrong password, unverified account) has no response body; its status
        // and description still reach the listener.
        if (response.getResponse() != null) {
            response.getResponse().setUsername(mUsername);
        }
        return response;
    }
}
