/*
 * Holds the wizard's paging state: the current page index and a stream of Paging messages that the
 * fragment observes. On creation it starts loading the last completed page on the IO dispatcher,
 * and the result arrives through the repository's LiveData, which is exposed here. Methods that
 * may run off the main thread go through postPaging. clearLoading, startLoading and navigateTo
 * instead set the value directly, so LiveData requires them to be called on the main thread.
 */
package com.lorrolor.lorrolor.setup

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorrolor.lorrolor.data.Resource
import com.lorrolor.lorrolor.setup.model.LastCompleted
import com.lorrolor.lorrolor.setup.model.repo.SetupRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SetupParentViewModel : ViewModel() {
    /**
     * Stays at -1 until navigateTo or activatePage runs, so a Loading message sent before that
     * carries -1.
     */
    var pageIdx: Int = -1
        private set

    private val setupRepo: SetupRepository
    val lastCompletedLiveData: MutableLiveData<Resource<LastCompleted>>
    var pageLiveData = MutableLiveData<Paging>()
    var parentLiveData = MutableLiveData<Resource<Any>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Posting to the main looper lets callers on any thread publish a value, and posts are
     * delivered in the order they were made.
     */
    private fun postPaging(paging: Paging) {
        mainHandler.post { pageLiveData.value = paging }
    }

    init {
        // The !! requires getInstance to return an instance.
        setupRepo = SetupRepository.getInstance()!!
        lastCompletedLiveData = setupRepo.lastCompletedLiveData
        // Runs in viewModelScope, so the load is cancelled if the ViewModel is cleared first.
        viewModelScope.launch(Dispatchers.IO) { setupRepo.getLastCompleted() }
    }

    fun clearLoading() {
        pageLiveData.value = Paging.Loading(pageIdx, false)
    }

    fun startLoading() {
        pageLiveData.value = Paging.Loading(pageIdx, true)
    }

    fun navigateTo(position: Int) {
        // The message carries the old index as page and the new one as nextPage. For example,
        // moving from 1 to 2 sends page=1, nextPage=2.
        pageLiveData.value = Paging.ActivatePage(pageIdx, position)
        pageIdx = position
    }

    fun activatePage(toPage: Int) {
        // The value is delivered later on the main thread, but pageIdx changes at once. Each post is
        // delivered in order.
        postPaging(Paging.ActivatePage(pageIdx, toPage))
        pageIdx = toPage
    }

    /**
     * success defaults to false, so validatePage(n) on its own reports failure, and the fragment
     * then hides Next.
     */
    fun validatePage(pageNo: Int, success: Boolean = false) {
        postPaging(Paging.Validated(pageNo, success))
    }

    fun showNextButton(show: Boolean) {
        postPaging(if (show) Paging.ShowNextButton else Paging.HideNextButton)
    }

    fun postSuccess(pageNo: Int) {

    }

    /**
     * For Loading, Validated and ActivatePage, page holds the page the message is about. The two
     * button objects carry 0.
     */
    sealed class Paging(val page: Int) {
        class Loading(currentPage: Int, val loading: Boolean) : Paging(currentPage)
        class Validate(page: Int, val showError: Boolean) : Paging(page) {
            var success = false
        }

        class Validated(page: Int, val success: Boolean) : Paging(page)
        class ActivatePage(current: Int, val nextPage: Int) : Paging(current)

        object ShowNextButton : Paging(0)
        object HideNextButton : Paging(0)
    }
}
