/*
 * Sends a request to add a category or update one. The constructor targets ADD_UPDATE_CATEGORIES,
 * adds the client id and four form fields, and processResponse deserializes the reply into
 * ApiResponse<TabCategoriesItem> with Gson.
 */
package com.lorrolor.lorrolor.util.async.api;

import android.util.Log;

import com.lorrolor.lorrolor.categories.TabCategoriesItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 *  Adds a new category or updates an existing one.
 */
public class AsyncAddUpdateCategories extends AsyncApiCall<TabCategoriesItem> {
    private static final String TAG = "AsyncCategories";

    /**
     *  for De-Serialization
     */
    private static final
    Type API_RESPONSE_TYPE
            = new TypeToken<ApiResponse<TabCategoriesItem>>() {}.getType();

    /**
     * Constructor
     */
    public AsyncAddUpdateCategories(String userId, String userToken, String categoryId, String category,
                           AsyncApiCall.OnApiResponseListener<TabCategoriesItem> listener) {
        super(ApiConstants.ADD_UPDATE_CATEGORIES, listener);

        addClientIdToForm();
        addFormInput("userid", userId);
        addFormInput("usertoken", userToken);
        // Sends the lowercase literal "categoryid", not CATEGORY_ID_INPUT_FIELD ("CategoryID").
        addFormInput("categoryid", categoryId);
        addFormInput("category", category);
    }

    @Override
    protected ApiResponse<TabCategoriesItem> processResponse(int httpStatusCode, String response) {
        // map to our response data type
        Log.d(TAG, "Async Response: " + response);
        Gson gson = new Gson();
        // The TypeToken keeps the generic argument, so the response field is built as a
        // TabCategoriesItem. If response is null or empty, Gson returns null rather than an
        // ApiResponse.
        return (ApiResponse<TabCategoriesItem>) gson.fromJson(response, API_RESPONSE_TYPE);
    }
}
