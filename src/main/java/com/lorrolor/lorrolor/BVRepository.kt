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
        // execute() blocks the calling thread; body() is null for a non-success response.
        return service.getBlogs(params).execute().body()
    }

    suspend fun deleteBlogs(id: Int): ApiResponse<AsyncDeleteBlogCall.DeleteBlogApiResponse>? {
        val params = buildDefaultFieldMap()
        params[BLOG_ID] = id
        // A null body is replaced by a status code of -1, so this method never returns null.
        var response = service.deleteBlogs(params).execute().body()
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
