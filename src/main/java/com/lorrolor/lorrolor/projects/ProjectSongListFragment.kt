/*
 * Displays one project's song requests, lets the user mark each as played or hide it, and keeps
 * the list current by repeatedly refetching it. The fragment-scoped view model holds the project
 * id, the show-hidden flag, the last fetched list and a LiveData whose numeric status drives every
 * screen update. Each successful load (status 1) schedules the next delayed refetch through
 * launchRefreshJob, so loading forms a polling loop; stopTimer breaks the loop while the user acts
 * on a song. The view model is assigned in onActivityCreated, after onCreateView, so the listeners
 * set in onCreateView only touch it when they fire later.
 */
package com.lorrolor.lorrolor.projects

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.lorrolor.R
import com.lorrolor.lorrolor.projects.model.Project
import com.lorrolor.lorrolor.projects.model.SongRequest
import com.lorrolor.lorrolor.util.GenericFragmentActivity
import com.lorrolor.lorrolor.util.NetworkDetectorLiveData
import com.lorrolor.databinding.ProjectInsessionBinding
import com.lorrolor.databinding.ProjectInsessionItemBinding
import com.google.android.material.snackbar.Snackbar
import com.list.rados.fast_list.bind
import java.text.NumberFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProjectSongListFragment : Fragment() {

    protected lateinit var binding: ProjectInsessionBinding
    /**
     * At most one pending refresh; launchRefreshJob replaces it and stopTimer cancels it.
     */
    var refreshJob: Job? = null

    lateinit var viewModel: ProjectSongListViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProjectInsessionBinding.inflate(layoutInflater, container, false)

        binding.fabVisible.setOnClickListener {
            // Rebuilds from the cached currentList without refetching, so it assumes a fetch has
            // already filled that list.
            viewModel.showHidden = !viewModel.showHidden //toggle hide state
            setFabText()
            buildSongList(viewModel.currentList!!)
        }
        // Pull-to-refresh fetches at once, skipping the timeout delay.
        binding.swipeRefreshLayout.setOnRefreshListener { launchRefreshJob(false)  }
        setHasOptionsMenu(true)

        // The cast requires the host activity to be a GenericFragmentActivity, which the companion
        // launch guarantees.
        val activity = requireActivity() as GenericFragmentActivity
        activity.toolbarTitle(requireArguments().getString("prj_title"), true)

        return binding.root
    }

    override fun onResume() {
        // showHidden lives in the view model and can outlast the view, so the label is re-synced
        // on each resume.
        setFabText()
        super.onResume()
    }

    private fun setFabText() {
        binding.fabVisible.setText(if (viewModel.showHidden) R.string.showhidden_reverse else R.string.showhidden)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.blogs_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val refreshMenuItem = menu.findItem(R.id.refresh)
        MenuItemCompat.setIconTintList(
            refreshMenuItem,
            ColorStateList.valueOf(resources.getColor(R.color.darker_gray)))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both handled items still fall through to super, whose result is returned.
        if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressed()
        } else if (item.itemId == R.id.refresh) {
            launchRefreshJob(false)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so showHidden, currentList and retrySnackbarVisible survive
        // recreation of the view.
        viewModel = ViewModelProvider(this).get(ProjectSongListViewModel::class.java)
        viewModel.projectId = requireArguments().getInt("prj_id")

        viewModel.songsLiveData.observe(viewLifecycleOwner, {
            when (it.status) {
                1 -> {
                    // The default withDelay=true schedules the next refetch after
                    // song_refresh_timeout_millis, so every successful load starts another timed
                    // cycle.
                    launchRefreshJob()
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.progressBar.root.visibility = View.GONE
                    buildSongList(viewModel.currentList!!)
                }

                -1 -> { // fetching failed, offer a retry
                    binding.progressBar.root.visibility = View.INVISIBLE
                    binding.swipeRefreshLayout.isRefreshing = false
                    showRetrySnackbar()
                }

                2 -> {
                    binding.progressBar.root.visibility = View.INVISIBLE
                    binding.swipeRefreshLayout.isRefreshing = false
                    Snackbar.make(binding.fabVisible,
                        if (it.message.isNullOrBlank()) getString(R.string.err_submission_song) else it.message!!,
                        Snackbar.LENGTH_LONG).show()
                }

                3 -> { //changes occurred, so refetch list
                    // The safe call makes this a no-op when the landing view model is not
                    // available.
                    ProjectLandingViewModel.getVM()?.resetLandingList = true
                    viewModel.fetchSongList(viewModel.projectId)
                }

                // Refetches the list like status 3, but leaves the landing list untouched.
                4 -> viewModel.fetchSongList(viewModel.projectId)

                else -> {}
            }
        })
    }

    fun showRetrySnackbar() {
        // The flag lets launchRefreshJob skip showing a second indefinite snackbar while one is
        // already on screen.
        viewModel.retrySnackbarVisible = true
        Snackbar.make(binding.rv, R.string.err_data_fetching, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.btnRetry) {
                viewModel.retrySnackbarVisible = false
                launchRefreshJob(false)
            }
            .show()
    }

    private fun buildSongList(list: List<SongRequest>) {
        // By default only blank-status or "1" songs are kept; with showHidden, "2" songs are
        // added. Example: statuses "", "1", "2", "3" give "", "1" by default and "", "1", "2" with
        // showHidden. A null status passes only the default filter, and no branch ever keeps "3".
        val prunedList = list.filter {
            if (viewModel.showHidden) it.status in listOf("", " ", "1", "2")
            else it.status.isNullOrBlank() || it.status.contentEquals("1")
        }

        if (prunedList.isNotEmpty()) {
            binding.rv.visibility = View.VISIBLE
            binding.tvEmptylist.visibility = View.INVISIBLE

            binding.rv.bind(prunedList, { parent, _ ->
                ProjectInsessionItemBinding.inflate(layoutInflater, parent, false)
            }) { song, _ ->
                with(this as ProjectInsessionItemBinding) {
                    tvSong.text = song.song

                    tvAmount.text =
                        when (song.amount) {
                            "", " ", "0" -> NumberFormat.getCurrencyInstance().format(0)
                            else -> NumberFormat.getCurrencyInstance().format(song.amount.toDouble())
                        }
                    tvComment.text = song.comments
                    tvName.text = song.name
                    tvEmail.text = song.email

                    // Status "1" offers only hiding, status "2" offers only marking as played, and
                    // any other status gets the primary header colour with both actions.
                    when (song.status) {
                        "1" -> {
                            viewHeader.backgroundTintList =
                                ColorStateList.valueOf(resources.getColor(R.color.darker_gray))
                            ivMarkasplayed.visibility = View.INVISIBLE
                            ivHide.visibility = View.VISIBLE
                        }
                        "2" -> {
                            viewHeader.backgroundTintList =
                                ColorStateList.valueOf(resources.getColor(R.color.darker_gray))
                            ivHide.visibility = View.INVISIBLE
                            ivMarkasplayed.visibility = View.VISIBLE
                        }
                        else -> {
                            viewHeader.backgroundTintList =
                                ColorStateList.valueOf(resources.getColor(R.color.colorPrimary))
                            ivHide.visibility = View.VISIBLE
                            ivMarkasplayed.visibility = View.VISIBLE
                        }
                    }

                    ivMarkasplayed.setOnClickListener {
                        MaterialDialog(requireContext()).also { dialog ->
                            stopTimer()
                            dialog.title(R.string.prj_hint_song_approve)
                                .input(maxLength = 50,
                                    allowEmpty = true) { dialog, text ->
                                    val msg = dialog.getInputField().text.toString()
                                    binding.progressBar.root.visibility = View.VISIBLE
                                    // A blank comment is sent as null.
                                    viewModel.marksSongAsPlayed(song.srid, msg.ifBlank { null })
                                }.getInputField().inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                            dialog.positiveButton(R.string.markasplayed)
                            dialog.onCancel { launchRefreshJob() }
                        }.show()
                    }
                    ivHide.setOnClickListener {
                        binding.progressBar.root.visibility = View.VISIBLE
                        viewModel.hideSong(song.srid)
                        // Polling stops here too, so no timed refetch runs while the hide request
                        // is pending.
                        stopTimer()
                    }
                }
            }.layoutManager(LinearLayoutManager(requireContext()))

        } else { //empty list
            binding.rv.visibility = View.INVISIBLE
            binding.tvEmptylist.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces the pending refresh job: after an optional delay, refetches the
     * song list when online, otherwise offers a retry.
     */
    private fun launchRefreshJob(withDelay: Boolean = true) {
        // The old job is captured before refreshJob is reassigned, so the new coroutine can cancel
        // it and wait for it to finish before starting its own delay.
        val previousJob = refreshJob
        refreshJob = lifecycleScope.launch {
            previousJob?.cancelAndJoin()
            // This is a child of refreshJob, so cancelling refreshJob also cancels it, including a
            // delay still in progress.
            launch(Dispatchers.Main) {
                if (withDelay) delay(resources.getInteger(R.integer.song_refresh_timeout_millis).toLong())
                // A null network state counts as offline.
                if (NetworkDetectorLiveData.value == true) {
                    binding.progressBar.root.visibility = View.VISIBLE
                    binding.progressBar.tvProgressMsg.visibility = View.VISIBLE
                    viewModel.fetchSongList(viewModel.projectId)
                } else {
                    // Offline with the snackbar already shown, nothing happens and no further
                    // refresh is scheduled until the user retries or refreshes.
                    if (!viewModel.retrySnackbarVisible) showRetrySnackbar()
                }
            }
        }
    }

    /**
     * Cancels the pending refresh job; launchRefreshJob() starts a new one.
     */
    private fun stopTimer() {
        // cancelAndJoin suspends, so the cancellation runs in its own coroutine and finishes
        // asynchronously, after stopTimer returns.
        lifecycleScope.launch {
            refreshJob?.cancelAndJoin()
            refreshJob = null
        }
    }

    companion object {
        /**
         * Opens this fragment in GenericFragmentActivity with the prj_id and prj_title arguments
         * that onActivityCreated and onCreateView read.
         */
        fun launch(activity: Activity, project: Project) {
            GenericFragmentActivity.startActivity(
                activity,
                ProjectSongListFragment::class.java,
                0,
                bundleOf(
                    "prj_id" to project.projectid,
                    "prj_title" to project.project
                )
            )
        }
    }
}
