/*
 * Holds the blog being added or updated, and republishes to observers each new-blog API answer it
 * receives as listener.
 */
package com.lorrolor.lorrolor.blogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorrolor.lorrolor.util.async.api.ApiResponse
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall
import com.lorrolor.lorrolor.util.async.api.AsyncNewBlogCall

class AddUpdateBlogViewModel : ViewModel(), AsyncApiCall.OnApiResponseListener<AsyncNewBlogCall.NewBlogApiResponse> {
    private val _responseLiveData = MutableLiveData<ApiResponse<AsyncNewBlogCall.NewBlogApiResponse>>()
    val responseLiveData: LiveData<ApiResponse<AsyncNewBlogCall.NewBlogApiResponse>> = _responseLiveData

    /**
     * Must be assigned before it is first read, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var blogContents: BlogContents

    var isCopy: Boolean = false

    /**
     * postValue works from any thread; if several posts arrive before delivery, only the last is
     * kept.
     */
    override fun OnApiResponse(data: ApiResponse<AsyncNewBlogCall.NewBlogApiResponse>) {
        _responseLiveData.postValue(data)
    }
}
