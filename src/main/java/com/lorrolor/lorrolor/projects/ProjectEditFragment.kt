/*
 * Screen for adding or editing one project, shown in a GenericFragmentActivity that create starts
 * with the id in the arguments. Once the activity exists, the fragment asks ProjectEditViewModel
 * to load the project and observes one LiveData that also carries the later save and delete
 * results. The status of each result decides whether the form is filled, an error is shown or the
 * screen closes. Filling the form wires each field so edits go straight into
 * viewModel.currentProject, while the minimum amount is stored only when its validation runs.
 */
package com.lorrolor.lorrolor.projects

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.lorrolor.R
import com.lorrolor.lorrolor.blogs.BlogConstants
import com.lorrolor.lorrolor.profile.ProfileFragment
import com.lorrolor.lorrolor.retrofit.basicTILSetup
import com.lorrolor.lorrolor.setup.validateFunction
import com.lorrolor.lorrolor.setup.validateNotEmpty
import com.lorrolor.lorrolor.util.GenericFragmentActivity
import com.lorrolor.lorrolor.util.SoftKeyboardUtils
import com.lorrolor.lorrolor.util.picker.DateTimePicker
import com.lorrolor.databinding.ProjectEditBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import java.text.NumberFormat
import java.text.ParsePosition
import java.util.Calendar
import java.util.Date

/**
 * Bundle key for the project id; the reads below use the same literal.
 */
const val PRJ_ID = "prj_id"

const val PRJ_TITLE = "prj_title"

class ProjectEditFragment: Fragment() {

  lateinit var binding: ProjectEditBinding

  internal lateinit var viewModel: ProjectEditViewModel

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Resizing the window for the keyboard keeps the lower fields and the save button reachable
    // while typing.
    requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    binding = ProjectEditBinding.inflate(inflater, container, false)

    setHasOptionsMenu(true)

    binding.btnSave.setOnClickListener {

      if (validate()) {
        // The progress bar stays up and save stays disabled until the observer gets a result; only
        // an error status turns the button back on.
        binding.progressBar.root.visibility = View.VISIBLE
        binding.btnSave.isEnabled = false
        viewModel.saveProject()
      }
    }

    binding.btnStripe.setOnClickListener {
      ProfileFragment.launchToStripe(requireActivity())
    }

    setupValidationViews()
    return binding.root
  }


  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater.inflate(R.menu.delete, menu)
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    // Delete is offered only for an existing project: a missing id reads as -1 here and hides the
    // item.
    menu.findItem(R.id.menu_delete).isVisible = requireArguments().getInt("prj_id", -1) != -1
    super.onPrepareOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {

    when (item.itemId) {
      R.id.menu_delete -> {

        // Only the negative button deletes; the positive one has no action of its own.
        MaterialDialog(requireContext()).show {
          message(R.string.prj_confirm_delete)
          positiveButton(R.string.cancel_blog_cancel)
          negativeButton(R.string.delete_dialog_confirm) {
            // The observer hides the progress bar again when the delete result arrives.
            binding.progressBar.root.visibility = View.VISIBLE
            viewModel.deleteProject()
          }
        }
      }
      android.R.id.home -> {
        val activity = requireActivity()
        SoftKeyboardUtils.HideSoftKeyboard(activity)
        activity.finish()
      }
    }

    return true
  }


  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Each time the activity is created, edit starts a fresh load; with no prj_id in the
    // arguments, getInt returns 0.
    viewModel = ViewModelProvider(this).get(ProjectEditViewModel::class.java)


    viewModel.edit(requireArguments().getInt("prj_id")).observe(viewLifecycleOwner) { resource ->

      binding.progressBar.root.visibility = View.GONE

      // Every result hides the progress bar first, then its status picks the branch; this one
      // observer handles load, save and delete results alike.
      when (resource!!.status) {
        // -1 and 2 are the error states
        -1, 2 -> {
          binding.btnSave.isEnabled = true
          // A blank message falls back to the generic submission error.
          if (resource.message.isNullOrBlank())
            Snackbar.make(
              binding.tilConfirm,
              getString(R.string.err_submission_edit),
              Snackbar.LENGTH_LONG
            ).show()
          else
            Snackbar.make(
              binding.tilConfirm,
              resource.message,
              Snackbar.LENGTH_LONG
            ).show()
        }

        1 -> {
          // Fills the form from currentProject, which edit set before posting.
          prepareForEditing()
        }
        3 -> {

          // getVM may return null, in which case no flag is set; otherwise the landing list is
          // marked for reset before the screen closes.
          ProjectLandingViewModel.getVM()?.resetLandingList = true

          val activity = requireActivity()
          SoftKeyboardUtils.HideSoftKeyboard(activity)
          activity.finish()

        }
      }
    }

  }


  private fun prepareForEditing() {

    // This is the same object the view model saves, so the listeners below change it in place.
    val project = viewModel.currentProject

    // An id of -1 picks the add title; any other id picks the update title.
    val t = if (project.projectid == -1) R.string.title_add else R.string.title_update
    (requireActivity() as GenericFragmentActivity).toolbarTitle(getString(t), true)


    val defFormat = NumberFormat.getCurrencyInstance()
    // The minimum is shown in the default locale's currency format, e.g. 25.0 as $25.00 in a US
    // locale.
    binding.edMin.setText(defFormat.format(project.min_amount))

    setupCalendarCheckbox(binding.cbStart, binding.tilStart)
    setupCalendarCheckbox(binding.cbEnd, binding.tilEnd)

    // Edits to the confirmation text are written straight back to the project.
    binding.tilConfirm.basicTILSetup(project.confirm_text, 100) {
      project.confirm_text = it
    }

    binding.tilConfirm.editText!!.apply {
      setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
          // Selecting all on focus lets the user replace the whole text at once.
          selectAll()
        }
      }
    }


    // The total gets a plain $ prefix with no currency formatting, unlike the minimum.
    binding.tilTotale.editText!!.setText("$" + project.total_amount)

    binding.tilTitle.basicTILSetup(project.project, 50) {
      project.project = it
    }

    val startString: String
    // A blank startdate means no start date, so the checkbox is ticked and the field left empty;
    // otherwise startDate is formatted for display.
    if (project.startdate.isNotBlank()) {
      binding.cbStart.isChecked = false
      startString = BlogConstants.DISPLAY_DATE_VIEW2_FORMAT.format(project.startDate)

    } else {
      binding.cbStart.isChecked = true
      startString = ""
    }

    // On focus a leading $ is stripped so the number can be edited, e.g. "$25.00" becomes "25.00";
    // on losing focus the amount is validated with errors shown, which also stores it.
    binding.edMin.setOnFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        val text = binding.edMin.text.toString()
        if (text.startsWith('$')) {
          val pure = text.replace('$', ' ').trim()
          binding.edMin.setText(pure)
        }
      } else
        binding.edMin.validateFunction(true)

    }
    // The callback is empty because the minimum reaches the project only through the edMin
    // validation.
    binding.tilMin.basicTILSetup(
      defFormat.format(project.min_amount), 100
    ) { }


    // Non-blank text is parsed into startDate and clears both error marks; blank text clears
    // startdate instead.
    binding.tilStart.basicTILSetup(startString, -1) { startstring ->
      if (startstring.isNotBlank()) {
        binding.cbStart.error = null
        binding.tilStart.error = null

        viewModel.currentProject.startDate = BlogConstants.DISPLAY_DATE_VIEW2_FORMAT.parse(startstring)
      } else {
        viewModel.currentProject.startdate = ""
      }
    }

    val endString: String
    // The end date follows the same rule as the start date.
    if (project.enddate.isNotBlank()) {
      binding.cbEnd.isChecked = false
      endString = BlogConstants.DISPLAY_DATE_VIEW2_FORMAT.format(project.endDate)
    } else {
      binding.cbEnd.isChecked = true
      endString = ""
    }

    binding.tilEnd.basicTILSetup(endString, -1) { endstring ->
      if (endstring.isNotBlank()) {
        binding.cbEnd.error = null
        binding.tilEnd.error = null

        viewModel.currentProject.endDate = BlogConstants.DISPLAY_DATE_VIEW2_FORMAT.parse(endstring)
      } else {
        viewModel.currentProject.enddate = ""
      }
    }

    // The date string passed here is the one at setup time, so the picker opens on the stored date
    // only if the project had one when the form was filled; otherwise it opens on the current
    // time.
    turnTouchToCalendar(
      project.startdate, binding.cbStart,
      { project.startDate }, binding.tilStart.editText!!
    )
    turnTouchToCalendar(
      project.enddate, binding.cbEnd,
      { project.endDate }, binding.tilEnd.editText!!
    )

    binding.cbVisible.isChecked = project.display
    // The visibility checkbox writes straight into project.display.
    binding.cbVisible.setOnCheckedChangeListener { _, isChecked ->
      project.display = isChecked
    }
  }

  /**
   * Installs the validation lambdas that validate and the amount focus listener call; each one
   * takes whether errors should be shown.
   */
  fun setupValidationViews() {
    binding.edTitle.validateFunction = {
      binding.edTitle.validateNotEmpty(
        R.string.title,
        showError = it
      )
    }

    binding.edMin.validateFunction = {

      val validated = binding.edMin.validateNotEmpty(
        errorStr = getString(R.string.err_min_amt_reqd),
        showError = it
      )

      if (validated) {
        try {
          var text = binding.edMin.text.toString()
          if (text[0] == '$') {
            text = text.substring(1)
          }

          viewModel.currentProject.min_amount = text.toDoubleOrNull()
            ?: parseAmount(binding.edMin.text.toString().trim())
            ?: throw NumberFormatException()
          true
        } catch (e: NumberFormatException) {
          // A failure marks the amount field and leaves min_amount unchanged.
          binding.tilMin.error = getString(R.string.err_enter_valid_amt)
          binding.tilMin.isErrorEnabled = true
          false
        }

      } else
        false
    }
  }

  /**
   * Tries the currency format, then the plain number format, and accepts a result only when the
   * whole text was consumed: "12abc" parses 12 but stops at index 2, so it is rejected and null is
   * returned.
   */
  private fun parseAmount(text: String): Double? {
    for (format in listOf(NumberFormat.getCurrencyInstance(), NumberFormat.getNumberInstance())) {
      val pos = ParsePosition(0)
      val n = format.parse(text, pos)
      if (n != null && pos.index == text.length) return n.toDouble()
    }
    return null
  }

  private fun validate(): Boolean {
    // Dates are checked first, and each date is required only when its checkbox is unticked; the
    // error is mirrored on the checkbox too.
    var isDatesValid = true

    if (!binding.cbStart.isChecked) {
      if (binding.tilStart.editText!!.text.isNullOrBlank()) {
        binding.tilStart.error = getString(R.string.err_prj_start_reqd)
        binding.cbStart.error = binding.tilStart.error

        isDatesValid = false
      }
    }

    if (!binding.cbEnd.isChecked) {
      if (binding.tilEnd.editText!!.text.isNullOrBlank()) {
        binding.tilEnd.error = getString(R.string.err_prj_end_reqd)
        binding.cbEnd.error = binding.tilEnd.error

        isDatesValid = false
      }
    }

    if (isDatesValid) {
      // The amount is checked only when the dates pass, and the title only when the amount passes,
      // since && stops at the first false; a passing amount is also stored on the project.
      val isAmtValid = binding.edMin.validateFunction(true)

      return isAmtValid && binding.edTitle.validateFunction(true)
    }

    return false
  }


  /**
   * Ticking the box means no date, so it clears both errors and empties the field; unticking does
   * nothing here.
   */
  private fun setupCalendarCheckbox(cb: CheckBox, tilDate: TextInputLayout) {

    cb.setOnCheckedChangeListener { _, isChecked ->
      if (isChecked) {
        cb.error = null
        tilDate.error = null
        tilDate.editText!!.setText("")
      }
    }
  }


  /**
   * Makes a date field open a DateTimePicker on touch instead of taking typed input.
   */
  private fun turnTouchToCalendar(
    dateString: String,
    cb: CheckBox, getDate: () -> Date,
    editText: EditText
  ) {

    // Consuming every key event except back stops typing into the date field, so a date can only
    // be entered through the picker.
    editText.setOnKeyListener { _, keyCode, _ ->
      keyCode != KeyEvent.KEYCODE_BACK
    }
    // The picker opens when a finger lifts; returning false leaves the touch to the field's normal
    // handling.
    editText.setOnTouchListener { _, event ->

      if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_POINTER_UP) {
        val defCal = Calendar.getInstance()
        if (dateString.isNotBlank()) {
          defCal.time = getDate()
        }

        DateTimePicker(requireContext(), defCal) {

          editText.setText(BlogConstants.DISPLAY_DATE_VIEW2_FORMAT.format(it.time))
          // A picked date unticks the no-date checkbox and moves focus to it.
          cb.isChecked = false
          cb.requestFocus()

        }.show()
      }
      false
    }

  }

  companion object {

    /**
     * Starts GenericFragmentActivity for this fragment class with the id under prj_id; the
     * returned instance is new and carries no arguments.
     */
    fun create(ctx: Activity, projectid: Int): Fragment {

      GenericFragmentActivity.startActivity(
        ctx, ProjectEditFragment::class.java,
        99, bundleOf("prj_id" to projectid)
      )

      return ProjectEditFragment()
    }
  }
}
