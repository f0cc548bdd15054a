/*
 * Deletes several blogs one after another on a single background task. It runs
 * AsyncDeleteBlogCall's request code inline for each id, then reports one combined ApiResponse to
 * the listener on the UI thread. The status and HTTP code reported are those of the last request
 * made, which is the first failure if one occurred.
 */
package com.lorrolor.lorrolor.util.async.api;

import android.os.AsyncTask;

import com.lorrolor.lorrolor.blogs.BlogListItemContent;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AsyncDeleteManyBlogs extends AsyncTask<Void, Void, ApiResponse<Void>> {

    private String mUserId;
    private String mUserToken;
    private List<Integer> mBlogsToDelete;
    private AsyncApiCall.OnApiResponseListener<Void> mListener;

    public AsyncDeleteManyBlogs(String userId, String userToken, List<Integer> blogIdsToDelete,
                                AsyncApiCall.OnApiResponseListener<Void> listener){
        mUserId = userId;
        mUserToken = userToken;
        mBlogsToDelete = blogIdsToDelete;
        mListener = listener;
    }

    public AsyncDeleteManyBlogs(String userId, String userToken, Set<BlogListItemContent> blogsToDelete,
                                AsyncApiCall.OnApiResponseListener<Void> listener){
        // Delegates with an empty list sized to the set, then fills it with the item ids in the
        // set's iteration order.
        this(userId, userToken, new ArrayList<Integer>(blogsToDelete.size()), listener);
        for (BlogListItemContent anItem : blogsToDelete){
            mBlogsToDelete.add(anItem.getBlogId());
        }
    }

    @Override
    protected ApiResponse<Void> doInBackground(Void... params) {
        ApiResponse<Void> response = new ApiResponse<>();

        ApiResponse<AsyncDeleteBlogCall.DeleteBlogApiResponse> lastApiResponse = null;
        for (Integer blogIdToDelete : mBlogsToDelete){
            // The null listener is never reached, because the call is not executed as a task;
            // doInBackground is public and runs inline on this task's thread.
            AsyncDeleteBlogCall deleteBlog = new AsyncDeleteBlogCall(mUserId, mUserToken, blogIdToDelete, null);
            lastApiResponse = deleteBlog.doInBackground();

            // Stop at the first failed deletion.
            // Positive non-zero return statuses (business logic errors) are ignored.
            if (lastApiResponse.getHttpStatusCode() != HttpURLConnection.HTTP_OK || lastApiResponse.getStatusCode() < 0){
                break;
            }
        }

        // With an empty id list no request is made, and the listener gets a fresh ApiResponse with
        // nothing copied into it.
        if (lastApiResponse != null){
            response.setStatus(lastApiResponse.getStatus());
            response.setHttpStatusCode(lastApiResponse.getHttpStatusCode());
        }

        return response;
    }

    @Override
    protected void onPostExecute(ApiResponse<Void> voidApiResponse) {
        super.onPostExecute(voidApiResponse);

        mListener.OnApiResponse(voidApiResponse);
    }
}
