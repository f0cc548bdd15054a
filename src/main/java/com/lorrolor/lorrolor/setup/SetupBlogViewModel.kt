/*
 * Loads, updates and deletes blog entries through the shared setup repository on IO threads,
 * reporting results through one LiveData that the base class also exposes as mainViewModel. A
 * successful delete reloads the list, while an update posts a bare success or an error tagged
 * UPDATE_BLOG.
 */
package com.lorrolor.lorrolor.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lorrolor.lorrolor.data.Resource
import com.lorrolor.lorrolor.setup.model.BlogEntry
import com.lorrolor.lorrolor.setup.model.repo.SetupRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SetupBlogViewModel : PageViewModel() {
    internal val setupRepo = SetupRepository.getInstance()!!
    /**
     * Jobs end when the ViewModel is cleared but run off the main thread, which is why results use
     * postValue.
     */
    private val coroutineContext = viewModelScope.coroutineContext + Dispatchers.IO
    var currentBlogEntry = BlogEntry()
    var isNavigatedTo = true
    val liveData = MutableLiveData<Resource<List<BlogEntry>>>()
    val base64Builder by lazy { Base64Builder("blg") }
    var modifyingImage = false
    init {
        mainViewModel = liveData as LiveData<out Resource<Any?>>
    }

    /**
     * Returns the LiveData at once; the list arrives later, when the repository read finishes.
     */
    fun getJson() : LiveData<Resource<List<BlogEntry>>> {
        viewModelScope.launch(coroutineContext) {
            val response = setupRepo.blogs
            liveData.postValue(response)
        }
        return liveData
    }

    fun updateServer(entry: BlogEntry) {
        viewModelScope.launch(coroutineContext) {
            entry.run { id = id ?: 0 }

            val status = setupRepo.updateBlog(entry)
            if (status.isSuccessful())
                liveData.postValue(Resource.updateSuccess(null))
            else
                liveData.postValue(Resource.error(UPDATE_BLOG,null))
        }
    }

    fun deleteBlog(entry: BlogEntry) {
        viewModelScope.launch(coroutineContext) {
            val status = setupRepo.deleteBlog(entry).status
            // A status of 1 or 3 reloads the list; any other value posts an error tagged
            // DELETE_BLOG.
            if (status == 1 || status == 3) {
                getJson()
            } else
                liveData.postValue(Resource.error(DELETE_BLOG,null))
        }
    }
}
