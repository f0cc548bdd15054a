/*
 * Deletes a category by id for the given user, logs the raw reply at debug level, and parses it
 * into an ApiResponse. The payload type is TabCategoriesItem, the same one category retrieval
 * uses.
 */
package com.lorrolor.lorrolor.util.async.api;

import android.util.Log;

import com.lorrolor.lorrolor.categories.TabCategoriesItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AsyncDeleteCategories extends AsyncApiCall<TabCategoriesItem> {

    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<TabCategoriesItem>>(){}.getType();
    private static final String TAG = "AsyncCategories";

    public AsyncDeleteCategories(String userId, String userToken, String CategoryId,
                               OnApiResponseListener<TabCategoriesItem> responseListener) {
        super(ApiConstants.DELETE_CATEGORIES, responseListener);
        addClientIdToForm();

        addFormInput("userid", userId);
        addFormInput("usertoken", userToken);
        // The category id is passed through as a string, unlike the blog calls, which take an int
        // and format it.
        addFormInput("categoryid", CategoryId);
    }

    @Override
    protected ApiResponse<TabCategoriesItem> processResponse(int httpStatus, String responseMessage) {
        Log.d(TAG, "Async Response: " + responseMessage);
        Gson g = new Gson();
        return g.fromJson(responseMessage, API_RESPONSE_TYPE);
    }
}
