package com.lorrolor.lorrolor.util.async.api;

import android.graphics.Bitmap;
import android.util.Log;

import com.lorrolor.lorrolor.blogs.BlogContents;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;

/**
 * An API call representing submission of a new blog post
 */
public class AsyncNewBlogCall extends AsyncMultipartApiCall<AsyncNewBlogCall.NewBlogApiResponse> {

    /**
     * The TypeToken keeps the full generic type, which erasure would otherwise lose for Gson.
     */
    protected static final Type API_RESPONSE_TYPE =
            new TypeToken<ApiResponse<AsyncNewBlogCall.NewBlogApiResponse>>(){}.getType();

    /**
     * 1024 * 1024 = 1048576, passed as the maximum size when the picture is scaled down.
     */
    private static final int MAX_PICTURE_SIZE = 1024 * 1024; // 1 MegaByte

    /**
     * Creates an API call object ready for use. This call includes the client id inputs.
     *
     * @param username userid of the user for whom the call is being made
     * @param userToken user token for the user for whom the call is being made
     * @param usernick name of the user for whom the call is being made
     * @param contents blog contents to be added. Never null
     * @param picture picture to be attached to the blog post
     * @param userCacheDir a cache directory
     * @param responseListener a {@link OnApiResponseListener} that acts as the response callback method.
     */
    public AsyncNewBlogCall(
            String username,
            String userToken,
            String usernick,
            BlogContents contents,
            Bitmap picture,
            File userCacheDir,
            OnApiResponseListener<NewBlogApiResponse> responseListener) {

        super(ApiConstants.ADD_UPDATE_BLOG_ENDPOINT_URL, userCacheDir, responseListener);

        addClientIdToForm();

        addFormInput("userid", username);
        addFormInput("usertoken", userToken);
        addFormInput("username", usernick);

        addFormInput("display_date", contents.getDisplayDate());
        addFormInput("headline", contents.getHeadline());
        addFormInput("keywords", contents.getKeywords());
        addFormInput("story", contents.getStory());
        // The location is an int on BlogContents, so it is sent as its decimal text, for example 7
        // becomes "7".
        addFormInput("location", Integer.toString(contents.getLocation()));
        addFormInput("CategoryID", contents.getCategoryId());
        Log.d("new blog call", "category id: " +contents.getCategoryId());
        // The flag is sent as "1" when push is set and "0" otherwise.
        addFormInput("bPush", contents.isPushSent() ? "1" : "0");

        // If picture is null, no picture part is sent, because this class never adds pictures
        // through addPictureInput.
        setPictureInput("picture", picture, MAX_PICTURE_SIZE);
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
    protected ApiResponse<NewBlogApiResponse> processResponse(int responseCode, String responseString) {
        // The response code is only logged. An error body is parsed the same way as a success
        // body.
        Log.d("new blog", "new blog status: " +responseCode + ", response: " +responseString);
        Gson gson = new Gson();
        // Gson returns null for a null or empty response and throws JsonSyntaxException on
        // malformed JSON.
        return gson.fromJson(responseString, API_RESPONSE_TYPE);
    }

    public static class NewBlogApiResponse {
        /**
         * This maps the JSON key "blogid" onto the field. If the key is absent, the field stays 0.
         */
        @SerializedName("blogid")
        private int mBlogId;

        public NewBlogApiResponse(int mBlogId) {
            this.mBlogId = mBlogId;
        }

        public int getBlogId() {
            return mBlogId;
        }

        public void setBlogId(int mBlogId) {
            this.mBlogId = mBlogId;
        }
    }
}
