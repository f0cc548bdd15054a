package com.lorrolor.lorrolor.util.async.api;

import android.util.Log;

import com.lorrolor.lorrolor.categories.TabCategoriesItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * An API call representing retrieval of the categories
 */
public class AsyncShortCategories extends AsyncApiCall<TabCategoriesItem> {

    private static final String TAG = "AsyncCategories";
    /**
     * A single TabCategoriesItem is expected even when several category ids are sent.
     */
    private static final Type API_RESPONSE_TYPE =
            new TypeToken<ApiResponse<TabCategoriesItem>>(){}.getType();

    /**
     * Creates an API call object ready for use. This call includes the client id inputs.
     *
     * @param username userid of the user for whom the call is being made
     * @param userToken user token for the user for whom the call is being made
     * @param categoriesId ids of the categories to retrieve
     * @param responseListener a {@link OnApiResponseListener} that acts as the TabCategoriesItem
     *                         creation callback method.
     */
    public AsyncShortCategories(
            String username,
            String userToken,
            List<String> categoriesId,
            OnApiResponseListener<TabCategoriesItem> responseListener) {

        super(ApiConstants.SHORT_CATEGORIES, responseListener);

        addClientIdToForm();

        addFormInput("userid", username);
        addFormInput("usertoken", userToken);

        // This adds one "categoryids" input per id under the same name. An empty list adds none, a
        // null list throws NullPointerException, and Iterable.forEach needs Android API 24.
        categoriesId.forEach(id -> addFormInput("categoryids", id));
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
    protected ApiResponse<TabCategoriesItem> processResponse(int responseCode, String responseString) {
        Gson gson = new Gson();

        // The whole response body is logged before parsing.
        Log.d(TAG, "Async Response: " +responseString);

        // responseCode is ignored. A null or empty body yields null.
        return gson.fromJson(responseString, API_RESPONSE_TYPE);
    }
}
