/*
 * Reuses the new-blog request to update an existing blog. The parent constructor fills the form
 * from the existing contents; this class then adds the blog id and, when asked, a flag to drop the
 * picture. After parsing, the id that was sent is written into the response payload.
 */
package com.lorrolor.lorrolor.util.async.api;

import android.graphics.Bitmap;

import com.lorrolor.lorrolor.blogs.BlogContents;
import com.google.gson.Gson;

import java.io.File;

public class AsyncUpdateBlogCall extends AsyncNewBlogCall {

    /**
     * Set once in the constructor so processResponse can stamp it onto the parsed reply.
     */
    private int mBlogId;

    public AsyncUpdateBlogCall(String userId, String userToken, String username, BlogContents existingBlog,
                               Bitmap picture, boolean isPictureRemoved,
                               File cacheDir, OnApiResponseListener<NewBlogApiResponse> listener) {

        super(userId, userToken, username, existingBlog, picture, cacheDir, listener);

        // existingBlog must be non-null, since getBlogId here would throw on null.
        mBlogId = existingBlog.getBlogId();

        // update blog requires blogId as input
        addFormInput("blogid", Integer.toString(existingBlog.getBlogId()));

        // add input to set picture null
        if (isPictureRemoved) {
            addFormInput("RemovePicture", "1");
            // Resets the picture input to an empty name and null bitmap alongside the removal
            // flag.
            setPictureInput("",null,1024);
        }
    }


    @Override
    protected ApiResponse<NewBlogApiResponse> processResponse(int statusCode, String responseBody) {
        // API_RESPONSE_TYPE is not declared in this class and comes from AsyncNewBlogCall, so both
        // calls parse the same payload type.
        ApiResponse<NewBlogApiResponse> apiResponse = new Gson().fromJson(responseBody, API_RESPONSE_TYPE);

        // set blogId (an error answer, such as an expired token, carries no response)
        if (apiResponse != null && apiResponse.getResponse() != null) {
            apiResponse.getResponse().setBlogId(mBlogId);
        }

        return apiResponse;
    }
}
