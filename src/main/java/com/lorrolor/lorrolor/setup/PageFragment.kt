/*
 * Base fragment for one numbered page of a multi-page setup flow. Both view models come from the
 * activity's ViewModelProvider, so every page shares one parent view model and a page's state
 * outlives its fragment view. The parent's pageLiveData drives each page. An ActivatePage event
 * makes the page whose number equals page send its JSON and the page equal to nextPage run its
 * navigation, while Validate runs validatePage on every observing page. Subclasses supply the view
 * model classes and the sending, navigation and validation steps.
 */
package com.lorrolor.lorrolor.setup

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.lorrolor.R
import com.lorrolor.lorrolor.data.Resource
import com.lorrolor.lorrolor.retrofit.basicTILSetup
import com.lorrolor.lorrolor.setup.SetupParentViewModel.Paging
import com.google.android.material.textfield.TextInputLayout

abstract class PageFragment<PageVM : PageViewModel, ParentVM : SetupParentViewModel, Binding : Any>(val pageNo: Int) : Fragment() {

    /**
     * Subclasses must assign this before reading it, or the lateinit access throws.
     */
    protected lateinit var binding: Binding

    abstract val pageVMType: Class<PageVM>
    /**
     * The lazy lookup calls requireActivity, so the first access has to happen while the fragment
     * is attached.
     */
    protected val pageViewModel: PageVM by lazy { ViewModelProvider(requireActivity()).get(pageVMType) }

    abstract val parentVMType: Class<ParentVM>
    protected val parentViewModel: ParentVM by lazy { ViewModelProvider(requireActivity()).get(parentVMType) }

    /**
     * Kept on the page view model, so the flag survives recreation of the fragment's view.
     */
    protected var dirty: Boolean
        get() = pageViewModel.dirty
        set(value) {pageViewModel.dirty = value}

    open fun onPreviewClicked() {}
    abstract fun sendJson()
    abstract fun pageNavigation()
    fun basicTILSetup(
        til: TextInputLayout,
        baseText: CharSequence?,
        maxText: Int,
        @DrawableRes startDrawable: Int = -1,
        writeBack: (String)->Unit
    ) {
        til.basicTILSetup(baseText, maxText, startDrawable) {
            // Every text change made through this wrapper marks the page dirty before writeBack
            // receives the new string.
            dirty = true
            writeBack(it)
        }
    }


    open fun onNextClicked() : Boolean {
        return false
    }
    abstract fun validatePage(showError: Boolean = true): Boolean

    override fun onResume() {
        super.onResume()
        //if we are returning here from a successful upload, the loading should go away
        //likewise if we are returning from an upload error
        val value = pageViewModel.mainViewModel.value
        // A null value or a status of 0 leaves the loading state as it is, and any other status
        // clears it.
        if (value != null && value.status != 0) {
            parentViewModel.clearLoading()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so events stop once the view is destroyed. When pageNo
        // equals both page and nextPage, sendJson runs before pageNavigation.
        parentViewModel.pageLiveData.observe(viewLifecycleOwner, Observer { paging ->
            when (paging) {
                is Paging.ActivatePage -> {

                    if (paging.page == pageNo) {
                        sendJson()
                    }

                    if (paging.nextPage == pageNo) {
                        pageNavigation()
                    }
                }
                is Paging.Validate -> {
                    validatePage()
                }
                else -> {}
            }
        })
    }

    override fun onPause() {
        super.onPause()
    }

    protected fun handleError(profileRes: Resource<*>) {
        MaterialDialog(requireContext()).show {
            message(R.string.err_setup_retry)
            positiveButton(R.string.btnRetry) { dlg ->
                if (profileRes.status == 2) {
                    sendJson()
                } else {
                    pageNavigation()
                }
                dlg.dismiss()
            }
            negativeButton(R.string.cancel_blog_cancel) { dlg ->
                dlg.dismiss()
            }
        }
    }
}
