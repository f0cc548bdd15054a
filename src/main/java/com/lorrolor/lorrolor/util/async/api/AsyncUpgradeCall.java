/*
 * Fetches the upgrades available to a user, sending client id, user id and token, and parses the
 * reply into an ApiResponse whose payload is a list of Upgrade objects.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.lorrolor.lorrolor.upgrade.Upgrade;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AsyncUpgradeCall extends AsyncApiCall<List<Upgrade>> {


    /**
     * The TypeToken preserves List<Upgrade> so Gson builds Upgrade elements rather than untyped
     * values.
     */
    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<List<Upgrade>>>(){}.getType();
    public AsyncUpgradeCall(String userId, String userToken, OnApiResponseListener<List<Upgrade>> listener) {
        super(ApiConstants.GET_UPGRADES_ENDPOINT_URL, listener);

        addClientIdToForm();
        addFormInput("userid", userId);
        addFormInput("usertoken", userToken);

    }

    @Override
    protected ApiResponse<List<Upgrade>> processResponse(int statusCode, String responseBody) {
        return new Gson().fromJson(responseBody, API_RESPONSE_TYPE);
    }
}
