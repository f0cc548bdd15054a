package com.lorrolor.lorrolor

import com.lorrolor.lorrolor.blogs.BlogListItemContent
import com.lorrolor.lorrolor.projects.model.BaseRepository
import com.lorrolor.lorrolor.util.async.api.ApiResponse
import com.lorrolor.lorrolor.util.async.api.ApiStatus
import com.lorrolor.lorrolor.util.async.api.AsyncDeleteBlogCall
import java.io.IOException

class BVRepository: BaseRepository() {
    companion object {
        const val BLOG_ID = "blogid"
        const val PAGE = "page"
    }

    @Throws(IOException::class)
    suspend fun getBlogsByPage(page: Int): ApiResponse<List<BlogListItemContent>>? {
        val params = buildDefaultFieldMap()
        params[PAGE] = page
        // execute() blocks the calling thread; body() is null for a non-success response. The HTTP
        // code is kept on the answer, as the Async* calls do, for the callers that check for 200.
        val response = service.getBlogs(params).execute()
        return response.body()?.apply { httpStatusCode = response.code() }
    }

    suspend fun deleteBlogs(id: Int): ApiResponse<AsyncDeleteBlogCall.DeleteBlogApiResponse>? {
        val params = buildDefaultFieldMap()
        params[BLOG_ID] = id
        // A null body is replaced by a status code of -1, so this method never returns null.
        val httpResponse = service.deleteBlogs(params).execute()
        var response = httpResponse.body()?.apply { httpStatusCode = httpResponse.code() }
        if (response == null) {
            val apiResponse = ApiResponse<AsyncDeleteBlogCall.DeleteBlogApiResponse>()
            val apiStatus = ApiStatus()
            apiStatus.setStatusCode(-1)
            apiResponse.setStatus(apiStatus)
            response = apiResponse
        }
        return response
    }
}
