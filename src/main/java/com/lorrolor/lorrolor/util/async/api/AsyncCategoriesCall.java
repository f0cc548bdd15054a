/*
 * Retrieves the user's categories by posting client id, user id and token. It logs the raw reply
 * at debug level and parses it into an ApiResponse holding a TabCategoriesItem.
 */
package com.lorrolor.lorrolor.util.async.api;

import android.util.Log;

import com.lorrolor.lorrolor.categories.TabCategoriesItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AsyncCategoriesCall extends AsyncApiCall<TabCategoriesItem> {

    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<TabCategoriesItem>>(){}.getType();
    private static final String TAG = "AsyncCategoriesCall";

    public AsyncCategoriesCall(String userId, String userToken,
                                 OnApiResponseListener<TabCategoriesItem> responseListener) {
        super(ApiConstants.RETRIEVE_CATEGORIES, responseListener);
        addClientIdToForm();

        addFormInput("userid", userId);
        addFormInput("usertoken", userToken);
    }

    @Override
    protected ApiResponse<TabCategoriesItem> processResponse(int httpStatus, String responseMessage) {
        // The whole reply body is written to the debug log before parsing, so it appears in full
        // on every successful call.
        Log.d(TAG, "Async Response: " + responseMessage);
        Gson g = new Gson();
        return g.fromJson(responseMessage, API_RESPONSE_TYPE);
    }
}
