package com.lorrolor.lorrolor.blogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.lorrolor.lorrolor.BVRepository
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.data.AppDatabase
import com.lorrolor.lorrolor.data.Resource
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.util.async.api.ApiResponse
import com.lorrolor.lorrolor.util.async.api.AsyncDeleteBlogCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Holds one paged blog list per logged-in user, cached in the local database, plus the current
 * multi-selection.
 */
class BlogViewModel : ViewModel() {

    private val blogDao: BlogDao by lazy {
        AppDatabase.GetInstance(ManagementApp.instance).blogDao
    }
    private val _statusLiveData: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    val statusLiveData: LiveData<Resource<Boolean>> = _statusLiveData
    /**
     * Keyed by user id, so switching accounts does not reuse another user's page count.
     */
    private val lastPageFetched: MutableMap<String, Int> = HashMap()
    private val bvRepository: BVRepository by lazy {
        BVRepository()
    }
    private var scrollToTop = false
    private val selectedItems: MutableSet<BlogListItemContent> = HashSet()
    val selectedIdx: HashSet<Int> = HashSet()
    private lateinit var currentId: String
    private val _blogLiveData: MutableLiveData<List<BlogListItemContent>> =
        MutableLiveData(emptyList())
    val blogLiveData: LiveData<List<BlogListItemContent>> = _blogLiveData
    val blogLiveDataResponse: MutableLiveData<ApiResponse<List<BlogListItemContent>>> =
        MutableLiveData()
    var touchEnabled = false
    var ignoreLongPresses = false
    var selectionMode = false
    var endOfList = false

    /**
     * Asks for the page holding the item 10 rows below the given position, so loading starts
     * before the bottom is reached; position 45 gives item 55, which is page 2.
     */
    fun sendEndSignal(position: Int) {
        viewModelScope.launch {
            fetch(position + 10)
        }
    }

    /**
     * Set once the Blogs page has chosen its account. The choice's login may reach the observer
     * merged with the earlier ones into a first value, which then asks for page 1 as well.
     */
    var accountChosen = false

    // The first login shows the cached rows, with no network call unless the page's account
    // was chosen before it came; a later login change fetches page 1 for the new user.
    private val loginObserver = Observer<LoginEntity?> {
            it?.let {
                if (this::currentId.isInitialized) {
                    currentId = it.userId
                    viewModelScope.launch { fetch(0) }
                } else {
                    val fetchToo = accountChosen
                    currentId = it.userId
                    viewModelScope.launch(Dispatchers.IO) {
                        touchEnabled = true
                        ignoreLongPresses = false
                        _blogLiveData.postValue(blogDao.allBlogs(it.userId))
                        if (fetchToo) fetch(0)
                    }
                }
            }
        }

    init {
        ManagementApp.currentLoginLiveData.observeForever(loginObserver)
    }

    override fun onCleared() {
        ManagementApp.currentLoginLiveData.removeObserver(loginObserver)
    }

    fun deselectBlog(b: BlogListItemContent, idx: Int) {
        selectedItems.remove(b)
        selectedIdx.remove(idx)
    }

    fun selectBlog(b: BlogListItemContent, idx: Int) {
        selectedItems.add(b)
        selectedIdx.add(idx)
    }

    fun isSelectionsEmpty(): Boolean = selectedItems.isEmpty()

    fun selectionSize(): Int = selectedItems.size

    fun selectionsIterator(): Iterable<BlogListItemContent> = selectedItems

    fun clearSelections() {
        selectedItems.clear()
        selectedIdx.clear()
    }

    suspend fun fetch(bottomItem: Int, deleteOnSuccess: Boolean = false) {
        // The request goes out for the login current now; its answer is filed under that owner
        // even when another account has been chosen meanwhile.
        val owner = currentId
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            try {
                // The request is built with the login current when this runs. Once another
                // account has been made current, it would ask for that account's page and file it
                // under the owner, so it is not sent.
                val login = bvRepository.loginEntity
                if (login != null && login.userId != owner) return@withContext
                // Pages hold 50 items each; pages already loaded are skipped
                val newDigit = (bottomItem / 50 + 1)
                // The check is strictly greater, so the most recently fetched page is fetched
                // again.
                if ((lastPageFetched[owner] ?: 0) > newDigit) {
                    return@withContext
                }
                // Touch and long presses stay blocked until a page is stored; on failure they stay
                // blocked.
                touchEnabled = false
                ignoreLongPresses = true
                // Only page 1 reports loading as true.
                _statusLiveData.postValue(Resource.loading(newDigit <= 1))
                val apiResponse: ApiResponse<List<BlogListItemContent>>? =
                    bvRepository.getBlogsByPage(newDigit)
                apiResponse?.let {
                    if (apiResponse.statusCode == 0) {
                        lastPageFetched[owner] = newDigit
                        // The old rows are cleared only after a successful response, so a failed
                        // refresh keeps the cached list.
                        if (deleteOnSuccess) {
                            blogDao.deleteAll(owner)
                        }
                        // A short page marks the last one.
                        endOfList = it.response.size < 50
                        blogDao.insertAll(it.response.mapIndexed { i, t ->
                            t.order = newDigit * 50 - 50 + i
                            t.ownerId = owner
                            t
                        })
                        if (!selectionMode) {
                            touchEnabled = true
                            ignoreLongPresses = false
                        }
                        // Set on the main thread, after the loading state this fetch posted:
                        // posted, the list could merge into a list post still pending and be handed
                        // on before that loading state, and the list would stay busy.
                        if (owner == currentId) {
                            val rows = blogDao.allBlogs(owner)
                            withContext(Dispatchers.Main) { _blogLiveData.value = rows }
                        }
                    } else {
                        blogLiveDataResponse.postValue(it)
                    }
                }

            } catch (t: Throwable) {
                _statusLiveData.postValue(Resource.error("", t))
            }
        }
    }

    fun isSelected(item: BlogListItemContent) = selectedItems.contains(item)

    fun deleteByIds(blogsToDelete: Set<Int>): LiveData<ApiResponse<AsyncDeleteBlogCall.DeleteBlogApiResponse>> =
        liveData {
            withContext(Dispatchers.IO) {
                val userAssigned = ManagementApp.currentLoginLiveData.value?.userId ?: ""
                // Deletion stops at the first failed call; the list is reposted either way, which
                // ends the busy state and drops the rows already deleted.
                blogsToDelete.forEach {
                    val response = try {
                        bvRepository.deleteBlogs(it)!!
                    } catch (e: IOException) {
                        ApiResponse<AsyncDeleteBlogCall.DeleteBlogApiResponse>().apply { httpStatusCode = ApiResponse.HTTP_STATUS_NO_INTERNET }
                    }
                    if (response.statusCode == 0) {
                        blogDao.delete(userAssigned, it)
                        emit(response)
                    } else {
                        emit(response)
                        _blogLiveData.postValue(blogDao.allBlogs(userAssigned))
                        return@withContext
                    }
                }
                _blogLiveData.postValue(blogDao.allBlogs(userAssigned))

            }
        }

    fun setScrollToTop(scrollToTop: Boolean) {
        this.scrollToTop = scrollToTop
    }

    /**
     * This is a one-shot read: it returns the flag and then clears it.
     */
    fun getScrollToTop(): Boolean {
        val scroll = scrollToTop
        scrollToTop = false
        return scroll
    }

    fun refresh() {
        // The count is reset so that page 1 is not skipped by the check in fetch.
        lastPageFetched[currentId] = 0
        selectionMode = false
        clearSelections()
        endOfList = false
        viewModelScope.launch { fetch(1, true) }
    }
}
