/*
 * Shows the user's projects from ProjectLandingViewModel, with an editable greeting message above
 * the list and a star on each row that marks the default project. onCreateView and
 * onActivityCreated set up the views, the toolbar and the buttons. onResume then calls
 * onSelectedFragment, which waits for the login LiveData and subscribes doObserving to
 * projectsLiveData. doObserving switches on an integer status: 4 means still loading, -1 is an
 * error, 1 delivers the list, and 2 or 3 report a failed or successful options update. Greeting
 * edits and star taps both go through viewModel.updateOptions, and their results come back through
 * that same LiveData as status 2 or 3.
 */
package com.lorrolor.lorrolor.projects

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.lorrolor.R
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.pricing.PricingActivity
import com.lorrolor.lorrolor.projects.model.GreetMsg
import com.lorrolor.lorrolor.projects.model.Project
import com.lorrolor.lorrolor.util.SoftKeyboardUtils
import com.lorrolor.lorrolor.util.async.api.ApiConstants
import com.lorrolor.lorrolor.util.dialog.ActivateServiceDialog
import com.lorrolor.databinding.ProjectListingBinding
import com.lorrolor.databinding.ProjectListingItemBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.list.rados.fast_list.FastListAdapter
import com.list.rados.fast_list.bind
import java.text.NumberFormat

class ProjectLandingFragment : Fragment() {

    /**
     * Assigned in onCreateView, so no other method may touch it before the view exists.
     */
    protected lateinit var binding: ProjectListingBinding
    /**
     * Created on first access; the !! throws if getVM returns null.
     */
    internal val viewModel: ProjectLandingViewModel by lazy {
        ProjectLandingViewModel.getVM(this)!!
    }

    companion object {
        fun newInstance(): ProjectLandingFragment {
            return ProjectLandingFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ProjectListingBinding.inflate(layoutInflater, container, false)
        // A swipe already shows the layout's own spinner, so this calls refresh directly instead
        // of going through doRefresh.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupGreetMsgEdit()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        toolbar.inflateMenu(R.menu.blogs_menu)
        // Tints only the refresh item, looked up by id in the menu inflated on the line above.
        MenuItemCompat.setIconTintList(
            toolbar.menu.findItem(R.id.refresh),
                ColorStateList.valueOf(resources.getColor(R.color.colorPrimary)))

        // Returning true marks the click as handled; other items fall through with false.
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.refresh -> {
                    doRefresh()
                    true
                }
                else -> false
            }
        }


        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Each change in scroll state moves focus onto the list unless the list already
                // has it.
                if (!binding.rv.hasFocus()) {
                    binding.rv.requestFocus()
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        binding.btnUpgrade.setOnClickListener {
            startActivity(Intent(context, PricingActivity::class.java))
        }
        binding.btnLearn.setOnClickListener {
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.youtube.com/watch?v=v9bO0s1_FcI")
            )
            startActivity(browserIntent)
        }
    }

    /**
     * The guard stops onResume from adding another login observer while the projects observer is
     * still active. Each login emission drops every projects observer owned by the view lifecycle
     * before doObserving adds a new one, so at most one stays attached.
     */
    fun onSelectedFragment() {
        if (!viewModel.projectsLiveData.hasActiveObservers()) {
            binding.progressBar.root.visibility = View.VISIBLE
            ManagementApp.currentLoginLiveData.observe(viewLifecycleOwner, Observer {
                viewModel.projectsLiveData.removeObservers(viewLifecycleOwner)
                doObserving()
            })
        }
    }

    /**
     * Turns on the swipe spinner by hand so a toolbar or retry refresh looks the same as a pull.
     * doObserving turns it off again when the next status arrives.
     */
    private fun doRefresh() {
        binding.swipeRefreshLayout.isRefreshing = true
        viewModel.refresh()
    }

    private fun setupGreetMsgEdit() {
        // Tapping the message field opens a dialog rather than editing in place. With
        // waitForPositiveButton set, the callback runs only on Save. allowEmpty lets an empty
        // message be saved, and input is capped at 50 characters. The new text is stored in
        // viewModel.greetMsg before updateOptions is sent, and it keeps the current default
        // project id.
        binding.edMsg.setOnClickListener {
            MaterialDialog(requireContext())
                .title(R.string.prj_msg_to_user)
                .input(
                    maxLength = 50,
                    waitForPositiveButton = true,
                    allowEmpty = true,
                    callback = { dialog, input ->
                        val msg = dialog.getInputField().text.toString()
                        binding.progressBar.root.visibility = View.VISIBLE
                        viewModel.greetMsg.message = msg
                        viewModel.updateOptions(
                            GreetMsg(viewModel.greetMsg.message, viewModel.greetMsg.default_projectid)
                        )
                    }
                )
                .also {
                    it.getInputField().inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    // Prefills the dialog with the message currently held by the view model.
                    it.getInputField().text.insert(0, viewModel.greetMsg.message)
                    it.positiveButton(R.string.save_profile_edit)
                    it.negativeButton(R.string.cancel_blog_cancel)
                }
                .show()

        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before refreshing, so one request to reset the list triggers only
        // one refresh.
        if (viewModel.resetLandingList) {
            viewModel.resetLandingList = false
            doRefresh()
        }
        binding.fabAdd.requestFocus()
        onSelectedFragment()
    }

    /**
     * Hides the keyboard and the progress bar and clears the error and the icons on the message
     * field. With shouldRevertText true, the field is reset to viewModel.greetMsg.message; with
     * false it keeps the text it shows.
     */
    private fun endGreetMsgEditing(shouldRevertText: Boolean = true) {
        SoftKeyboardUtils.HideSoftKeyboard(requireActivity())
        binding.progressBar.root.visibility = View.GONE
        binding.tilMsg.error = null
        binding.tilMsg.endIconMode = TextInputLayout.END_ICON_NONE
        if (shouldRevertText) {
            binding.edMsg.setText(viewModel.greetMsg.message, TextView.BufferType.NORMAL)
        }


        // Moves focus to the next view below so the message field loses it; nothing happens if
        // there is no such view.
        binding.edMsg.focusSearch(View.FOCUS_DOWN)?.requestFocus()
        binding.tilMsg.startIconDrawable = null
    }

    private fun doObserving() {
        viewModel.projectsLiveData.observe(viewLifecycleOwner) {
            // Every status first clears both loading indicators, and status 4 turns the progress
            // bar back on.
            binding.progressBar.root.visibility = View.GONE
            binding.swipeRefreshLayout.isRefreshing = false
            when (it.status) {
                // Background update still running
                4 -> binding.progressBar.root.visibility = View.VISIBLE
                -1 -> {
                    // Error code -60 shows the upgrade screen and -400 the activate-service dialog
                    // instead of a retry prompt
                    if (it.errorCode != null && it.errorCode == -60) {
                        // Error -60 shows the upgrade layout: the learn and upgrade buttons
                        // replace the add button and the message field.
                        setEmptyListScreen(true)
                    } else if (it.errorCode == ApiConstants.STATUS_SERVICE_NOT_ACTIVATED) {
                        ActivateServiceDialog.ShowActivateServiceDialog(requireActivity())
                    } else {
                        it.exception?.printStackTrace()
                        // The snackbar stays until it is dismissed, and Retry runs doRefresh.
                        Snackbar.make(binding.edMsg, R.string.err_data_fetching, Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.btnRetry) { doRefresh() }.show()
                    }
                }
                1 -> {
                    // Unchecked cast: status 1 is expected to carry a List of Project.
                    val data = it.data as List<Project>

                    // Each list delivery also refills the message field from the view model.
                    binding.tilMsg.editText!!.setText(viewModel.greetMsg.message)
                    if (data.isEmpty()) {
                        binding.swipeRefreshLayout.visibility = View.GONE
                        setEmptyListScreen()
                    } else {
                        hideEmptyListScreen()
                        binding.swipeRefreshLayout.visibility = View.VISIBLE
                        binding.rv.bind(
                            data,
                            { parent, _ ->
                                return@bind ProjectListingItemBinding.inflate(layoutInflater, parent, false)
                            },
                            { item, _ ->
                                val binder = this as ProjectListingItemBinding
                                binder.tvTitle.text = item.project
                                // Formats with the currency of the device's default locale.
                                binder.tvMinPrice.text =
                                    NumberFormat.getCurrencyInstance().format(item.min_amount)
                                binder.tvTotalr.text = item.total_requests.toString()
                                // total_amount arrives as a string; null or blank is shown as 0.0.
                                binder.tvTotale.text = NumberFormat.getCurrencyInstance()
                                    .format(if (item.total_amount.isNullOrBlank()) 0.0 else item.total_amount.toDouble())
                                    .toString()

                                // Rows with display set get the primary colour on their header,
                                // and the others get gray.
                                binder.viewHeader.backgroundTintList = ColorStateList.valueOf(if (item.display) {
                                    resources.getColor(R.color.colorPrimary)
                                }else{
                                    resources.getColor(R.color.darker_gray)
                                })
                                // Only the row whose projectid matches greetMsg.default_projectid
                                // gets a yellow star.
                                if(viewModel.greetMsg.default_projectid == item.projectid) binder.ivStar.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.yellow))
                                else binder.ivStar.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.white))
                                binder.ivStar.setOnClickListener {
                                    endGreetMsgEditing()
                                    binding.progressBar.root.visibility = View.VISIBLE
                                    // Keeps the current message and sets this row as the default
                                    // project; the result comes back as status 2 or 3.
                                    viewModel.updateOptions(GreetMsg(viewModel.greetMsg.message, item.projectid), true)
                                }
                                binder.root.setOnClickListener {
                                    ProjectSongListFragment.launch(requireActivity(), item)
                                }
                                binder.ivEdit.setOnClickListener {
                                    ProjectEditFragment.create(requireActivity(), item.projectid)
                                }
                                // This is set again for every bound row, but each time the add
                                // button ends up opening ProjectEditFragment with -1 instead of a
                                // row's id.
                                binding.fabAdd.setOnClickListener {
                                    ProjectEditFragment.create(requireActivity(), -1)
                                }
                            }
                        ).layoutManager(LinearLayoutManager(requireContext()))

                    }
                }
                2 -> {
                    endGreetMsgEditing(false)
                    // lastSelectedIdx of -1 picks the greeting error message, and any other value
                    // picks the default-project one.
                    if (viewModel.lastSelectedIdx == -1) {
                        Snackbar.make(binding.rv, R.string.err_update_greet, Snackbar.LENGTH_LONG).show()

                    } else Snackbar.make(
                        binding.rv,
                        R.string.err_update_defaultprj,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
                3 -> {
                    // After a successful update, the field is reset from the view model and every
                    // row is rebound, so the star colours follow the new default project.
                    endGreetMsgEditing(true)
                    (binding.rv.adapter as? FastListAdapter<*>)?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Undoes setEmptyListScreen: it shows the list, the add button and the message field again and
     * hides both promo buttons.
     */
    private fun hideEmptyListScreen() {
        binding.tvEmptylist.visibility = View.INVISIBLE
        binding.rv.visibility = View.VISIBLE
        binding.fabAdd.visibility = View.VISIBLE
        binding.btnLearn.visibility = View.GONE
        binding.btnUpgrade.visibility = View.GONE
        binding.tilMsg.visibility = View.VISIBLE
    }

    /**
     * When needsUpgrade is true, the upgrade screen replaces the add button and the message field
     * with the learn and upgrade buttons.
     */
    private fun setEmptyListScreen(needsUpgrade: Boolean = false) {
        binding.rv.visibility = View.GONE
        binding.tvEmptylist.visibility = View.VISIBLE
        // The text is changed only in the upgrade case; otherwise the layout's own empty-list text
        // stays.
        if (needsUpgrade) {
            binding.tvEmptylist.setText(R.string.err_prj_upgrade)
            binding.fabAdd.visibility = View.GONE
            binding.btnLearn.visibility = View.VISIBLE
            binding.btnUpgrade.visibility = View.VISIBLE
            binding.tilMsg.visibility = View.GONE
        } else {
            binding.fabAdd.visibility = View.VISIBLE
            binding.btnLearn.visibility = View.VISIBLE
            binding.btnUpgrade.visibility = View.GONE
            binding.tilMsg.visibility = View.VISIBLE
            // The row binder that normally sets this listener never runs when the list is empty,
            // so it is set here.
            binding.fabAdd.setOnClickListener {
                ProjectEditFragment.create(requireActivity(), -1)
            }
        }
    }

    override fun onPause() {
        // endGreetMsgEditing reads viewModel.greetMsg, so it runs only once the view model reports
        // that greetMsg is initialized.
        if (viewModel.isGreetMsgInitailized()) {
            endGreetMsgEditing()
        }
        super.onPause()
    }
}
