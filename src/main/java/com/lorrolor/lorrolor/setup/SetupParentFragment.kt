/*
 * Runs a five-page setup wizard: a ViewPager with linked tabs shows the pages in `fragments`, and
 * an activity-scoped SetupParentViewModel tracks which page is active. The pager is not built when
 * the view is created but only once the repository reports the last completed page; that tab is
 * then selected and the view model moved to it. Next lets the current page handle the click first,
 * and if it doesn't and the page validates, selects the following tab, whose listener calls
 * navigateTo. Paging messages from the view model then toggle the Next button and progress bar and
 * move the pager. The options menu offers logout, which returns to the splash screen once the
 * current login changes.
 */
package com.lorrolor.lorrolor.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider

import com.lorrolor.R
import com.lorrolor.lorrolor.AccountViewModel
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.SplashActivity
import com.lorrolor.databinding.SetupParentBinding
import com.google.android.material.tabs.TabLayout

class SetupParentFragment : Fragment() {
    lateinit var viewBinding: SetupParentBinding
    /**
     * Holds the latest Validated result. The tab layout's own touch listener returns it, so while
     * it is true that listener reports touches on the layout as consumed.
     */
    private var currentPageValid = false
    /**
     * Obtained from the activity, so it outlives this fragment's view and is the same instance any
     * other caller gets for this activity.
     */
    private val viewModel: SetupParentViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SetupParentViewModel::class.java)
    }

    /**
     * List order sets the page indices 0..4, which the adapter's count of 5 and the tab names
     * array also index by. getItem hands back these same instances.
     */
    val fragments: List<PageFragment<*, *, *>> = listOf(
        AppInfoFragment(),
        SetupProfileFragment(),
        SetupBlogFragment(),
        SetupDesignFragment(),
        SetupCreateFragment()
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = SetupParentBinding.inflate(inflater)

        viewBinding.btnNext.setOnClickListener {
            // onNextClicked returning true means the page took over the click and nothing else
            // happens. Otherwise validatePage(true) must pass before the next tab, pageIdx + 1, is
            // selected; for example pageIdx 1 selects tab 2.
            fragments[viewBinding.viewPager.currentItem].also { pageFragment ->
                if (!pageFragment.onNextClicked() && pageFragment.validatePage(true)) {
                    viewBinding.btnPreview.hide()
                    viewBinding.pb.visibility = View.VISIBLE
                    // Selecting the tab fires onTabSelected below, and that listener does the
                    // actual navigation through navigateTo.
                    viewBinding.tablayout.selectTab(viewBinding.tablayout.getTabAt(viewModel.pageIdx + 1))
                }
            }
        }

        viewBinding.btnPreview.setOnClickListener {
            fragments[viewBinding.viewPager.currentItem].onPreviewClicked()
        }

        // Without this, onCreateOptionsMenu is not called and the logout item never appears.
        setHasOptionsMenu(true)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ActivatePage messages fall into the else branch, so this observer takes no action on
        // them.
        viewModel.pageLiveData.observe(viewLifecycleOwner, {
            when (it) {
                is SetupParentViewModel.Paging.Loading -> {
                    viewBinding.pb.visibility = if (it.loading) View.VISIBLE else View.GONE
                    // Keeps the pager on the view model's index, for example after activatePage
                    // has changed pageIdx.
                    viewBinding.viewPager.setCurrentItem(viewModel.pageIdx)
                }
                is SetupParentViewModel.Paging.Validated -> {
                    if (!it.success) {
                        viewBinding.btnNext.hide()
                    } else {
                        viewBinding.btnNext.show()
                    }
                    currentPageValid = it.success
                }
                SetupParentViewModel.Paging.HideNextButton -> {
                    viewBinding.btnNext.hide()
                }
                SetupParentViewModel.Paging.ShowNextButton -> {
                    viewBinding.btnNext.show()
                }
                else -> {}
            }
        })

        // Removed after the first successful result, so the pager is built and positioned only
        // once per view.
        viewModel.lastCompletedLiveData.observe(viewLifecycleOwner, {
            // Status 1 is handled as a result carrying data. Any other status is passed to
            // processError together with the Next button.
            if (it.status == 1) {
                it.data?.let {
                    finishPagerSetup(it.lastPage)
                    viewBinding.pb.visibility = View.VISIBLE

                    // The !! requires lastPage to be a valid tab index, 0..4.
                    val selectedTab = viewBinding.tablayout.getTabAt(it.lastPage)!!
                    // Selecting the tab runs onTabSelected, which calls navigateTo. activatePage
                    // then posts a second ActivatePage for the same page.
                    selectedTab.select()

                    viewModel.activatePage(it.lastPage)
                    viewModel.lastCompletedLiveData.removeObservers(viewLifecycleOwner)
                }
            } else {
                it.processError(viewBinding.btnNext)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.setup_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.smLogout) {
            val accountViewModel =
                AccountViewModel.instance(requireActivity() as AppCompatActivity)
            // The !! requires someone to be logged in when the menu item is used.
            val longedIn = ManagementApp.currentLoginLiveData.value!!
            accountViewModel.logout(longedIn)
            // The observer runs for the current value and for later changes. While the same
            // loginId is still current it returns early; once the value is null or a different
            // login, it launches the main splash flow.
            ManagementApp.currentLoginLiveData.observe(
                viewLifecycleOwner,
                {
                    if (it != null && longedIn.loginId.contentEquals(it.loginId)) return@observe
                    SplashActivity.launchMain(requireActivity())
                }
            )
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Needs viewBinding to be inflated already. It installs the adapter, links the tabs, and adds
     * the touch and selection listeners, so each call adds another set.
     */
    fun finishPagerSetup(page: Int) {
        val names = resources.getStringArray(R.array.tab_setup_names)
        viewBinding.viewPager.adapter =
            object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getItem(position: Int) = fragments[position] as Fragment
                override fun getCount() = 5
                override fun getPageTitle(position: Int) = names[position]
            }

        viewBinding.tablayout.setupWithViewPager(viewBinding.viewPager)
        // Blocks touches on tabs that lie past the current page
        class SetupTouchListener(var page: Int) : View.OnTouchListener {
            // Returning true consumes the touch. For example, with current page 1, a tap on tab 3
            // is blocked, while a tap on tab 0 passes through, so the user can go back but not
            // skip ahead.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                val currentPage = viewBinding.viewPager.currentItem
                // This assumes every child of the tab strip is a TabView with a tab attached.
                val tappedPage = (v as TabLayout.TabView).tab!!.position
                return currentPage < tappedPage
            }
        }

        (viewBinding.tablayout.children.iterator()
            .next() as ViewGroup).children.forEachIndexed { i, it ->
            it.setOnTouchListener(SetupTouchListener(i))
        }

        viewBinding.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The preview button is offered only on tabs 0 and 3.
                if (tab.position == 0 || tab.position == 3) {
                    viewBinding.btnPreview.show()
                } else {
                    viewBinding.btnPreview.hide()
                }
                // Next is shown again on every selection; a later Validated message with success
                // false hides it.
                viewBinding.btnNext.show()

                viewBinding.pb.visibility = View.VISIBLE
                // Goes through navigateTo, which sets the LiveData right away, so this must run on
                // the main thread.
                viewModel.navigateTo(tab.position)

                // The last tab, index 4, labels the button with the finish text instead of "next".
                if (tab.position == viewBinding.tablayout.tabCount - 1) {
                    viewBinding.btnNext.setText(R.string.setup_last_btn)
                } else {
                    viewBinding.btnNext.setText(R.string.next)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Sets the listener on the tab layout itself, not on each child. It consumes touches while
        // currentPageValid is true.
        viewBinding.tablayout.children.forEach {
            viewBinding.tablayout.setOnTouchListener { v, event ->
                return@setOnTouchListener currentPageValid
            }
        }
    }
}
