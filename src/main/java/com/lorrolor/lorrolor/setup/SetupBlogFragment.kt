/*
 * Drives a setup page that switches between a list of up to three blog entries and an editor for
 * one entry, using the scrim's visibility as the mode flag that the menu, the next button and
 * saving all check. Data arrives through the page view model's live data: status 0 starts the
 * loading indicator, 1 rebuilds the list, -1 reports an error and 3 refetches and returns to the
 * list. Opening or adding an entry makes it the view model's current entry and fills the headline,
 * rich-text editor, keyword chips, image and date views from it. Saving copies those views back
 * into that entry and sends it with updateServer, marked unfinished on pause or next, and finished
 * only when the done action passes validation. While an image is being picked and cropped,
 * modifyingImage suppresses the pause-time save until the crop completes.
 */
package com.lorrolor.lorrolor.setup

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrolor.R
import com.lorrolor.lorrolor.blogs.BlogConstants
import com.lorrolor.lorrolor.setup.model.BlogEntry
import com.lorrolor.lorrolor.util.ChipManager
import com.lorrolor.lorrolor.util.SoftKeyboardUtils
import com.lorrolor.lorrolor.util.picker.DateTimePicker
import com.lorrolor.databinding.SetupBlogAddBinding
import com.lorrolor.databinding.SetupBlogBinding
import com.lorrolor.databinding.SetupBlogEntryItemBinding
import com.google.android.material.snackbar.Snackbar
import com.list.rados.fast_list.bind
import java.util.Calendar

class SetupBlogFragment : PageFragment<SetupBlogViewModel, SetupParentViewModel, SetupBlogBinding>(2) {

    /**
     * Created in onViewCreated, once the binding exists; it loads an entry's keywords as chips and
     * supplies the chosen keywords when saving.
     */
    private lateinit var chipManager: ChipManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SetupBlogBinding.inflate(inflater, container, false)

        // Declare use of options menu
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add_update_activity_menu, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // A visible scrim means list mode, so both actions are hidden. In editor mode, cancel is
        // shown and done is only tinted; done's visibility comes from the menu resource, which is
        // inflated again each time invalidateOptionsMenu rebuilds the menu.
        if (binding.scrim.visibility != View.VISIBLE) {
            menu.findItem(R.id.action_cancel).isVisible = true

            val colorPrimaryDark =
                ResourcesCompat.getColor(resources, R.color.colorPrimaryDark, null)

            MenuItemCompat.setIconTintList(
                menu.findItem(R.id.action_done),
                ColorStateList.valueOf(colorPrimaryDark)
            )
        } else {
            menu.findItem(R.id.action_cancel).isVisible = false
            menu.findItem(R.id.action_done).isVisible = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Cancel returns to the list without sending the open edits.
            R.id.action_cancel -> {
                showListOverlay()
                validatePage(true)
            }
            R.id.action_done -> {
                // Done sends only when body, headline and keywords all pass, and it sends the
                // entry as finished.
                if (validateBlogEntry())
                    sendJson(false)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupValidationViews()

        // Seeds the date view and the current entry's date with the present time, so a new entry
        // has a date even if the picker is never opened.
        val cal = Calendar.getInstance()

        onDateTimeSet(cal)

        chipManager = ChipManager(binding.tilKeyword, binding.cgKeyword, this)

        binding.tvDateTime.setOnClickListener {
            // The keyboard is hidden before the dialog opens. The picker starts at the present
            // time, and its result goes through onDateTimeSet.
            SoftKeyboardUtils.HideSoftKeyboard(requireActivity())
            DateTimePicker(requireContext(), Calendar.getInstance()) { onDateTimeSet(it) }.show()
        }

        binding.btnImagepickerMain.setOnClickListener {
            // Set before the picker starts, so the sendJson override skips the save that onPause
            // would otherwise make while the picker activity is in front; cropDone clears it.
            pageViewModel.modifyingImage = true
            ImagePickerWithPermission(this, binding.editor)
        }

        setupRTEButtons()

        pageViewModel.liveData.observe(viewLifecycleOwner, { res ->
            when (res.status) {
                -1 -> {
                    // On error, the loading indicator is cleared. A failed update or delete only
                    // gets a toast, while any other message gets a snackbar that stays up until
                    // its retry starts loading again and refetches the list.
                    parentViewModel.clearLoading()

                    when (res.message) {
                        "updateblog", "deleteblog" -> {
                            Toast.makeText(requireContext(), R.string.err_setup_retry, Toast.LENGTH_LONG).show()
                        }
                        else -> {
                            Snackbar.make(binding.root, R.string.err_setup_retry, Snackbar.LENGTH_INDEFINITE).apply {
                                setAction(R.string.btnRetry) {
                                    parentViewModel.startLoading()
                                    pageViewModel.getJson()
                                    this.dismiss()
                                }
                            }.show()
                        }
                    }
                }
                0 -> {
                    parentViewModel.startLoading()
                }
                1 -> {
                    parentViewModel.clearLoading()

                    val blogList = mutableListOf<Any>().apply {
                        // With status 1 the data must be non-null, or the !! throws. The entries
                        // are copied into a new list so that a String marker can be appended.
                        addAll(res.data!!)
                    }

                    // The String marker becomes the add-button row through the first map below, so
                    // adding is offered only while fewer than three entries exist. For example, 2
                    // entries give 3 rows, the last being the add button; 3 entries give no add
                    // button.
                    if (blogList.size < 3)
                        blogList.add("BlogEntry()")

                    // Only the first load after pageNavigation opens the first unfinished entry in
                    // the editor. The flag is cleared right after, so later loads do not reopen
                    // it.
                    if (pageViewModel.isNavigatedTo) {
                        blogList.firstOrNull {(it as? BlogEntry)?.isUnfinished == true }?.let { showBlog(it as BlogEntry) }
                    }

                    pageViewModel.isNavigatedTo = false

                    val layoutManager = LinearLayoutManager(this.activity)

                    binding.rvList.apply {
                        // The list is rebound on every successful load, so the divider is added
                        // only once; otherwise dividers would stack.
                        if (itemDecorationCount == 0)
                            addItemDecoration(DividerItemDecoration(this@SetupBlogFragment.activity, DividerItemDecoration.VERTICAL))
                        // Rows are chosen per item: a String gets the add row, and a BlogEntry
                        // gets a headline row with edit and delete buttons.
                        bind(blogList)
                            .map({parent, _ ->
                                SetupBlogAddBinding.inflate(LayoutInflater.from(activity), parent, false)
                            }, { _, item, _ ->
                                item is String
                            }, { binding, _, _ ->
                                binding.btnBlogAdd.setOnClickListener {
                                    // Starts a blank entry and points the image builder at its
                                    // image, then clears every editor view, so nothing from a
                                    // previously opened entry is carried over.
                                    pageViewModel.currentBlogEntry = BlogEntry()
                                    pageViewModel.base64Builder.jsonBacking(pageViewModel.currentBlogEntry.image)

                                    onDateTimeSet(Calendar.getInstance())
                                    this@SetupBlogFragment.binding.edHeadline.setText("")
                                    this@SetupBlogFragment.binding.editor.setHtml("")
                                    this@SetupBlogFragment.binding.ivMain.setImageResource(R.drawable.ic_image_placeholder)
                                    this@SetupBlogFragment.binding.cgKeyword.removeAllViews()
                                    chipManager.syncFromServer(emptyList())

                                    hideListOverlay()
                                }
                            })
                            .map({parent, _ ->
                                SetupBlogEntryItemBinding.inflate(LayoutInflater.from(activity), parent, false)
                            }, { _, item, _ ->
                                item is BlogEntry
                            }, { binding, item, _ ->
                                binding.tvHeadline.text = (item as BlogEntry).headline ?: ""

                                binding.btnBlogEdit.setOnClickListener {
                                    showBlog(item)
                                }

                                binding.btnBlogDelete.setOnClickListener {
                                    // Deletes at once on tap, with no confirmation, and shows the
                                    // loading indicator.
                                    parentViewModel.startLoading()
                                    pageViewModel.deleteBlog(item)
                                }
                            })
                            .layoutManager(layoutManager)
                    }

                    validatePage(false)
                }
                3 -> {
                    // Status 3 reloads the list and returns to the list overlay.
                    pageViewModel.getJson()
                    showListOverlay()
                }
            }
        })
    }

    private fun showBlog(entry: BlogEntry) {
        // Chips from a previously shown entry are removed before this entry's keywords are synced
        // in.
        binding.cgKeyword.removeAllViews()

        // The entry becomes the current one, so its id, date and image are kept; headline, body
        // and keywords are read back from the views when saving, the image after a new crop.
        pageViewModel.currentBlogEntry = entry

        binding.edHeadline.setText(entry.headline)

        // Set html in editor view
        binding.editor.setHtml(entry.body)

        chipManager.syncFromServer(entry.keywords)

        // Load the entry's image
        pageViewModel.base64Builder.apply {
            // The builder is pointed at this entry's image before its base64 data is decoded and
            // shown in the main image view.
            jsonBacking(entry.image)
            fromBase64(entry.image.image, true)
            showImg(binding.ivMain, true)
        }

        hideListOverlay()
    }

    /**
     * Enters list mode: the main image is cleared, and the editor's scroll view is hidden but
     * still takes up its space. The parent's next button is shown, and the menu is rebuilt so that
     * onPrepareOptionsMenu hides cancel and done.
     */
    private fun showListOverlay() {
        binding.apply {
            ivMain.setImageBitmap(null)
            scrim.visibility = View.VISIBLE
            scrollView.visibility = View.INVISIBLE
        }

        parentViewModel.showNextButton(true)
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Enters editor mode, the reverse of showListOverlay; the parent's next button is hidden while
     * an entry is open.
     */
    private fun hideListOverlay() {
        binding.apply {
            scrim.visibility = View.GONE
            scrollView.visibility = View.VISIBLE
        }

        parentViewModel.showNextButton(false)
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * While the list shows, returns false without saving. In editor mode it saves the entry as
     * unfinished (unless an image is being picked), makes the scrim visible and returns true.
     */
    override fun onNextClicked(): Boolean {
        if (binding.scrim.visibility == View.VISIBLE)
            return false

        sendJson()

        binding.scrim.visibility = View.VISIBLE

        return true
    }

    /**
     * Installs the check that each field runs when validateBlogEntry calls it with true.
     */
    fun setupValidationViews() {
        // The body check ignores its argument: whenever the HTML is null or blank, it focuses the
        // editor and shows a snackbar.
        binding.editor.validateFunction = setValidateFunction@{
            if (binding.editor.getHtml().isNullOrBlank()) {
                binding.editor.requestFocus()
                Snackbar.make(binding.editor, getString(R.string.text_required, getString(R.string.body)), Snackbar.LENGTH_LONG).show()
                return@setValidateFunction false
            }
            return@setValidateFunction true
        }

        // The headline check shows its snackbar only when asked to, and the snackbar is anchored
        // on the editor.
        binding.edHeadline.validateFunction = setValidateFunction@{ showError ->
            if (binding.edHeadline.text.isNullOrBlank()) {
                if (showError)
                    Snackbar.make(binding.editor, getString(R.string.text_required, getString(R.string.title)), Snackbar.LENGTH_LONG).show()

                return@setValidateFunction false
            }

            return@setValidateFunction true
        }

        binding.cgKeyword.validateFunction = setValidateFunction@{
            // Keywords count as missing when the chip group has no children. The error is set on
            // the keyword input layout, and focus moves to the keyword field.
            if (binding.cgKeyword.childCount <= 0) {
                binding.tilKeyword.error = requireActivity().getString(R.string.warn_keyword_required)
                binding.edKeyword.requestFocus()
                return@setValidateFunction false
            }
            return@setValidateFunction true
        }
    }

    /**
     * Checks run in the order body, headline, keywords, and && stops at the first failure, so only
     * one field's message appears at a time.
     */
    private fun validateBlogEntry(): Boolean {
        return (binding.editor.validateFunction(true)
                && binding.edHeadline.validateFunction(true)
                && binding.cgKeyword.validateFunction(true))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Image results are handled by ImagePickerWithPermission, which calls back into this
        // object. startCrop hands the picked image to the builder's crop step, and cropDone ends
        // image editing and marks the page dirty. The builder and target view are read through the
        // getters each time they are used.
        ImagePickerWithPermission.activityResultProcessor(requestCode, resultCode, data, object :
            ActivityResultCallback {
            override fun cropDone() {
                pageViewModel.modifyingImage = false
                dirty = true
            }

            override val base64Builder: Base64Builder
                get() = pageViewModel.base64Builder

            override val destImageView: ImageView
                get() = binding.ivMain

            override fun startCrop(srcUri: Uri) {
                pageViewModel.base64Builder.startCrop(this@SetupBlogFragment, srcUri)
            }
        })
    }

    /**
     * Each toolbar button applies its format to the editor and then toggles its own highlight
     * through makeEditorSelection.
     */
    private fun setupRTEButtons() {
        binding.toolbarRte.actionUndo.setOnClickListener {
            binding.editor.undo()
            makeEditorSelection(it)
        }
        binding.toolbarRte.actionRedo.setOnClickListener {
            binding.editor.redo()
            makeEditorSelection(it)
        }
        binding.toolbarRte.actionBold.setOnClickListener {
            binding.editor.setBold()
            makeEditorSelection(it)
        }
        binding.toolbarRte.actionItalic.setOnClickListener {
            binding.editor.setItalic()
            makeEditorSelection(it)
        }
        binding.toolbarRte.actionStrikethrough.setOnClickListener {
            binding.editor.setStrikeThrough()
            makeEditorSelection(it)
        }
        binding.toolbarRte.actionUnderline.setOnClickListener {
            binding.editor.setUnderline()
            makeEditorSelection(it)
        }
        binding.toolbarRte.actionHeading1.setOnClickListener {
            binding.editor.setHeading(1)
            makeEditorSelection(it)
        }
        binding.toolbarRte.actionHeading2.setOnClickListener {
            binding.editor.setHeading(2)
            makeEditorSelection(it)
        }
        binding.toolbarRte.actionHeading3.setOnClickListener {
            binding.editor.setHeading(3)
            makeEditorSelection(it)
        }
        binding.toolbarRte.actionHeading4.setOnClickListener {
            binding.editor.setHeading(4)
            makeEditorSelection(it)
        }
        binding.toolbarRte.actionHeading5.setOnClickListener {
            binding.editor.setHeading(5)
            makeEditorSelection(it)
        }
        binding.toolbarRte.actionHeading6.setOnClickListener {
            binding.editor.setHeading(6)
            makeEditorSelection(it)
        }
        binding.toolbarRte.actionIndent.setOnClickListener {
            binding.editor.setIndent()
            makeEditorSelection(it)
        }
        binding.toolbarRte.actionOutdent.setOnClickListener {
            binding.editor.setOutdent()
            makeEditorSelection(it)
        }
        binding.toolbarRte.actionAlignLeft.setOnClickListener {
            binding.editor.setAlignLeft()
            makeEditorSelection(it)
        }
        binding.toolbarRte.actionAlignCenter.setOnClickListener {
            binding.editor.setAlignCenter()
            makeEditorSelection(it)
        }
        binding.toolbarRte.actionAlignRight.setOnClickListener {
            binding.editor.setAlignRight()
            makeEditorSelection(it)
        }
        binding.toolbarRte.actionInsertBullets.setOnClickListener {
            binding.editor.setBullets()
            makeEditorSelection(it)
        }
        binding.toolbarRte.actionInsertNumbers.setOnClickListener {
            binding.editor.setNumbers()
            makeEditorSelection(it)
        }
    }

    /**
     * Toggles a button by its tag. The tag starts unset, so the first tap takes the else branch,
     * sets the second colour and tags the button selected. The next tap sets the first colour,
     * tags it unselected and calls removeFormat on the editor.
     */
    private fun makeEditorSelection(v: View) {
        if (v.tag == "selected") {
            v.setBackgroundColor(Color.parseColor("#1B9ED9"))
            v.tag = "unselected"

            binding.editor.removeFormat()
        } else {
            v.setBackgroundColor(Color.parseColor("#12688E"))
            v.tag = "selected"
        }
    }

    override fun onPause() {
        super.onPause()

        // The pause save goes through the override, so it is skipped while an image is being
        // picked; sendJson itself skips it in list mode.
        sendJson()
    }

    override fun onResume() {
        super.onResume()

        chipManager.onResume()
    }

    /**
     * The same moment is kept in two forms: the display format for the date view, and
     * DATE_FORMATTER_GMT for the string stored on the current entry and sent with it.
     */
    fun onDateTimeSet(dateTime: Calendar) {
        val date = dateTime.time
        val displayFormatted = BlogConstants.DISPLAY_DATE_DISPLAY_FORMAT.format(date)
        binding.tvDateTime.text = displayFormatted

        pageViewModel.currentBlogEntry.date = DATE_FORMATTER_GMT.format(date)
    }

    /**
     * Overrides the base class hook. It does nothing while modifyingImage is set and otherwise
     * saves the entry as unfinished.
     */
    override fun sendJson() {
        if (!pageViewModel.modifyingImage) {
            sendJson(true)
        }
    }

    /**
     * Writes the editor views into the current entry object itself, which for an edited entry is
     * the same object showBlog took from the list data, then sends it. Nothing is sent while the
     * list overlay shows.
     */
    fun sendJson(setUnfinished: Boolean = true) {
        if (binding.scrim.visibility != View.VISIBLE) {
            val entry = pageViewModel.currentBlogEntry

            entry.body = binding.editor.getHtml()

            entry.headline = binding.edHeadline.text.toString()

            // The image is rebuilt only when a crop rectangle exists, that is, after a new crop;
            // otherwise the entry keeps the image it already had.
            pageViewModel.base64Builder.croppedRect?.let { cropRect ->
                entry.image = pageViewModel.base64Builder.buildImageForServer(cropRect)
            }

            // toList copies the chips, so later chip edits do not change the list stored on the
            // entry.
            entry.keywords = chipManager.pageViewModel.chips.toList()

            entry.date = pageViewModel.currentBlogEntry.date

            // True for pause and next-page saves; false only from the done action.
            entry.isUnfinished = setUnfinished

            parentViewModel.startLoading()
            pageViewModel.updateServer(entry)
        }
    }

    override fun pageNavigation() {
        // Requests the list and sets isNavigatedTo, so the load that follows opens the first
        // unfinished entry.
        parentViewModel.startLoading()
        pageViewModel.isNavigatedTo = true
        pageViewModel.getJson()
    }

    override fun validatePage(showError: Boolean): Boolean {
        // The page is valid once the loaded data holds at least one entry. showError is ignored,
        // and missing data counts as invalid.
        return pageViewModel.liveData.value?.data?.isNotEmpty() ?: false
    }

    /**
     * Class objects required by PageFragment for the page and parent view models.
     */
    override val pageVMType: Class<SetupBlogViewModel> get() = SetupBlogViewModel::class.java

    override val parentVMType: Class<SetupParentViewModel> get() = SetupParentViewModel::class.java
}
