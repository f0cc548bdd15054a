/*
 * Fetches the user's blog list through a versioned response wrapper. When the reply does not fit
 * the list shape, it falls back to a wrapper with no payload, so the listener still receives the
 * server's status.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.lorrolor.lorrolor.blogs.BlogListItemContent;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AsyncBlogListCall extends AsyncApiCall<List<BlogListItemContent>> {

    /**
     * The result is assigned to an ApiResponse variable below, so VersionedApiResponse must be a
     * subtype of ApiResponse.
     */
    private static final Type API_RESPONSE_TYPE = new TypeToken<VersionedApiResponse<List<BlogListItemContent>>>() {}.getType();
    private static final Type API_RESPONSE_FAILED_TYPE = new TypeToken<ApiResponse<Void>>(){}.getType();

    public AsyncBlogListCall(String strUserId, String strUserToken, OnApiResponseListener<List<BlogListItemContent>> onApiResponseListener) {
        super(ApiConstants.BLOG_LIST_ENDPOINT_URL, onApiResponseListener);
        super.addFormInput("userid", strUserId);
        super.addFormInput("usertoken", strUserToken);
        super.addClientIdToForm();
    }

    @Override
    protected ApiResponse<List<BlogListItemContent>> processResponse(int httpStatus, String responseMessage) {
        Gson g = new Gson();

        ApiResponse<List<BlogListItemContent>> response;

        try {
            response = g.fromJson(responseMessage, API_RESPONSE_TYPE);
        } catch (JsonSyntaxException e){
            ApiResponse<Void> errorResponse = g.fromJson(responseMessage, API_RESPONSE_FAILED_TYPE);
            response = new ApiResponse<>();
            response.setStatus(errorResponse.getStatus());
            response.setHttpStatusCode(httpStatus);
        }

        return response;
    }
}
