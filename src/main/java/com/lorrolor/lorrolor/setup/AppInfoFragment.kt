/*
 * Runs one setup page where the user edits an app's name, short and long descriptions, keyword
 * chips and icon image. The page view model's appInfoLiveData status drives the page: it starts or
 * clears the parent's loading state, fills the fields and chips, reports errors, or reports a
 * successful post. Any edit sets dirty. sendJson posts only when the fields or the chips changed
 * and validatePage passes, and onDestroy posts any remaining dirty edits. The validation lambdas
 * set up in setupValidationViews are used both on focus loss and by validatePage. A picked image
 * comes back through onActivityResult, where cropping goes to the view model's base64Builder.
 */
package com.lorrolor.lorrolor.setup

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.lorrolor.R
import com.lorrolor.lorrolor.setup.model.AppInfo
import com.lorrolor.lorrolor.setup.view.AppStorePageView
import com.lorrolor.lorrolor.util.ChipManager
import com.lorrolor.databinding.SetupAppinfoBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout

class AppInfoFragment : PageFragment<AppInfoViewModel, SetupParentViewModel, SetupAppinfoBinding>(0) {

    /**
     * Holds the last AppInfo delivered with status 1; the preview reads its image. It stays null
     * until the first load.
     */
    private var currentAppInfo:AppInfo?=null
    private lateinit var chipManager: ChipManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SetupAppinfoBinding.inflate(inflater) //Automatically inflates
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Installs the validation lambdas before the observer starts, so later focus handlers and
        // validatePage can call them.
        setupValidationViews()

        //Setin up chip group manager, which has the data and methods for handling categories
        chipManager = ChipManager(binding.tilKeyword,binding.cgKeyword,this)

        binding.btnImagepicker.setOnClickListener {
            askFilePermission()
        }


        pageViewModel.appInfoLiveData.observe(viewLifecycleOwner, Observer {
            // Status: 0 loading, 1 loaded, -1 and 2 error, 3 posted
            when (it.status) {
                0 -> parentViewModel.startLoading()
                1 -> it.data?.let {
                    currentAppInfo = it
                    // Empties the chip group so that a repeated status-1 emission starts without
                    // the chips from the previous load.
                    binding.cgKeyword.removeAllViews()
                    //Setting up Edit texts
                    basicTILSetup(binding.tilName,it.appName,30){dirty=true}
                    basicTILSetup(binding.tilLong,it.longDescription,4000){dirty=true}
                    basicTILSetup(binding.tilShort,it.shortDescription,80){dirty=true}

                    //Displaying Photo Image
                    if (it.image != null)
                        // Runs only when the loaded info has an image; the image view is filled
                        // from base64Builder.
                        pageViewModel.base64Builder.showImg(binding.ivAppicon, true)

                    // When the keyword field loses focus, its validateFunction runs with errors
                    // shown.
                    binding.edKeyword.setOnFocusChangeListener { v, hasFocus ->
                        if(!hasFocus) binding.edKeyword.validateFunction.invoke(true)
                    }

                    chipManager.syncFromServer(it.keywords)

                    // Ends the loading state that status 0 started.
                    parentViewModel.clearLoading()
                }

                -1, 2 ->
                    handleError(it)
                // Status 3 means the post succeeded: the keywords sent are no longer unsaved.
                3 -> {
                    // The chips sent are now saved, so the chip view model's dirty flag is reset.
                    chipManager.pageViewModel.dirty = false
                    parentViewModel.postSuccess(pageNo)
                }
            }
        })
    }

    //this will check permission and then open a chooser for file
    private fun askFilePermission() = ImagePickerWithPermission(this, binding.cgKeyword)

    private fun getJsonData() = pageViewModel.getJson()
    override fun sendJson() {
        // Posts nothing when neither the text/image fields nor the chips changed.
        if (!dirty && !chipManager.isDirty) return

        // When the page is invalid, it shows the errors and sends nothing.
        if (!validatePage(showError = true)) return

        //Adding categories to be submitted: the chips shown now, removed ones included no more
        pageViewModel.chips.clear()
        // Replaces the list rather than appending, so chips the user removed are not sent again.
        pageViewModel.chips.addAll(chipManager.pageViewModel.chips)

        //Sending post to server
        pageViewModel.updateServer(binding)
    }

    override fun onPreviewClicked() {
        // Builds the preview from the current text in the edit fields, so unsaved edits appear in
        // it.
        val mdl=MaterialDialog(requireContext(), BottomSheet()).apply {
            title(R.string.preview_title)
        }
        val content= AppStorePageView(requireContext())
            .setData(binding.edAppname.text.toString(),binding.edShortdesc.text.toString(),pageViewModel.base64Builder,currentAppInfo?.image)
        mdl.customView( view = content)
        mdl.cornerRadius(16f)
        mdl.show()
    }

    override fun pageNavigation() {
        getJsonData()
    }

    //Side Effect of this function says that will
    //set the error on TIL UI
    //return value tells whether the field is ok (return true) or not
    fun validateNotEmpty(
        editText: EditText,
        @StringRes label: Int? = null,
        errorStr: String? = null,
        showError: Boolean = true
    ): Boolean {
        // An empty field counts as invalid. With showError set, the code walks up the view parents
        // until it finds a TextInputLayout, so the field must sit inside one. When errorStr is
        // null, label must be non-null, as edShortdesc and edLongdesc pass it.
        return if (editText.text.isNullOrEmpty()) {
            if (showError) {
                var parent = editText as View
                while (!(parent is TextInputLayout)) {
                    parent = parent.parent as View
                }
                parent.let {
                    if (it is TextInputLayout) it.error = errorStr ?: getString(R.string.text_required, getString(label!!))
                }
            }
            false
        } else true
    }

    override fun onResume() {
        super.onResume()
        chipManager.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that the picker processor does not handle are passed on to super.
        if (!ImagePickerWithPermission.activityResultProcessor(
                requestCode,
                resultCode,
                data,
                object :
                    ActivityResultCallback {
                    override val base64Builder: Base64Builder
                        get() = pageViewModel.base64Builder
                    override val destImageView: ImageView
                        get() = binding.ivAppicon

                    override fun startCrop(srcUri: Uri) {
                        pageViewModel.base64Builder.startCrop(
                            this@AppInfoFragment,
                            srcUri
                        )
                    }
                    // Marks the page dirty once a crop finishes, so the new icon gets posted.
                    override fun cropDone() {
                        dirty = true
                    }
                }))
            super.onActivityResult(requestCode, resultCode, data);
    }

    fun setupValidationViews() {
        binding.apply {
            edAppname.validateFunction = { validateNotEmpty(
                edAppname,
                label = null,
                errorStr = getString(R.string.error_app_name),
                showError = it) }

            edShortdesc.validateFunction = { validateNotEmpty(
                edShortdesc,
                label = R.string.label_short_desc,
                showError = it) }

            edLongdesc.validateFunction = { validateNotEmpty(
                edLongdesc,
                label = R.string.label_long_desc,
                showError = it) }

            // Keywords pass when the group holds at least one chip. Otherwise the code sets the
            // error on tilKeyword and moves focus to the keyword field, whatever the showError
            // flag is.
            cgKeyword.validateFunction = {
                //Side effects that will show error message directly on UI
                val res = binding.cgKeyword.childCount>0
                if(!res) {
                    binding.tilKeyword.error=requireActivity().getString(R.string.warn_keyword_required)
                    binding.edKeyword.requestFocus()
                }
                res
            }
        }
    }
    override fun validatePage(showError: Boolean):Boolean {
        try {
            // Throws a NullPointerException when nothing has loaded yet or the data is null; the
            // catch below turns that into false.
            val image = pageViewModel.appInfoLiveData.value!!.data!!.image.image
            val imageok = !image.isNullOrBlank()
            var ok = binding.run {
                // && stops at the first failing check, so later fields keep their old error state.
                // For example, an empty name skips the description and keyword checks.
                edAppname.validateFunction.invoke(showError) &&
                        edShortdesc.validateFunction.invoke(showError) &&
                        edLongdesc.validateFunction.invoke(showError) &&
                        cgKeyword.validateFunction.invoke(showError) &&
                        imageok
            }
            // The snackbar ignores showError and appears whenever the image is missing.
            if (!imageok) {
                binding.btnImagepicker.requestFocus()
                Snackbar.make(binding.btnImagepicker, R.string.err_image_reqd, Snackbar.LENGTH_LONG).show()
            }
            return ok
        }
        catch (e:NullPointerException){
            // App info not loaded yet, so the page can't be valid
            return false;
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts leftover edits on destroy. This checks only dirty, not chipManager.isDirty.
        if(dirty) pageViewModel.updateServer(binding)
    }

    /**
     * These properties give the page and parent view-model classes for the typed view models.
     */
    override val pageVMType: Class<AppInfoViewModel>
        get() = AppInfoViewModel::class.java
    override val parentVMType: Class<SetupParentViewModel>
        get() = SetupParentViewModel::class.java



}
