/*
 * Runs the colour-and-tabs design page of the setup wizard. When the page view model's
 * setupLiveData reports status 1, the profile-visible tabs are collected, a colour entry is put at
 * index 0, and a ViewPager2 is bound with a layout chosen by tab id. A TabLayoutMediator labels
 * the pages, and a selection listener copies the selected pager position into processingPage.
 * Image picking stores its target (mini flag, image view, base64 builder) in the view model before
 * the picker starts, and onActivityResult reads that state back to crop. sendJson sets
 * processingPage to -1 so that the next onResume calls resend.
 */
package com.lorrolor.lorrolor.setup

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView

import androidx.core.graphics.component1
import androidx.core.graphics.component2
import androidx.lifecycle.Observer

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.lorrolor.R
import com.lorrolor.lorrolor.setup.model.DesignTab
import com.lorrolor.lorrolor.setup.view.InAppPreview
import com.lorrolor.databinding.SetupDesignBinding
import com.lorrolor.databinding.SetupDesignColorBinding
import com.lorrolor.databinding.SetupDesignContentMainBinding
import com.lorrolor.databinding.SetupDesignContentMediaBinding
import com.lorrolor.databinding.SetupDesignContentMoreBinding
import com.lorrolor.databinding.SetupDesignContentRadioBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputLayout
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.list.rados.fast_list.bind
import com.lorrolor.lorrolor.retrofit.basicTILSetup

import okhttp3.internal.toHexString

class SetupDesignFragment : PageFragment<SetupDesignViewModel, SetupParentViewModel, SetupDesignBinding>(3) {
    /**
     * Visible tabs with the colour entry at index 0, so pager position p > 0 maps to visible tab p
     * - 1; rebuilt on every successful emission.
     */
    lateinit var desTabs: MutableList<DesignTab>
    /**
     * Kept so that a later emission can detach the previous mediator and remove the previous
     * listener before adding new ones, rather than stacking them.
     */
    private var tabMediator: TabLayoutMediator? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    override val pageVMType = SetupDesignViewModel::class.java
    override val parentVMType = SetupParentViewModel::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SetupDesignBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // -1 is only set by sendJson, so this branch runs when the page comes back after its data
        // was sent.
        if (pageViewModel.processingPage == -1) {
            //we are resuming from a previous view
            pageViewModel.resend()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageViewModel.setupLiveData.observe(viewLifecycleOwner, Observer {
            // Only status 1 is handled; any other emission leaves the current pager and tabs
            // untouched.
            if (it.status == 1) {
                val data = it.data!!
                //filter to only display valid tabs based on the profile
                desTabs = data.tabs.filter(this::filterLiveTabs).toMutableList()
                //Add the color tab to the list
                desTabs.add(0, DesignTab())

                //we are complete with loading, so clear the loading flag
                parentViewModel.clearLoading()

                //use the tabs for the viewpager creation
                binding.viewPager.bind(desTabs)
                    .map(
                        { parent, _ -> SetupDesignColorBinding.inflate(LayoutInflater.from(activity), parent, false) },
                        { _, _, i -> i == 0 },
                        { _, _ ->
                            (this as SetupDesignColorBinding).apply {
                                // The callback's Boolean result decides whether setupColorBtn
                                // updates the button tint once a colour is picked.
                                setupColorBtn(btnPrimary, data.colors.primary, pageViewModel::setPrimaryColor)
                                setupColorBtn(btnSecondary, data.colors.secondary) {
                                    var returnVal = false
                                    // The value arrives as six hex digits without alpha, so white
                                    // is "ffffff"; rejecting it returns false and keeps the old
                                    // tint, and the dialog's button reopens the picker through
                                    // callOnClick.
                                    if (it.endsWith("ffffff")) {
                                        //the secondary color should never be white
                                        MaterialDialog(requireContext()).show {
                                            message(R.string.err_secondary_color_white)
                                            positiveButton {
                                                //show the color dialog again
                                                btnSecondary.callOnClick()
                                            }
                                        }
                                    } else {
                                        pageViewModel.setSecondaryColor(it)
                                        returnVal = true
                                    }

                                    returnVal
                                }
                            }
                        }) //bind color
                    .map(
                        { parent, _ ->
                            SetupDesignContentMainBinding.inflate(
                                LayoutInflater.from(activity),
                                parent,
                                false
                            )
                        },
                        { _, item, _ -> item.id == 0 },
                        { dTab, _ ->
                            val vb = this as SetupDesignContentMainBinding
                            // The main tab (id 0) is the only layout that also edits a mini image;
                            // radio and media tabs edit just the main image, and "more" only the
                            // title.
                            initCommonComponents(dTab, vb.cbShowTabName, vb.tilName)
                            processMainImage(dTab, vb.ivMain, vb.btnImagepickerMain)
                            processMiniImage(dTab, vb.ivMini, vb.btnImagepickerMini)

                        }) //bind main
                    .map(
                        { parent, _ ->
                            SetupDesignContentRadioBinding.inflate(
                                LayoutInflater.from(activity),
                                parent,
                                false
                            )
                        },
                        { _, item, _ -> item.id == 4 },
                        { dTab, _ ->
                            val vb = this as SetupDesignContentRadioBinding
                            initCommonComponents(dTab, vb.cbShowTabName, vb.tilName)
                            processMainImage(dTab, vb.ivMain, vb.btnImagepickerMain)
                        }) //bind radios
                    .map(
                        { parent, _ ->
                            SetupDesignContentMediaBinding.inflate(
                                LayoutInflater.from(activity),
                                parent,
                                false
                            )
                        },
                        { _, it, _ -> it.id in 1..3 },
                        { dTab, _ ->
                            val vb = this as SetupDesignContentMediaBinding
                            initCommonComponents(dTab, vb.cbShowTabName, vb.tilName)
                            processMainImage(dTab, vb.ivMain, vb.btnImagepickerMain)
                        }) //bind media
                    .map(
                        { parent, _ ->
                            SetupDesignContentMoreBinding.inflate(
                                LayoutInflater.from(activity),
                                parent,
                                false
                            )
                        },
                        { _, item, _ -> item.id == 5 },
                        { dTab, _ ->
                            val vb = this as SetupDesignContentMoreBinding
                            initCommonComponents(dTab, vb.cbShowTabName, vb.tilName)
                        }) //bind "more"

                // Titles come from desTabs by pager position, so position 0 shows the colour
                // entry's title.
                tabMediator?.detach()
                tabMediator = TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
                    tab.text = desTabs[position].title
                }.apply { attach() }

                tabSelectedListener?.let { binding.tabs.removeOnTabSelectedListener(it) }
                tabSelectedListener = object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // Position 0 is the colour page, which is why onActivityResult subtracts 1
                        // before indexing the visible tabs.
                        if (tab != null) pageViewModel.processingPage = tab.position
                    }

                }.also { binding.tabs.addOnTabSelectedListener(it) }
            } //if success
        }) //live data observe
    }

    /**
     * filter to say if the tab is visible or not
     */
    private fun filterLiveTabs(it: DesignTab) = pageViewModel.profile!!.isTabVisible(it.id)


    /**
     * Writes edits straight into the DesignTab. Kotlin's filter keeps the same element references,
     * so validatePage and onActivityResult, which filter the live data again, see these titles and
     * flags. The title field gets LBL_CHARS_COUNT as its count.
     */
    internal fun initCommonComponents(dTab: DesignTab, cbShowTabName: CheckBox, tilName: TextInputLayout) = with(dTab) {
        cbShowTabName.isChecked = showTitle
        tilName.basicTILSetup(title, LBL_CHARS_COUNT) { title = it }
        cbShowTabName.setOnCheckedChangeListener { _, isChecked -> showTitle = isChecked }
    }

    /**
     * Both !! assume setup data has already loaded. The preview receives the same visibility
     * filter so that it shows only the tabs the pager shows.
     */
    override fun onPreviewClicked() {
        MaterialDialog(requireContext())
            .customView(
                view = InAppPreview(requireContext()).setData(
                    pageViewModel.appName,
                    pageViewModel.setupLiveData.value!!.data!!,
                    ::filterLiveTabs
                )
            )
            .cornerRadius(16f)
            .show()
    }

    /**
     * Next only moves between pages here. With 4 pages (positions 0 to 3), Next from position 2
     * moves to 3 and returns true, while Next from 3 returns false and leaves the decision to the
     * caller.
     */
    override fun onNextClicked(): Boolean {
        //use the next button to just navigate to the next tab
        val currentItem = binding.viewPager.currentItem
        return if (currentItem < binding.viewPager.adapter!!.itemCount - 1) {
            binding.viewPager.currentItem = currentItem + 1
            true
        } else {
            false
        }
    }

    /**
     * set up the main image for modification
     */
    internal fun processMainImage(dTab: DesignTab, ivMain: ImageView, btnImagepickerMain: Button) {
        with(dTab) {
            // Shows any image the tab's builder already holds before the button is wired.
            mainImgBase64Builder.showImg(ivMain, true)

            // The label is chosen by tab id: 0 for main, 4 for radio, and any other id, such as
            // the media ids 1 to 3, for the generic text.
            btnImagepickerMain.setText(
                when (id) {
                    0 -> R.string.lbl_addicon_main
                    4 -> R.string.lbl_addicon_radio
                    else -> R.string.lbl_addicon_other
                }
            )

            btnImagepickerMain.setOnClickListener {
                launchPicker(ivMain, dTab, false)
            }
        }
    }

    /**
     * initialize the mini content
     */
    internal fun processMiniImage(dTab: DesignTab, ivMini: ImageView, btnImagepickerMini: Button) {
        with(dTab) {
            miniImgBase64Builder.showImg(ivMini, true)
            btnImagepickerMini.setText(R.string.lbl_addicon_mini)
            btnImagepickerMini.setOnClickListener {
                launchPicker(ivMini, dTab, true)
            }
        }
    }

    /**
     * onActivityResult reads these three view-model fields back, so they must be set before the
     * picker starts. The builder is the main or mini one of the same tab, matching the flag.
     */
    private fun launchPicker(iv: ImageView, dTab: DesignTab, isMini: Boolean) {
        pageViewModel.mini = isMini
        pageViewModel.imageView = iv
        pageViewModel.currentBase64Builder = if (isMini) dTab.miniImgBase64Builder else dTab.mainImgBase64Builder
        ImagePickerWithPermission(this, iv)
    }

    /**
     * The matching clearLoading happens in the live-data observer once a status-1 result arrives.
     */
    private fun getJsonData() {
        parentViewModel.startLoading()
        pageViewModel.getJson()
    }

    /**
     * This method sets up a button with a backgroundTintList event followed by the creation of a color picker
     */
    internal fun setupColorBtn(view: View, colorString: String, callback: (String) -> Boolean) {
        // Adds an opaque alpha byte and pads to "#AARRGGBB" length. "#1a2b3c" becomes "#ff1a2b3c"
        // (9 chars, kept), and "#abc" becomes "#ffabc", padded with zeros to "#ffabc000".
        val color = colorString.replace("#", "#ff").let { if (it.length == 9) it else it.padEnd(9, '0') }
        view.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
        view.setOnClickListener {
            // Starts the picker from the button's current tint, which reflects the last accepted
            // pick, falling back to the colour string the button was set up with.
            ColorPickerDialog.newBuilder().setColor(view.backgroundTintList?.defaultColor ?: Color.parseColor(color)).create()
                .apply {
                    setColorPickerDialogListener(object : ColorPickerDialogListener {
                        override fun onDialogDismissed(dialogId: Int) {

                        }

                        override fun onColorSelected(dialogId: Int, color: Int) {
                            // For an opaque pick such as 0xFF1A2B3C, the hex string is "ff1a2b3c"
                            // and dropping two characters leaves "1a2b3c".
                            val hexString = color.toHexString().substring(2) //remove the alpha byte
                            if (callback(hexString)) {
                                // The tint changes only when the callback accepts the colour, so a
                                // rejected white keeps the previous colour shown.
                                view.backgroundTintList = ColorStateList.valueOf(color)
                            }
                        }
                    })
                }.show(parentFragmentManager, "")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Lazy, so the tab is looked up only if a crop is started. Pager position 2, for example,
        // selects visible tab index 1 because the colour page sits at 0.
        val tab by lazy { pageViewModel.setupLiveData.value!!.data!!.tabs.filter(this::filterLiveTabs)[pageViewModel.processingPage - 1] }
        // When the picker processor does not consume the result, it is passed on to the
        // superclass.
        if (!ImagePickerWithPermission.activityResultProcessor(
                requestCode, resultCode, data,
                object : ActivityResultCallback {
                    override val base64Builder: Base64Builder get() = pageViewModel.currentBase64Builder!!
                    override val destImageView: ImageView get() = pageViewModel.imageView!!
                    override fun startCrop(srcUri: Uri) {
                        // getImgSizings returns the target size for the main or mini image,
                        // depending on which button launched the picker.
                        val (width, height) = tab.getImgSizings(pageViewModel.mini)
                        pageViewModel.currentBase64Builder!!.startCrop(this@SetupDesignFragment, srcUri, width, height, true)
                    }

                    override fun cropDone() {
                        // Marks the inherited dirty flag once a crop has finished.
                        dirty = true
                    }
                }
            )
        ) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun sendJson() {
        // The -1 sentinel makes onResume call resend when the page is shown again.
        pageViewModel.processingPage = -1
        pageViewModel.updateServer(binding, true)
    }

    override fun pageNavigation() {
        getJsonData()
    }

    override fun validatePage(showError: Boolean): Boolean {
        ImageView(requireContext())
        pageViewModel.setupLiveData.value?.let {
            // While data is not in a success state, the page fails only when errors should be
            // shown: showError true gives false, and false gives true.
            if (it.status != 1) return !showError
            //filter to only process valid tabs based on the profile
            val tabs = it.data!!.tabs.filter(this::filterLiveTabs)

            //all other tabs require the below image
            var isValid = false
            // index counts visible tabs only, so index + 1 is the matching pager tab after the
            // colour page.
            tabs.forEachIndexed { index, dTab ->
                isValid = if (dTab.id == 5) {
                    //only validate the title here
                    !(dTab.title.isNullOrBlank() && dTab.showTitle)
                } else {
                    //the header image and the title of the tab
                    isValid = !dTab.headerImage?.image.isNullOrBlank() &&
                        dTab.title.isNullOrBlank().not().and(dTab.showTitle).or(dTab.showTitle.not())
                    // A non-"more" tab needs a header image plus either a non-blank title or a
                    // hidden title; the first failing tab is selected and validation stops there.
                    if (!isValid) {
                        /*
                        don't let the next tab continue.
                        go to the erroneous tab and display a message
                        */
                        binding.tabs.selectTab(
                            binding.tabs.getTabAt(index + 1) //skip color
                        )
                        Snackbar.make(binding.tabs, R.string.image_main_required, Snackbar.LENGTH_LONG).show()
                        return false
                    }

                    // The main tab also needs its mini image. A missing one shows its own message,
                    // and the check below then selects the tab and fails.
                    if (dTab.id == 0) {
                        //the mini icon
                        val hasMini = !dTab.extraHeaderImage?.image.isNullOrBlank()
                        isValid = hasMini.and(isValid)
                        if (!hasMini) {
                            Snackbar.make(binding.tabs, R.string.image_mini_required, Snackbar.LENGTH_LONG).show()
                        }
                    }
                    isValid
                }

                // Reached for a "more" tab with a blank shown title or a main tab without a mini
                // image; the remaining tabs are not checked.
                if (!isValid) {
                    binding.tabs.selectTab(binding.tabs.getTabAt(index + 1)) //skip color
                    return false
                }
            }
        }
        return true
    }

    companion object {
        /**
         * Count passed to basicTILSetup for each tab's title field.
         */
        private const val LBL_CHARS_COUNT = 10
    }
}
