/*
 * Edits one of the app's tabs: its content type, icon and name, plus a display style and audio
 * source settings for some content types, then sends all tabs in one update request. On view
 * creation it reads the shared view model's tab response, login and progress bar. It then checks
 * each content type's service one at a time, then downloads any missing icon bitmaps, and only
 * after both chains finish does it show the form and fill the spinners. ContentTypeSpinnerListener
 * handles content-type choices by calling back into the internal views and menu setup methods, and
 * writes the choice into the shared used-tab list. Six unsaved flags are set by the listeners and
 * cleared only after a successful save, and they decide whether Back leaves at once or asks first.
 */
package com.lorrolor.lorrolor.tabsandcontent

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.lorrolor.R
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.data.services.ServiceEntity
import com.lorrolor.lorrolor.pricing.PricingActivity
import com.lorrolor.lorrolor.referral.utils.ReferralUtils
import com.lorrolor.lorrolor.tabsandcontent.utils.TabsAndContentUtils
import com.lorrolor.lorrolor.util.async.AsyncImageDownloader
import com.lorrolor.lorrolor.util.async.api.ApiResponse
import com.lorrolor.lorrolor.util.async.api.AsyncUpdateTabsAndContentRequest
import com.lorrolor.lorrolor.util.async.db.AsyncHasServiceQuery
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

private const val TAG = "ContentFragment"
/**
 * Argument keys under which the secondary constructor stores the used-tab list and the index of
 * the tab being edited.
 */
private const val USED_TABS = "used_tabs"
private const val SELECTED_TAB_NUMBER = "selected_tab_number"

/**
 * The fragment manager uses the no-argument constructor when it recreates the fragment, and every
 * value comes from the arguments bundle. A fragment built without the secondary constructor
 * therefore has no arguments, and requireArguments throws on the first read of mUsedTabs or
 * selectedTabNumber.
 */
class ContentFragment() : Fragment() {

    // Both values are kept in the arguments, from which the fragment manager makes the fragment
    // again when the screen is recreated.
    constructor(mUsedTabs: MutableList<UsedTab>, selectedTabNumber: Int) : this() {
        // The list is stored as a Serializable value, which the lazy getter below reads back with
        // an unchecked cast.
        arguments = bundleOf(USED_TABS to mUsedTabs, SELECTED_TAB_NUMBER to selectedTabNumber)
    }

    /**
     * Read on first use and then kept. This fragment and ContentTypeSpinnerListener change the
     * entries in place, and updateTabsRequest reads entries 0 through 4, so the list must hold at
     * least five tabs.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    internal val mUsedTabs by lazy { requireArguments().getSerializable(USED_TABS) as MutableList<UsedTab> }
    /**
     * 0-based index into mUsedTabs of the tab being edited. The title shows it one higher, so
     * index 2 is titled as tab 3.
     */
    internal val selectedTabNumber by lazy { requireArguments().getInt(SELECTED_TAB_NUMBER) }

    /**
     * True from the moment an update request is sent until its callback runs. saveContents checks
     * it, so pressing Save again while a request is running sends nothing.
     */
    private var isUpdating = false

    /**
     * Each flag is set by its own listener when the current choice differs from the one shown on
     * load. The Back handler reads all six together, and a successful save clears all of them.
     * This one is internal because ContentTypeSpinnerListener sets it.
     */
    internal var isContentTypeUnsaved = false
    private var isTabIconUnsaved = false
    private var isTabNameUnsaved = false
    private var isDesignUnsaved = false
    private var isAudioSourceUnsaved = false
    private var isAudioSourceTypeUnsaved = false

    /**
     * Internal so ContentTypeSpinnerListener can change their selection, text and visibility.
     */
    internal lateinit var contentTypeSpinner: Spinner
    internal lateinit var tabIconSpinner: Spinner
    internal lateinit var tabNameEditText: TextInputEditText
    internal lateinit var contentStyleInputLayout: TextInputLayout
    internal lateinit var audioSourceInputLayout: TextInputLayout
    internal lateinit var audioSourceTypeInputLayout: TextInputLayout

    private lateinit var btnSave: Button
    private lateinit var btnClearTab: Button
    private lateinit var contentStyleMenu: AutoCompleteTextView
    private lateinit var audioSourceMenu: AutoCompleteTextView
    private lateinit var audioSourceTypeMenu: AutoCompleteTextView
    private lateinit var contentContainer: RelativeLayout

    /**
     * Sent with every update request. They start from the app's current settings and change only
     * when the user picks an entry in the style or audio menus.
     */
    private var mDesignBlogs = ""
    private var mDesignMusic = ""
    private var mDesignMusic2 = ""
    private var mDesignVideos = ""
    private var mDesignRadioGrid = ""
    private var mAudioSource = ""
    private var mAudioSource2 = ""
    private var mAudioSourceType = ""
    private var mAudioSourceType2 = ""

    /**
     * Taken from the shared view model in onCreateView. The spinner lists, the menu lists and the
     * app's current settings all come from it.
     */
    private lateinit var mTabResponse: TabResponse
    /**
     * Content types with a blank entry added at index 0 for no content. retrieveHasService fills
     * in hasService for each entry.
     */
    private lateinit var mContentTypeList: MutableList<Tab>
    /**
     * The same list object the view model holds, so bitmaps downloaded here are still there on a
     * later visit. Index 0 is a blank icon entry.
     */
    private lateinit var mTabIconList: MutableList<TabIcon>
    private lateinit var mLoginEntity: LoginEntity
    private lateinit var mProgressBar: ProgressBar

    private lateinit var tabsAndContentViewModel: TabsAndContentViewModel

    /**
     * Content-type spinner position that the listener reverts to when a locked or already-used
     * type is picked. updateUI sets it from the saved type, and the listener updates it on each
     * accepted choice.
     */
    internal var previousUserSelectedTab = 0

    private lateinit var mContext: Context

    /**
     * The context is kept here so saveContents can hide the keyboard with it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_content, container, false)

        // Activity scope means this fragment gets the same view model instance as anything else
        // tied to that activity, including the icon list it caches between visits.
        tabsAndContentViewModel = ViewModelProvider(requireActivity())[TabsAndContentViewModel::class.java]
        // These !! calls throw if the view model's values were not set before this fragment is
        // created.
        mTabResponse = tabsAndContentViewModel.tabsAndContentResponse.value!!
        mLoginEntity = tabsAndContentViewModel.loginEntity.value!!
        mProgressBar = tabsAndContentViewModel.progressBar.value!!
        // Styles and audio sources the user does not touch are sent as the app has them now.
        mTabResponse.appTabs.let {
            mDesignBlogs = it.designBlogs
            mDesignMusic = it.designMusic
            mDesignMusic2 = it.designMusic2
            mDesignVideos = it.designVideos
            mDesignRadioGrid = it.designRadioGrid
            mAudioSource = it.audioSource
            mAudioSource2 = it.audioSource2
            mAudioSourceType = it.audioSourceType
            mAudioSourceType2 = it.audioSourceType2
        }

        // With selectedTabNumber 0 the title is the tab string followed by 1.
        requireActivity().title = "${getString(R.string.tab)} ${selectedTabNumber + 1}"

        contentContainer = rootView.findViewById(R.id.rl_content_container)
        btnSave = rootView.findViewById(R.id.btn_save)

        contentTypeSpinner = rootView.findViewById(R.id.spinner_content_type)
        tabIconSpinner = rootView.findViewById(R.id.spinner_tab_icon)
        contentStyleInputLayout = rootView.findViewById(R.id.til_content_style)
        audioSourceInputLayout = rootView.findViewById(R.id.til_audio_source)
        audioSourceTypeInputLayout = rootView.findViewById(R.id.til_audio_source_type)

        contentStyleMenu = rootView.findViewById(R.id.actv_content_style)
        audioSourceMenu = rootView.findViewById(R.id.actv_audio_source)
        audioSourceTypeMenu = rootView.findViewById(R.id.actv_audio_source_type)

        tabNameEditText = rootView.findViewById(R.id.et_tab_name_input)
        btnClearTab = rootView.findViewById(R.id.btn_clear_tab)

        // Kept hidden until a content type that needs a style or audio source is chosen;
        // ContentTypeSpinnerListener shows them.
        contentStyleInputLayout.visibility = View.GONE
        audioSourceInputLayout.visibility = View.GONE
        audioSourceTypeInputLayout.visibility = View.GONE

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupMenuBar()

        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed.
        // While it is registered it takes Back away from the activity.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Log.d(TAG, "isContentTypeUnsaved: $isContentTypeUnsaved" +
                            "\nisTabIconUnsaved: $isTabIconUnsaved" +
                            "\nisTabNameUnsaved: $isTabNameUnsaved" +
                            "\nisDesignBlogsUnsaved: $isDesignUnsaved" +
                            "\nisAudioSourceUnsaved: $isAudioSourceUnsaved" +
                            "\nisAudioSourceTypeUnsaved: $isAudioSourceTypeUnsaved")
                    // All six flags must be false for Back to leave without asking.
                    if (!isContentTypeUnsaved && !isTabIconUnsaved && !isTabNameUnsaved && !isDesignUnsaved
                        && !isAudioSourceUnsaved && !isAudioSourceTypeUnsaved) {
                        parentFragmentManager.popBackStack()
                    } else {
                        // Cancel goes on the positive button and Exit on the negative one.
                        TabsAndContentUtils.showDialog(
                            message = getString(R.string.has_unsaved_items),
                            context = requireContext(),
                            negativeButtonText = "Exit",
                            positiveButtonText = "Cancel",
                            mFragmentManager = parentFragmentManager
                        )
                    }
                }
            }
        )

        // Blanks the type, icon and name of this tab in the shared list and saves at once. The
        // spinners are not changed.
        btnClearTab.setOnClickListener {
            AlertDialog.Builder(context)
                .setMessage(getString(R.string.confirm_clear_tab))
                .setPositiveButton(getString(R.string.button_ok)) { _: DialogInterface, _: Int ->
                    mUsedTabs[selectedTabNumber].let { usedTab ->
                        usedTab.tab = ""
                        usedTab.tabIcon = ""
                        usedTab.tabName = ""
                    }
                    // The field must be cleared too, because saveContents copies the field's text
                    // into tabName just before sending.
                    tabNameEditText.setText("")
                    saveContents()
                }
                .setNegativeButton(getString(R.string.cancel)) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
                .setCancelable(true)
                .create().show()
        }

        btnSave.setOnClickListener {
            saveContents()
        }

        // A copy of the response list with a blank entry inserted at index 0. A used tab whose
        // type is an empty string then matches position 0 in updateUI.
        mContentTypeList = mTabResponse.tabs.toMutableList()
        mContentTypeList.add(0, Tab("", "","", "","",
            "", "","") )

        // The icon list is built only when the view model has none. The blank entry is therefore
        // added once, and coming back to this screen does not add a second one.
        if (tabsAndContentViewModel.tabIconList.value.isNullOrEmpty()) {
            tabsAndContentViewModel.tabIconList.value = mTabResponse.tabIcons.toMutableList()
            tabsAndContentViewModel.tabIconList.value!!.add(0,TabIcon("",""))
        }
        mTabIconList = tabsAndContentViewModel.tabIconList.value!!

        // The form stays hidden until both lookup chains have finished.
        mProgressBar.visibility = View.VISIBLE
        contentContainer.visibility = View.GONE

        // Starts the chain: service checks for each content type, then icon downloads, then
        // updateUI.
        retrieveHasService(0)

    }

    /**
     * Checks one content type per call and recurses from the query's callback, so the checks run
     * one after another in list order. The query runs for every entry, the blank first one
     * included, but its result counts only when the type has a service id; a type without one is
     * always treated as available. Example: with three entries it queries positions 0, 1 and 2,
     * then calls retrieveIconBitmaps(0). If the fragment is detached, the chain stops and the form
     * stays hidden.
     */
    private fun retrieveHasService(position: Int) {
        if (!isAdded) return
        if (position < mContentTypeList.size) {
            val tab = mContentTypeList[position]
            AsyncHasServiceQuery(ServiceEntity(mLoginEntity.loginId, tab.serviceId), requireContext()) { isActive ->
                if (tab.serviceId.isNotBlank()) {
                    mContentTypeList[position].hasService = isActive
                } else {
                    mContentTypeList[position].hasService = true
                }
                Log.d(TAG, "Tab: ${tab.tabDesc}, ServiceID: \"${tab.serviceId}\" Has service: ${mContentTypeList[position].hasService}")
                retrieveHasService(position + 1)
            }.execute()
        } else {
            retrieveIconBitmaps(0)
        }
    }

    /**
     * Fills in one missing bitmap per call and recurses from the download callback, so downloads
     * run one at a time. Icons that already have a bitmap from an earlier visit are skipped
     * without a request. The form is shown and filled only if the fragment is visible when the
     * last icon is done; otherwise the chain ends with the form still hidden.
     */
    private fun retrieveIconBitmaps(position: Int) {
        if (!isAdded) return
        if (position < mTabIconList.size) {
            if (mTabIconList[position].bitmapImage == null) {
                val url = "https://www.tabicons.example/images/tabs/${mTabIconList[position].tabIcon}.png"
                AsyncImageDownloader(url, null) { bitmap: Bitmap? ->
                    if (bitmap != null) {
                        mTabIconList[position].bitmapImage = bitmap
                    } else if (isAdded) {
                        mTabIconList[position].bitmapImage =
                            ResourcesCompat.getDrawable(this.resources, R.drawable.ic_warning_24, null)?.toBitmap()
                    }
                    // Called inside the callback, so the next icon is started only after this one
                    // finishes.
                    retrieveIconBitmaps(position + 1)
                }.execute()
            } else {
                retrieveIconBitmaps(position + 1)
            }
        } else {
            if (isVisible) {
                mProgressBar.visibility = View.GONE
                contentContainer.visibility = View.VISIBLE
                updateUI(mContentTypeList, mTabIconList)
            }
        }
    }

    /**
     * Finds the saved content type's position by matching tab ids. It takes the icon position from
     * the app's saved icon for this tab number, but only if a type is set. It then wires both
     * spinners, the name field and their change tracking. Example: if the used tab is videos at
     * list position 3, the spinner and previousUserSelectedTab both become 3. A null or empty type
     * keeps both positions at 0.
     */
    private fun updateUI(
        mContentTypeList: MutableList<Tab>,
        mTabIconList: MutableList<TabIcon>
    ) {
        // Baseline for the name's unsaved flag; a null name counts as empty.
        val originalTabName = mUsedTabs[selectedTabNumber].tabName ?: ""
        val tabNameMap: MutableMap<String, String> = mutableMapOf()
        // Maps each content type's xml tag to its default display name. The listener uses this map
        // to fill the name field when the type changes.
        for (tabName in mTabResponse.tabNames) {
            tabNameMap[tabName.xmlTag] = tabName.tabName
        }

        // preselect the used content type and the partner's tab icon
        var currentContentTypePosition = 0
        var currentTabIconPosition = 0

        // The loop has no break, so if several entries have the same tab id the last match wins.
        for ((i, tab) in mContentTypeList.withIndex()) {
            if (tab.tab == mUsedTabs[selectedTabNumber].tab) {
                currentContentTypePosition = i
                previousUserSelectedTab = i
            }
        }

        if (mContentTypeList[currentContentTypePosition].tab.isNotBlank()) {
            for ((i, tabIcon) in mTabIconList.withIndex()) {
                // Only tab numbers 0 to 4 have a saved icon. Any other index gives an empty id,
                // which matches the blank entry at 0.
                val partnerTabIcon = when (selectedTabNumber) {
                    0 -> mTabResponse.appTabs.tabIcon1
                    1 -> mTabResponse.appTabs.tabIcon2
                    2 -> mTabResponse.appTabs.tabIcon3
                    3 -> mTabResponse.appTabs.tabIcon4
                    4 -> mTabResponse.appTabs.tabIcon5
                    else -> ""
                }
                if (tabIcon.tabIcon == partnerTabIcon) {
                    currentTabIconPosition = i
                    break
                }
            }
        }

        // Called after both positions are known, because the listener keeps them as its baseline
        // for reverting.
        setUpContentTypeSpinner(mContentTypeList, currentContentTypePosition, tabNameMap, mTabIconList, currentTabIconPosition, originalTabName)


        // set up tab icon spinner
        val tabIconAdapter = TabIconSpinnerAdapter(R.layout.tabs_and_content_spinner_item, mTabIconList)

        tabIconSpinner.adapter = tabIconAdapter
        // Any selection report at this position leaves the flag false, because it equals the
        // loaded position.
        tabIconSpinner.setSelection(currentTabIconPosition)

        tabIconSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The flag is compared with the loaded position, so picking the original icon
                // again clears it. The icon id is written to the shared list at once, while the
                // name is written only on save.
                isTabIconUnsaved = position != currentTabIconPosition
                mUsedTabs[selectedTabNumber].tabIcon = mTabIconList[position].tabIcon
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        tabNameEditText.setText(mUsedTabs[selectedTabNumber].tabName)

        // Returning false lets the keyboard's own handling of the action continue after focus is
        // cleared.
        tabNameEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                tabNameEditText.clearFocus()
            }
            false
        }

        // A tap on the background ends editing of the name field and hides the keyboard.
        contentContainer.setOnClickListener {
            tabNameEditText.clearFocus()
            TabsAndContentUtils.hideKeyboard(requireContext(), requireView())
        }

        tabNameEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            // Text set by ContentTypeSpinnerListener also passes through here, so a new type's
            // default name also marks the name unsaved. Editing back to the original name clears
            // the flag.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val newTabName = tabNameEditText.text.toString()
                isTabNameUnsaved = newTabName != originalTabName
            }

            override fun afterTextChanged(p0: Editable?) { }
        })
    }

    /**
     * The listener receives the load-time positions and name as fixed values, while
     * previousUserSelectedTab on the fragment keeps moving with accepted choices.
     */
    private fun setUpContentTypeSpinner(
        contentTypeList: MutableList<Tab>,
        currentContentTypePosition: Int,
        tabNameMap: MutableMap<String, String>,
        tabIconList: MutableList<TabIcon>,
        currentTabIconPosition: Int,
        originalTabName: String
    ) {
        val contentTypeAdapter = ContentTypeSpinnerAdapter(R.layout.tabs_and_content_spinner_item, contentTypeList)

        contentTypeSpinner.adapter = contentTypeAdapter
        contentTypeSpinner.setSelection(currentContentTypePosition)

        contentTypeSpinner.onItemSelectedListener = ContentTypeSpinnerListener(
            contentTypeList, this,
            currentContentTypePosition, tabNameMap, tabIconList, currentTabIconPosition, originalTabName
        )
    }

    /**
     * Supports blogs, music, music2, videos and radiogrid; any other type throws. A choice is
     * stored as its 0-based list position in text form, so picking the third style stores "2".
     * Design values keep the app's current ones until the user picks one.
     */
    internal fun setUpContentStyleMenu(contentType: String) {
        // Starts at 0, so if no style matches the app's saved value the first style is shown.
        var currentStylePosition = 0
        val contentStyleList = mutableListOf<String>()
        when {
            contentType.equals("blogs", ignoreCase = true) -> {
                for ((i, blogs) in mTabResponse.designBlogs.withIndex()) {
                    contentStyleList.add(blogs.designBlogsDesc)
                    if (blogs.designBlogs == mTabResponse.appTabs.designBlogs) currentStylePosition = i
                }
                contentStyleMenu.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                    isDesignUnsaved = position != currentStylePosition
                    mDesignBlogs = (position).toString()
                }
            }

            // music and music2 share one style list. They differ only in which saved value marks
            // the current style and which field a pick updates.
            contentType.equals("music", ignoreCase = true) ||
            contentType.equals("music2", ignoreCase = true) -> {
                for ((i, music) in mTabResponse.designMusic.withIndex()) {
                    contentStyleList.add(music.designMusicDesc)
                    if (contentType.equals("music", ignoreCase = true)) {
                        if (music.designMusic == mTabResponse.appTabs.designMusic) currentStylePosition = i
                    }
                    else if (contentType.equals("music2", ignoreCase = true)) {
                        if (music.designMusic == mTabResponse.appTabs.designMusic2) currentStylePosition = i
                    }
                    else throw IllegalArgumentException("Invalid content type: $contentType, must be music or music2.")
                }
                contentStyleMenu.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                    isDesignUnsaved = position != currentStylePosition
                    if (contentType.equals("music", ignoreCase = true)) {
                        mDesignMusic = (position).toString()
                    } else if (contentType.equals("music2", ignoreCase = true)) {
                        mDesignMusic2 = (position).toString()
                    }
                }
            }

            contentType.equals("videos", ignoreCase = true)-> {
                for ((i, videos) in mTabResponse.designVideos.withIndex()) {
                    contentStyleList.add(videos.designVideosDesc)
                    if (videos.designVideos == mTabResponse.appTabs.designVideos) currentStylePosition = i
                }
                contentStyleMenu.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                    isDesignUnsaved = position != currentStylePosition
                    mDesignVideos = (position).toString()
                }
            }

            contentType.equals("radiogrid", ignoreCase = true) -> {
                for ((i, radioGrid) in mTabResponse.designRadioGrid.withIndex()) {
                    contentStyleList.add(radioGrid.designRadioGridDesc)
                    if (radioGrid.designRadioGrid == mTabResponse.appTabs.designRadioGrid) currentStylePosition = i
                }
                contentStyleMenu.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                    isDesignUnsaved = position != currentStylePosition
                    mDesignRadioGrid = (position).toString()
                }
            }

            else -> {
                throw IllegalArgumentException("Invalid content type: $contentType.")
            }
        }

        // The adapter is replaced on every call, that is each time the chosen content type needs a
        // style menu.
        contentStyleMenu.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.layout_content_item,
                contentStyleList
            )
        )
        // Passing false shows the text without filtering the list. An empty style list makes index
        // 0 out of range here.
        contentStyleMenu.setText(contentStyleList[currentStylePosition], false)
    }

    /**
     * Each call starts all four audio values again from the app's saved ones, so switching content
     * type drops earlier audio picks. music and musicgrid edit the first source pair, and music2
     * and musicgrid2 edit the second. Any other type logs a warning, and picks then change only
     * the flags. Saved source ids are 1-based: a saved source of "3" shows list position 2.
     */
    internal fun setUpAudioSourceMenus(contentType: String) {

        // initialize variables to be submitted to API
        mAudioSource = mTabResponse.appTabs.audioSource
        mAudioSource2 = mTabResponse.appTabs.audioSource2
        mAudioSourceType = mTabResponse.appTabs.audioSourceType
        mAudioSourceType2 = mTabResponse.appTabs.audioSourceType2

        // initialize positions of drop downs so user changes can be tracked
        var currentAudioSourcePosition = 0
        var currentAudioSourceTypePosition = 0

        val audioSourceList: MutableList<String> = mutableListOf()
        val audioSourceTypeList: MutableList<String> = mutableListOf()

        // The source list comes from the response, not from the app's settings, so both pairs use
        // the same list.
        val partnerAudioSourceList = mTabResponse.audioSource
        var partnerAudioSourceTypeId = ""

        // selects which values the drop downs update:
        // 0 = audio source 1, 1 = audio source 2, -1 = none
        val audioSourceIndex: Int= when {
            contentType.equals("music", ignoreCase = true) ||
                    contentType.equals("musicgrid", ignoreCase = true) -> {

                try {
                    // toInt throws on blank or non-numeric text, and the catch then keeps position
                    // 0.
                    currentAudioSourcePosition = (mTabResponse.appTabs.audioSource.toInt() - 1)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                partnerAudioSourceTypeId = mTabResponse.appTabs.audioSourceType
                0
            }

            contentType.equals("music2", ignoreCase = true) ||
                    contentType.equals("musicgrid2", ignoreCase = true)-> {
                try {
                    currentAudioSourcePosition = (mTabResponse.appTabs.audioSource2.toInt() - 1)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                partnerAudioSourceTypeId = mTabResponse.appTabs.audioSourceType2
                1
            }
            else -> {
                Log.w(TAG, "Unhandled content type: $contentType")
                -1
            }
        }

        // Set up Audio Source drop down
        for (audioSource in partnerAudioSourceList) {
            audioSourceList.add(audioSource.audioSourceDesc)
        }

        // A pick is stored 1-based, the inverse of the minus one applied when reading, so position
        // 0 saves "1".
        audioSourceMenu.onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            isAudioSourceUnsaved = position != currentAudioSourcePosition
            when (audioSourceIndex) {
                0 -> {
                    mAudioSource = (position + 1).toString()
                }
                1 -> {
                    mAudioSource2 = (position + 1).toString()
                }
            }
        }

        audioSourceMenu.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.layout_content_item,
                audioSourceList
            )
        )

        // The saved source must lie between 1 and the list size; otherwise this index is out of
        // range.
        audioSourceMenu.setText(audioSourceList[currentAudioSourcePosition], false)

        // Set up Audio Source Type drop down
        for ((i, audioSourceType) in mTabResponse.audioSourceType.withIndex()){
            audioSourceTypeList.add(audioSourceType.audioSourceTypeDesc)
            // Matched by id with no break, so the last match wins. If nothing matches, position 0
            // is shown.
            if (audioSourceType.audioSourceType == partnerAudioSourceTypeId) currentAudioSourceTypePosition = i
        }

        // Stores the 0-based position in the pair chosen above. When no pair was chosen, only the
        // flag changes.
        audioSourceTypeMenu.onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            isAudioSourceTypeUnsaved = position != currentAudioSourceTypePosition
            when (audioSourceIndex) {
                0 -> mAudioSourceType = position.toString()
                1 -> mAudioSourceType2 = position.toString()
            }
        }

        audioSourceTypeMenu.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.layout_content_item,
                audioSourceTypeList
            )
        )

        audioSourceTypeMenu.setText(audioSourceTypeList[currentAudioSourceTypePosition], false)

    }

    /**
     * While a request is in flight no second one is sent. The unsaved flags are cleared only when
     * the server accepts the save.
     */
    private fun saveContents() {
        // The keyboard is hidden even when a request is already running and nothing is sent.
        TabsAndContentUtils.hideKeyboard(mContext, requireView())
        if (!isUpdating) {
            // The typed name reaches the shared list only here, just before the request.
            mUsedTabs[selectedTabNumber].tabName =
                tabNameEditText.text.toString()
            updateTabsRequest()
        }
    }

    /**
     * Sends the type, icon and name of all five tabs plus every style and audio value in one
     * request. Nothing is sent while the fragment isn't visible. The callback resets the running
     * state first, then branches on the HTTP status and then on the status code in the response
     * body.
     */
    private fun updateTabsRequest(){
        if (isVisible) {
            isUpdating = true
            mProgressBar.visibility = View.VISIBLE
            Log.d(TAG, "Submitting response: $mUsedTabs, " +
                    "design blogs= $mDesignBlogs," +
                    "\ndesign music= $mDesignMusic," +
                    "\ndesign music 2= $mDesignMusic2," +
                    "\ndesign videos= $mDesignVideos," +
                    "\ndesign radio grid= $mDesignRadioGrid," +
                    "\naudio source= $mAudioSource," +
                    "\naudio source 2= $mAudioSource2," +
                    "\naudio source type= $mAudioSourceType," +
                    "\naudio source type 2= $mAudioSourceType2")

            // replace null values in each tab with empty strings
            checkForNullValues(mUsedTabs)

            // Arguments are positional in a fixed order: five types, five icons, five names, the
            // five style values, then the four audio values.
            AsyncUpdateTabsAndContentRequest(
                mLoginEntity.userId,
                mLoginEntity.token,
                mUsedTabs[0].tab,
                mUsedTabs[1].tab,
                mUsedTabs[2].tab,
                mUsedTabs[3].tab,
                mUsedTabs[4].tab,
                mUsedTabs[0].tabIcon,
                mUsedTabs[1].tabIcon,
                mUsedTabs[2].tabIcon,
                mUsedTabs[3].tabIcon,
                mUsedTabs[4].tabIcon,
                mUsedTabs[0].tabName,
                mUsedTabs[1].tabName,
                mUsedTabs[2].tabName,
                mUsedTabs[3].tabName,
                mUsedTabs[4].tabName,
                mDesignBlogs,
                mDesignMusic,
                mDesignMusic2,
                mDesignVideos,
                mDesignRadioGrid,
                mAudioSource,
                mAudioSource2,
                mAudioSourceType,
                mAudioSourceType2,
            ) { response: ApiResponse<TabResponse>? ->
                isUpdating = false
                // The progress bar comes from the shared view model, so it is hidden even if this
                // fragment has been detached.
                mProgressBar.visibility = View.GONE
                if (!isAdded) return@AsyncUpdateTabsAndContentRequest
                // An HTTP status of -1 goes to the no-connection message at the end.
                if (response!!.httpStatusCode != -1 ) {
                    when (response.httpStatusCode) {
                        200 -> {
                            // Within HTTP 200, the body's code decides the outcome. 0 clears the
                            // flags and leaves. -50, -100 and -200 show a generic error, -300
                            // shows an expired-token message and -400 offers an upgrade. Any other
                            // code only leaves the progress bar hidden.
                            when(response.statusCode){
                                0 ->{
                                    Log.i(TAG, "Got response from NETWORK ${response.response}")
                                    isContentTypeUnsaved = false
                                    isTabIconUnsaved = false
                                    isTabNameUnsaved = false
                                    isDesignUnsaved = false
                                    isAudioSourceUnsaved = false
                                    isAudioSourceTypeUnsaved = false
                                    // The screen is left only on success. On any error it stays,
                                    // with its flags still set.
                                    parentFragmentManager.popBackStack()
                                }
                                -50 ->{
                                    Log.w(TAG, "Invalid values ${response.status}")
                                    ReferralUtils.showDialog(
                                        message = getString(R.string.unknown_error), context = requireContext(),
                                        activity = requireActivity()
                                    )
                                }
                                -100 -> {
                                    Log.w(TAG, response.status.toString())
                                    ReferralUtils.showDialog(
                                        message = getString(R.string.unknown_error), context = requireContext(),
                                        activity = requireActivity()
                                    )
                                }
                                -200 -> {
                                    Log.w(TAG, response.status.toString())
                                    ReferralUtils.showDialog(
                                        message = getString(R.string.unknown_error), context = requireContext(),
                                        activity = requireActivity()
                                    )
                                }
                                -300 ->{
                                    Log.w(TAG, response.status.toString())
                                    ReferralUtils.showDialog(
                                        message = getString(R.string.msg_token_expired, "your"),
                                        context = requireContext(), activity = requireActivity()
                                    )

                                }
                                -400 -> {
                                    // Both buttons finish the activity; the positive one opens the
                                    // pricing screen first.
                                    AlertDialog.Builder(context)
                                        .setMessage(getString(R.string.service_not_active_msg))
                                        .setNegativeButton(getString(R.string.cancel)) { dialog: DialogInterface, _: Int ->
                                            dialog.dismiss()
                                            requireActivity().finish()
                                        }
                                        .setPositiveButton(getString(R.string.upgrade_plan)) { _: DialogInterface, _: Int ->
                                            startActivity(Intent(context, PricingActivity::class.java))
                                            requireActivity().finish()
                                        }
                                        .setCancelable(true)
                                        .create().show()
                                }
                            }
                        }
                        else -> {
                            Log.w(TAG, "HTTP error: ${response.httpStatusCode}")
                            // Any HTTP status other than 200 only shows a toast, and the flags
                            // stay set.
                            Toast.makeText(context, getString(R.string.unknown_error), Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    ReferralUtils.showDialog(
                        message = getString(R.string.info_no_internet_connection), context = requireContext()
                    )
                }
            }.execute()
        }
    }

    /**
     * Replaces nulls with empty strings in place, on the same entries that every holder of the
     * list sees.
     */
    private fun checkForNullValues(mUsedTabs: MutableList<UsedTab>) {
        for (usedTab in mUsedTabs) {

            if (usedTab.tab == null) {
                usedTab.tab = ""
            }
            if (usedTab.tabIcon == null) {
                usedTab.tabIcon = ""
            }
            if (usedTab.tabName == null) {
                usedTab.tabName = ""
            }
            if (usedTab.tabDesc == null ) {
                usedTab.tabDesc = ""
            }
        }
    }

    /**
     * Inflating without a parent means the root layout parameters of the item layout are not
     * applied.
     */
    private fun getConvertView(convertView: View?): View {
        // Reuse the existing view if there is one, otherwise inflate a new one.
        return if (convertView == null) {
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE).let {
                (it as LayoutInflater).inflate(R.layout.tabs_and_content_spinner_item, null)
            }
        } else convertView
    }

    /**
     * Closed and drop-down views are bound the same way: the type's description, plus a padlock
     * that is visible only when hasService is false. Any other value, null included, hides the
     * padlock.
     */
    private inner class ContentTypeSpinnerAdapter(textViewResourceId: Int, private val contentTypeList: List<Tab>) :
        ArrayAdapter<Tab>(requireContext(), textViewResourceId, contentTypeList) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val convertedView = getConvertView(convertView)
            val textView = convertedView.findViewById<TextView>(R.id.tv_spinner_item_text)
            val imageView = convertedView.findViewById<ImageView>(R.id.iv_spinner_item_icon)

            textView.text = contentTypeList[position].tabDesc
            imageView.setImageResource(R.drawable.ic_padlock)
            if (contentTypeList[position].hasService == false) {
                imageView.visibility = View.VISIBLE
            } else imageView.visibility = View.INVISIBLE
            return convertedView
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val convertedView = getConvertView(convertView)
            val textView = convertedView.findViewById<TextView>(R.id.tv_spinner_item_text)
            val imageView = convertedView.findViewById<ImageView>(R.id.iv_spinner_item_icon)

            textView.text = contentTypeList[position].tabDesc
            imageView.setImageResource(R.drawable.ic_padlock)
            if (contentTypeList[position].hasService == false) {
                imageView.visibility = View.VISIBLE
            } else imageView.visibility = View.INVISIBLE
            return convertedView
        }
    }

    /**
     * Shows each icon's description and bitmap. A null bitmap, for example one not yet downloaded,
     * leaves the image empty.
     */
    private inner class TabIconSpinnerAdapter(textViewResourceId: Int, private val tabIconList: List<TabIcon>) :
        ArrayAdapter<TabIcon>(requireContext(), textViewResourceId, tabIconList) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val convertedView = getConvertView(convertView)
            val textView = convertedView.findViewById<TextView>(R.id.tv_spinner_item_text)
            val imageView = convertedView.findViewById<ImageView>(R.id.iv_spinner_item_icon)

            textView.text = tabIconList[position].tabIconDesc
            imageView.setImageBitmap(tabIconList[position].bitmapImage)
            return convertedView
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val convertedView = getConvertView(convertView)
            val textView = convertedView.findViewById<TextView>(R.id.tv_spinner_item_text)
            val imageView = convertedView.findViewById<ImageView>(R.id.iv_spinner_item_icon)

            textView.text = tabIconList[position].tabIconDesc
            imageView.setImageBitmap(tabIconList[position].bitmapImage)
            return convertedView
        }
    }

    /**
     * Adds a save action to the activity's menu only while this view is at least resumed. Choosing
     * it saves the same way the Save button does. Any other item returns false so other handlers
     * can take it.
     */
    private fun setupMenuBar() {
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.menu_tabs_and_content, menu)
                    menu.findItem(R.id.action_save).let {
                        // Forced visible and enabled whatever state the menu resource gives the
                        // item.
                        it.isVisible = true
                        it.isEnabled = true
                    }
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return when (menuItem.itemId) {
                        R.id.action_save -> {
                            saveContents()
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
            }, viewLifecycleOwner, Lifecycle.State.RESUMED
        )

    }

    companion object {
        /**
         * Has the same text as the file-level TAG.
         */
        private const val TAG = "ContentFragment"
    }
}
