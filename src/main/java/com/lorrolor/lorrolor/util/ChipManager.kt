/*
 * Turns keywords typed into a text field into removable Material chips. Typing a newline, comma or
 * space ends the current keyword, which becomes a chip and clears the field. onTextChanged marks
 * where a delimiter appears, afterTextChanged uses that mark to call addNewChip, and
 * drawChipWithTxt renders the chip. The keyword set and the dirty flag live in a
 * ChipManagerViewModel scoped to the fragment, so they outlive a recreated view, and onResume
 * redraws the chips when the group is empty.
 */
package com.lorrolor.lorrolor.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout

class ChipManager(var tilKeyword: TextInputLayout,
                  var cgKeyword: ChipGroup,
                  fragment: Fragment)
    : TextWatcher {

    /**
     * These characters end a keyword, and all of them are stripped from the input before it
     * becomes a chip.
     */
    private val DELIMITER_REGEX : Regex = Regex("[\n, ]")

    val pageViewModel: ChipManagerViewModel by lazy {
        ViewModelProvider(fragment).get(ChipManagerViewModel::class.java)
    }
    val isDirty: Boolean get() {
        return pageViewModel.dirty
    }

    var delimiterIdx: Int? = null
    var firstChip : Boolean = true

    init {
        tilKeyword.editText!!.addTextChangedListener(this)
    }

    /**
     * The chips become these keywords; a null list leaves none. Chips loaded from the server leave
     * dirty unset.
     */
    fun syncFromServer(keywords : List<String>?){
        pageViewModel.chips.clear()
        cgKeyword.removeAllViews()
        keywords?.forEach {
            addNewChip(it)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        // This runs only after onTextChanged found a delimiter. Resetting the mark first matters
        // because the setText and clear calls in addNewChip fire this watcher again, and without
        // the reset a second chip would be added.
        delimiterIdx?.let {
            val input = editable.toString().trim()
            delimiterIdx = null

            // For example, the input "kotlin," becomes the chip "kotlin".
            if (addNewChip(input.replace(DELIMITER_REGEX, ""))) {
                tilKeyword.error = null
                pageViewModel.dirty = true
                firstChip = false
            }

        }
    }

    override fun onTextChanged(txt: CharSequence?, start: Int, cnt: Int, after: Int) {

        // Only look for a delimiter when the text length changed and the text isn't blank
        if (after != cnt && txt != null && !txt.isBlank()) {
            delimiterIdx = DELIMITER_REGEX.find(txt, 0)?.range?.first
        }
    }

    private fun addNewChip(inTxt: CharSequence): Boolean {
        if (inTxt.isBlank()) {
            tilKeyword.editText!!.setText(tilKeyword.editText!!.text?.trim(), TextView.BufferType.SPANNABLE)
            return false
        }

        // A duplicate keyword is dropped and the field is cleared, so the chips set only ever
        // holds distinct keywords.
        if (pageViewModel.chips.contains(inTxt.toString())) {
            tilKeyword.editText!!.text?.clear()
            return false
        }

        pageViewModel.chips.add(inTxt.toString())
        drawChipWithTxt(inTxt)


        tilKeyword.editText!!.text?.clear()
        return true
    }

    fun onResume() {
        if (pageViewModel.chips.size > 0 && cgKeyword.childCount == 0) {
            pageViewModel.chips.forEach {
                drawChipWithTxt(it)
            }
        }
    }

    fun drawChipWithTxt(text: CharSequence) {
        val chip = Chip(tilKeyword.context)
        chip.text = text
        chip.isCloseIconVisible = true
        chip.setOnCloseIconClickListener {
            pageViewModel.dirty = true
            cgKeyword.removeView(it)
            pageViewModel.chips.remove(text)
        }

        cgKeyword.addView(chip)
    }
}
