/*
 * Requests one blog's details by posting user id, token, blog id and client id, and reads the JSON
 * reply into an ApiResponse holding a BlogDetails.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.lorrolor.lorrolor.blogs.BlogDetails;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AsyncBlogDetailsCall extends AsyncApiCall<BlogDetails> {

    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<BlogDetails>>() {}.getType();

    public AsyncBlogDetailsCall(String strUserId,
                                String strUserToken,
                                int blogId,
                                OnApiResponseListener<BlogDetails> onApiResponseListener) {
        super(ApiConstants.BLOG_DETAILS_ENDPOINT_URL, onApiResponseListener);
        super.addFormInput("userid", strUserId);
        super.addFormInput("usertoken", strUserToken);
        // The int is sent as its decimal text, e.g. 42 becomes "blogid=42".
        super.addFormInput("blogid", Integer.toString(blogId));
        super.addClientIdToForm();
    }

    @Override
    protected ApiResponse<BlogDetails> processResponse(int httpStatus, String responseMessage) {
        // An empty or non-matching reply leads the base class to report status -2.
        Gson g = new Gson();
        return g.fromJson(responseMessage, API_RESPONSE_TYPE);
    }
}
