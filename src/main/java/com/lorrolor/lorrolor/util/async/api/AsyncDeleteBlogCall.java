/*
 * Deletes one blog by id for the given user and parses the reply into an ApiResponse carrying a
 * DeleteBlogApiResponse. AsyncDeleteManyBlogs also runs this class inline, calling doInBackground
 * directly with a null listener for each id.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AsyncDeleteBlogCall extends AsyncApiCall<AsyncDeleteBlogCall.DeleteBlogApiResponse> {

    protected static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<DeleteBlogApiResponse>>(){}.getType();

    public AsyncDeleteBlogCall(String userId, String userToken, int blogIdToDelete,
                            OnApiResponseListener<DeleteBlogApiResponse> responseListener) {
        super(ApiConstants.DELETE_BLOG_ENDPOINT_URL, responseListener);
        addFormInput("userid", userId);
        addFormInput("usertoken", userToken);
        addFormInput("blogid", Integer.toString(blogIdToDelete));
        addClientIdToForm();
    }

    @Override
    protected ApiResponse<DeleteBlogApiResponse> processResponse(int statusCode, String response) {
        Gson g = new Gson();
        return g.fromJson(response, API_RESPONSE_TYPE);
    }

    /**
     * Gson fills mBlogId from the JSON key "blogid" through the annotation; the constructor is not
     * needed for parsing.
     */
    public static class DeleteBlogApiResponse {
        @SerializedName("blogid")
        private int mBlogId;

        public DeleteBlogApiResponse(int blogId){
            mBlogId = blogId;
        }

        public int getBlogId() {
            return mBlogId;
        }

        public void setBlogId(int blogId) {
            mBlogId = blogId;
        }
    }
}
