/*
 * Lists the five tab slots an app has set up, lets the user reorder them by dragging, and sends
 * the new order to the server. When the shared view model gets a login, it fetches the tabs
 * response. It then builds mUsedTabs from the app_tabs slots, joined with the tabs and tab_names
 * lists, and gives the RecyclerView a new adapter. A menu item switches edit mode. Entering it
 * shows drag handles and sends touches to ItemTouchHelper. Leaving it posts the reordered slots,
 * and the server's reply rebuilds the list. Outside edit mode, tapping a row gives the slot list
 * and position to the host activity.
 */
package com.lorrolor.lorrolor.tabsandcontent

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrolor.R
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.pricing.PricingActivity
import com.lorrolor.lorrolor.referral.utils.ReferralUtils
import com.lorrolor.lorrolor.util.async.AsyncCachedImageDownloader
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall
import com.lorrolor.lorrolor.util.async.api.AsyncTabsAndContentCall
import com.lorrolor.lorrolor.util.async.api.AsyncUpdateTabsAndContentRequest

import java.net.HttpURLConnection
import java.util.Locale

private const val TAG = "TabsListFragment"

class TabsListFragment : Fragment() {

    /**
     * Obtained from the activity, so it shares the login, progress bar and last response with
     * TabsAndContentActivity.
     */
    private lateinit var tabsAndContentViewModel: TabsAndContentViewModel
    /**
     * Set by the login observer before any request is made. Both request methods read it, and
     * reading it before a login arrives would throw.
     */
    private lateinit var mLoginEntity: LoginEntity
    /**
     * Read in onBindViewHolder to choose between drag handling and click handling. Only the Edit
     * menu item changes it.
     */
    private var isEditable: Boolean = false
    /**
     * Holds exactly five slots after updateUI, in display order. That order is also what
     * updateTabsRequest sends. Drags reorder it in place, and the same list object is handed to
     * the activity on click.
     */
    private val mUsedTabs: MutableList<UsedTab> = mutableListOf()
    private lateinit var tabsRecyclerView: RecyclerView
    private var mDesignBlogs: String? = null
    /**
     * Set in onAttach by casting the host, so the host activity must implement TabClickListener.
     */
    private lateinit var tabClickListener: TabClickListener
    /**
     * Kept so the next updateUI can detach this helper before attaching a new one.
     */
    private var mItemTouchHelper: ItemTouchHelper? = null
    /**
     * Kept so setupMenuBar can remove the provider it added earlier before adding a new one.
     */
    private var menuProvider: MenuProvider? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement TabClickListener.
        tabClickListener = context as TabClickListener
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when the list comes back from ContentFragment, so the
        // title is restored.
        requireActivity().title = getString(R.string.tabs_and_content)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_tabs_list, container, false)

        // Initialize View Model
        tabsAndContentViewModel = ViewModelProvider(requireActivity()).get(TabsAndContentViewModel::class.java)

        // Initialize Recycler View
        tabsRecyclerView = view.findViewById(R.id.rv_tabs_list)
        val recyclerView = tabsRecyclerView
        var layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        // The divider uses the same vertical orientation as the layout manager, so lines are drawn
        // between rows.
        recyclerView.addItemDecoration(DividerItemDecoration(context, layoutManager.orientation))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the observer is removed with the view. When the view is
        // recreated after Back from ContentFragment, the current login is delivered again, and the
        // list is fetched again.
        tabsAndContentViewModel.loginEntity.observe(viewLifecycleOwner, { loginEntity ->
            if(loginEntity != null) {
                // Stored so that updateTabsRequest can reuse the user id and token later.
                mLoginEntity = loginEntity
                loadTabsAndContentResponse()
            }
        })
    }

    /**
     * Builds the five slots from a response and installs a fresh adapter and touch helper. It is
     * called after the first load and again after each successful save.
     */
    private fun updateUI(response: TabResponse) {
        // Update list
        val appTabs = response.appTabs
        // Tabs are keyed by their tab field and names by xmlTag. If a key appears twice, the later
        // entry wins.
        val tabsMap = mutableMapOf<String, Tab>()
        val tabNamesMap = mutableMapOf<String, String>()
        // Without this clear, a second response would add five more slots, giving ten rows.
        mUsedTabs.clear()

        for(tab in response.tabs) {
            tabsMap[tab.tab] = tab
        }
        for(tabName in response.tabNames) {
            tabNamesMap[tabName.xmlTag] = tabName.tabName
        }

        // Slots are created in the fixed order tab1 to tab5, so list index 0 is slot 1 and index 4
        // is slot 5.
        var usedTab = createUsedTab(tabsMap, tabNamesMap, appTabs.tabIcon1, appTabs.tab1)
        mUsedTabs.add(usedTab)
        usedTab = createUsedTab(tabsMap, tabNamesMap, appTabs.tabIcon2, appTabs.tab2)
        mUsedTabs.add(usedTab)
        usedTab = createUsedTab(tabsMap, tabNamesMap, appTabs.tabIcon3, appTabs.tab3)
        mUsedTabs.add(usedTab)
        usedTab = createUsedTab(tabsMap, tabNamesMap, appTabs.tabIcon4, appTabs.tab4)
        mUsedTabs.add(usedTab)
        usedTab = createUsedTab(tabsMap, tabNamesMap, appTabs.tabIcon5, appTabs.tab5)
        mUsedTabs.add(usedTab)
        mDesignBlogs = appTabs.designBlogs

        // Update UI
        val adapter = TabsRecyclerViewAdapter()
        // A new callback is made for each new adapter, because it moves items through that
        // adapter.
        val recyclerViewItemTouchHelper = ItemTouchHelper(MyItemTouchHelper(adapter))
        // Detaching the old helper stops two helpers from both handling touches on the same
        // RecyclerView.
        mItemTouchHelper?.attachToRecyclerView(null)
        mItemTouchHelper = recyclerViewItemTouchHelper
        // The adapter needs the helper to start drags from its touch listener, so it is set before
        // the adapter is attached.
        adapter.setTouchHelper(recyclerViewItemTouchHelper)
        recyclerViewItemTouchHelper.attachToRecyclerView(tabsRecyclerView)
        // Setting a new adapter binds every row again from mUsedTabs.
        tabsRecyclerView.adapter = adapter
    }

    /**
     * Turns one app_tabs slot into a UsedTab. If the slot key is in the tabs map, the tab's
     * description is used, and its name comes from tabNamesMap through the tab's xmlTag. If the
     * key is missing, an all-default UsedTab is returned and the passed icon is dropped, so the
     * row shows as not used.
     */
    private fun createUsedTab(tabsResponseMap: Map<String, Tab>,
                              tabNamesMap: Map<String, String>,
                              tabIcon: String?,
                              appTabsKey: String): UsedTab{
        val usedTab: UsedTab
        if(tabsResponseMap.containsKey(appTabsKey)) {
            var tabName = tabNamesMap[tabsResponseMap[appTabsKey]!!.xmlTag] ?: ""
            // The match ignores case, so a name of "null", "NULL" or "Null" is cleared, the same
            // as a missing name.
            if (tabName.equals("null", true))
                tabName = ""
            usedTab = UsedTab(appTabsKey, tabsResponseMap[appTabsKey]!!.tabDesc, tabIcon, tabName)
        } else {
            usedTab = UsedTab()
        }
        return usedTab
    }

    /**
     * Fetches the tabs for the stored login. On success it sets up the menu, rebuilds the list and
     * stores the response. Error codes lead to dialogs or a toast.
     */
    private fun loadTabsAndContentResponse() {

        // Nothing is requested while the fragment is not added. The first login arrives before the
        // window shows the view, so isVisible would still be false then.
        if(isAdded) {

            // Display progress bar
            tabsAndContentViewModel.progressBar.value!!.visibility = View.VISIBLE

            // Load tabs and content
            val userId = mLoginEntity.userId
            // The user id and token are read from the login at call time, so a later login is used
            // by the next call.
            val securityToken = mLoginEntity.token
            // The listener hides the progress bar first, whatever the outcome, so it never stays
            // visible.
            val asyncTabsAndContentCall = AsyncTabsAndContentCall(userId, securityToken, AsyncApiCall.OnApiResponseListener { response ->
                // Remove progress bar
                tabsAndContentViewModel.progressBar.value!!.visibility = View.GONE
                // The reply can arrive after the fragment is detached or its view destroyed.
                // Without this return, getString, requireContext or the old RecyclerView would be
                // used without a live view.
                if (!isAdded || view == null) return@OnApiResponseListener

                // Dispatch has two levels: the HTTP status first, then the statusCode inside an
                // HTTP 200 body.
                when(response.httpStatusCode) {
                    HttpURLConnection.HTTP_OK -> {

                        // A statusCode not listed below gets no handling and produces no message.
                        when(response.statusCode) {
                            // Success
                            0 -> {
                                Log.i("TabsListFragment", "Got response from NETWORK ${response.response}")
                                // The cast requires the call to have parsed the body as a
                                // TabResponse.
                                val tabsApiResponse = response.response as TabResponse
                                Log.d("TabsListFragment", "Node app_tabs = ${tabsApiResponse.appTabs}")
                                Log.d("TabsListFragment", "Node tab_names = ${tabsApiResponse.tabNames}")
                                // The Edit item appears only after a successful load.
                                // updateTabsRequest depends on this, because it needs five slots
                                // and a stored response.
                                setupMenuBar()
                                updateUI(tabsApiResponse)
                                // The stored response later supplies the design and audio fields
                                // that a save sends back unchanged.
                                tabsAndContentViewModel.tabsAndContentResponse.postValue(tabsApiResponse)
                            }
                            // Service not active
                            -400 ->
                                AlertDialog.Builder(context).setMessage(getString(R.string.service_not_active_msg))
                                    .setNegativeButton(getString(R.string.cancel),
                                        DialogInterface.OnClickListener { dialog, which ->
                                            dialog.dismiss()
                                            // Cancel closes the dialog and also finishes the host
                                            // activity.
                                            requireActivity().finish()
                                        })
                                    .setPositiveButton(getString(R.string.upgrade_plan),
                                        DialogInterface.OnClickListener { dialog, _ ->
                                            startActivity(Intent(context, PricingActivity::class.java))
                                            // The upgrade choice opens PricingActivity and
                                            // finishes this activity, so Back does not return to
                                            // this screen.
                                            requireActivity().finish()
                                        })
                                    .setCancelable(true).create().show()
                            // Invalid values
                            -50 -> {
                                Log.w("TabsListFragment", "Invalid values ${response.status}")
                                // Invalid values show the same generic error message as -200 and
                                // -100.
                                ReferralUtils.showDialog(message = getString(R.string.unknown_error), context = requireContext(), activity = requireActivity())
                            }
                            // Token expired
                            -300 -> {
                                Log.w("TabsListFragment", "${response.status}")
                                // The token-expired text is formatted with "your" as its argument.
                                val errorMessage = getString(R.string.msg_token_expired, "your")
                                ReferralUtils.showDialog(message = errorMessage, context = requireContext(), activity = requireActivity())
                            }
                            -200 -> {
                                // Logs the status, then shows the generic error dialog.
                                Log.w("TabsListFragment", "${response.status}")
                                ReferralUtils.showDialog(message = getString(R.string.unknown_error), context = requireContext(), activity = requireActivity())
                            }
                            -100 -> {
                                Log.w("TabsListFragment", "${response.status}")
                                ReferralUtils.showDialog(message = getString(R.string.unknown_error), context = requireContext(), activity = requireActivity())
                            }
                        }
                    }
                    // No internet connection
                    -1 ->
                        ReferralUtils.showDialog(message = getString(R.string.info_no_internet_connection), context = requireContext())
                    else -> {
                        // Any other HTTP status only logs and shows a toast, with no dialog.
                        Log.w("TabsListFragment", "HTTP error: ${response.httpStatusCode}")
                        Toast.makeText(context, getString(R.string.unknown_error), Toast.LENGTH_LONG).show()
                    }
                }
            })
            // Starts the call. The result arrives later through the listener above.
            asyncTabsAndContentCall.execute()
        }
    }

    /**
     * Sends the current slot order, icons and names to the server. Unlike loading, it is guarded
     * by isVisible, and nothing is sent while the fragment is not visible.
     */
    private fun updateTabsRequest() {

        if(isVisible) {

            // Display progress bar
            tabsAndContentViewModel.progressBar.value!!.visibility = View.VISIBLE

            // Load tabs and content
            val userId = mLoginEntity.userId
            val securityToken = mLoginEntity.token
            // Request slot n is mUsedTabs[n-1]. For example, [A,B,C,D,E] with A dragged to index 2
            // becomes [B,C,A,D,E], so B is sent as tab1 and A as tab3. Indexing 0 to 4 relies on
            // updateUI having filled exactly five slots.
            val tab1 = mUsedTabs[0].tab
            val tab2 = mUsedTabs[1].tab
            val tab3 = mUsedTabs[2].tab
            val tab4 = mUsedTabs[3].tab
            val tab5 = mUsedTabs[4].tab
            val tabIcon1 = mUsedTabs[0].tabIcon
            val tabIcon2 = mUsedTabs[1].tabIcon
            val tabIcon3 = mUsedTabs[2].tabIcon
            val tabIcon4 = mUsedTabs[3].tabIcon
            val tabIcon5 = mUsedTabs[4].tabIcon
            val tabName1 = mUsedTabs[0].tabName
            val tabName2 = mUsedTabs[1].tabName
            val tabName3 = mUsedTabs[2].tabName
            val tabName4 = mUsedTabs[3].tabName
            val tabName5 = mUsedTabs[4].tabName
            // The design and audio settings come from the last stored response's app_tabs, not
            // from the edited list, so they are sent back unchanged. value!! relies on a
            // successful load having stored a response.
            val designBlogs = tabsAndContentViewModel.tabsAndContentResponse.value!!.appTabs.designBlogs
            val designMusic = tabsAndContentViewModel.tabsAndContentResponse.value!!.appTabs.designMusic
            val designMusic2 = tabsAndContentViewModel.tabsAndContentResponse.value!!.appTabs.designMusic2
            val designVideos = tabsAndContentViewModel.tabsAndContentResponse.value!!.appTabs.designVideos
            val designRadioGrid = tabsAndContentViewModel.tabsAndContentResponse.value!!.appTabs.designRadioGrid
            val audioSource1 = tabsAndContentViewModel.tabsAndContentResponse.value!!.appTabs.audioSource
            val audioSource2 = tabsAndContentViewModel.tabsAndContentResponse.value!!.appTabs.audioSource2
            val audioSourceType1 = tabsAndContentViewModel.tabsAndContentResponse.value!!.appTabs.audioSourceType
            val audioSourceType2 = tabsAndContentViewModel.tabsAndContentResponse.value!!.appTabs.audioSourceType2
            // The arguments are positional, so their order must match the request's constructor.
            val asyncTabsAndContentCall = AsyncUpdateTabsAndContentRequest(userId, securityToken, tab1, tab2, tab3, tab4, tab5, tabIcon1,
                tabIcon2, tabIcon3, tabIcon4, tabIcon5, tabName1, tabName2, tabName3, tabName4, tabName5, designBlogs,
                designMusic, designMusic2, designVideos, designRadioGrid, audioSource1, audioSource2, audioSourceType1,
                audioSourceType2, AsyncApiCall.OnApiResponseListener { response ->
                    // Remove progress bar
                    tabsAndContentViewModel.progressBar.value!!.visibility = View.GONE
                    // Same guard as in the load: there is no UI work once the fragment or its view
                    // is gone.
                    if (!isAdded || view == null) return@OnApiResponseListener

                    when(response.httpStatusCode) {
                        HttpURLConnection.HTTP_OK -> {

                            when(response.statusCode) {
                                // Success
                                0 -> {
                                    Log.i("TabsListFragment", "Got response from NETWORK ${response.response}")
                                    // On success the list is rebuilt from the server's reply, so
                                    // the rows show what the server stored.
                                    updateUI(response.response as TabResponse)
                                    // Stores the reply so the next save copies its design and
                                    // audio fields.
                                    tabsAndContentViewModel.tabsAndContentResponse.postValue(response.response as TabResponse)
                                }
                                // Service not active
                                -400 ->
                                    AlertDialog.Builder(context).setMessage(getString(R.string.service_not_active_msg))
                                        .setNegativeButton(getString(R.string.cancel),
                                            DialogInterface.OnClickListener { dialog, which ->
                                                dialog.dismiss()
                                                requireActivity().finish()
                                            })
                                        .setPositiveButton(getString(R.string.upgrade_plan),
                                            DialogInterface.OnClickListener { dialog, _ ->
                                                startActivity(Intent(context, PricingActivity::class.java))
                                                requireActivity().finish()
                                            })
                                        .setCancelable(true).create().show()
                                // Invalid values
                                -50 -> {
                                    Log.w("TabsListFragment", "Invalid values ${response.status}")
                                    ReferralUtils.showDialog(message = getString(R.string.unknown_error), context = requireContext(), activity = requireActivity())
                                }
                                // Token expired
                                -300 -> {
                                    Log.w("TabsListFragment", "${response.status}")
                                    val errorMessage = getString(R.string.msg_token_expired, "your")
                                    ReferralUtils.showDialog(message = errorMessage, context = requireContext(), activity = requireActivity())
                                }
                                -200 -> {
                                    Log.w("TabsListFragment", "${response.status}")
                                    ReferralUtils.showDialog(message = getString(R.string.unknown_error), context = requireContext(), activity = requireActivity())
                                }
                                -100 -> {
                                    Log.w("TabsListFragment", "${response.status}")
                                    ReferralUtils.showDialog(message = getString(R.string.unknown_error), context = requireContext(), activity = requireActivity())
                                }
                            }
                        }
                        // No internet connection
                        -1 ->
                            ReferralUtils.showDialog(message = getString(R.string.info_no_internet_connection), context = requireContext())
                        else -> {
                            Log.w("TabsListFragment", "HTTP error: ${response.httpStatusCode}")
                            Toast.makeText(context, getString(R.string.unknown_error), Toast.LENGTH_LONG).show()
                        }
                    }
                })
            // Starts the update. Edit mode has already been switched off before the reply arrives.
            asyncTabsAndContentCall.execute()
        }
    }

    /**
     * Adds the Edit menu to the host activity. Each successful load calls this again, so the
     * previous provider is removed first, to avoid duplicate Edit items.
     */
    private fun setupMenuBar() {

        menuProvider?.let { requireActivity().removeMenuProvider(it) }
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_tabs_and_content, menu)

                val editMenuItem = menu.findItem(R.id.action_edit)
                // Forces the Edit item to be visible and enabled, whatever the menu resource
                // declares.
                editMenuItem.isVisible = true
                editMenuItem.isEnabled = true
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when(menuItem.itemId) {
                    R.id.action_edit -> {
                        // Entering edit mode changes the title to the save text. Binding the rows
                        // again shows the drag handles and swaps click listeners for drag
                        // handling.
                        if(!isEditable) {
                            isEditable = true
                            menuItem.title = getString(R.string.save_profile_edit)
                            val adapter = tabsRecyclerView.adapter
                            // The range 0 to 5 covers all five slots, which matches mUsedTabs
                            // after updateUI.
                            adapter?.notifyItemRangeChanged(0, 5, null)
                        } else {
                            isEditable = false
                            menuItem.title = getString(R.string.edit)
                            val adapter = tabsRecyclerView.adapter
                            adapter?.notifyItemRangeChanged(0, 5, null)
                            // Leaving edit mode restores the normal rows with their new positions,
                            // then sends the reordered slots.
                            updateTabsRequest()
                        }
                    }
                    else -> return false
                }
                // Returning true marks the item as handled. The false branch above lets other
                // items, such as the home button, reach the activity's onOptionsItemSelected.
                return true
            }
        }.also { menuProvider = it }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Lets rows be dragged up and down. Swipe directions are declared, but swiping is turned off,
     * and long-press drag is off too, so drags start only from the adapter's touch listener in
     * edit mode.
     */
    private class MyItemTouchHelper(private val mAdapter: TabsRecyclerViewAdapter) : ItemTouchHelper.Callback() {

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                    ItemTouchHelper.START or ItemTouchHelper.END)
        }

        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return false
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // Passes both adapter positions to the adapter, which moves the slot in mUsedTabs.
            mAdapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
            // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the
            // dragged row.
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The user cannot reach this, because isItemViewSwipeEnabled returns false.
            mAdapter.onItemSwiped(viewHolder.adapterPosition)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Restores the white background once a drag or selection ends.
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.white))
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // The dragged row's background is set to white only while the drag is active.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                val itemView = viewHolder.itemView
                itemView?.setBackgroundColor(Color.WHITE)
            }
        }
    }

    /**
     * The adapter implements this, and MyItemTouchHelper calls it to apply moves and swipes.
     */
    private interface ItemTouchHelperAdapter {
        fun onItemMove(fromPosition: Int, toPosition: Int)
        fun onItemSwiped(position: Int)
    }

    /**
     * An inner class, so it reads the fragment's mUsedTabs, isEditable, tabClickListener and
     * strings directly. updateUI creates a new one each time.
     */
    private inner class TabsRecyclerViewAdapter: RecyclerView.Adapter<TabsRecyclerViewAdapter.TabsViewHolder>(),
        ItemTouchHelperAdapter {

        /**
         * Must be set through setTouchHelper before any row is touched in edit mode. updateUI does
         * this before attaching the adapter.
         */
        private lateinit var mTouchHelper: ItemTouchHelper

        inner class TabsViewHolder(itemLayout: ConstraintLayout) : RecyclerView.ViewHolder(itemLayout) {
            val rootView: View = itemLayout
            val tabIcon: ImageView = itemView.findViewById(R.id.iv_tab_icon)
            val tabNumber: TextView = itemView.findViewById(R.id.tv_tab_number)
            val tabType: TextView = itemView.findViewById(R.id.tv_tab_type)
            val tabName: TextView = itemView.findViewById(R.id.tv_tab_name)
            val tabDragIcon: ImageView = itemView.findViewById(R.id.iv_tab_drag_icon)
        }

        fun setTouchHelper(touchHelper: ItemTouchHelper) {
            mTouchHelper = touchHelper
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabsViewHolder {
            // The cast requires the root view of tab_list_item to be a ConstraintLayout.
            val layout = layoutInflater.inflate(R.layout.tab_list_item, parent, false) as ConstraintLayout
            return TabsViewHolder(layout)
        }

        override fun onBindViewHolder(holder: TabsViewHolder, position: Int) {
            // The label is 1-based: position 0 shows the uppercased tab string followed by 1.
            var tabNumberString = "${getString(R.string.tab).uppercase(Locale.ROOT)} ${position+1}"
            holder.tabNumber.text = tabNumberString

            // A tabDesc of "empty" or blank marks an unused slot. The default UsedTab from
            // createUsedTab falls into this branch.
            if(mUsedTabs[position].tabDesc == "empty" || mUsedTabs[position].tabDesc == "") {
                holder.tabType.text = getString(R.string.not_used)
                // Holders are reused, so the icon and name are cleared here. Otherwise a previous
                // row's icon or name would still show.
                holder.tabIcon.setImageDrawable(null)
                holder.tabName.text = ""
            } else {
                var tabNameString = "${getString(R.string.name).uppercase(Locale.ROOT)}: ${mUsedTabs[position].tabName}"
                val tabDescHeaderString = getString(R.string.tab_type).uppercase(Locale.ROOT) + ": "
                val tabDescShortened = tabDescHeaderString + mUsedTabs[position].tabDesc
                // The icon file name is the slot's tabIcon value.
                var tabIconString = "https://www.appmaker.example/images/tabs/${mUsedTabs[position].tabIcon}.png"
                holder.tabType.text = tabDescShortened
                holder.tabName.text = tabNameString
                // The icon is loaded in the background straight into this row's ImageView. The
                // app's files directory is passed to the downloader.
                AsyncCachedImageDownloader(holder.tabIcon, tabIconString, requireContext().filesDir, null, null).execute()
            }

            if(isEditable) {
                holder.tabDragIcon.visibility = View.VISIBLE
                holder.rootView.setOnClickListener(null)
                // Any touch on the row starts a drag at once, because long-press drag is disabled.
                // The listener consumes the event, so performClick is called for it.
                holder.rootView.setOnTouchListener { view, _ ->
                    mTouchHelper.startDrag(holder)
                    view.performClick()
                    true
                }
            } else {
                holder.tabDragIcon.visibility = View.GONE
                holder.rootView.setOnTouchListener(null)
                // The position is captured at bind time. Rows are bound again when edit mode ends,
                // so clicks use the positions after any drag.
                holder.rootView.setOnClickListener { tabClickListener.onTabClicked(mUsedTabs, position) }
            }

            // The drag handle is tinted light grey in both modes.
            holder.tabDragIcon.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP)
        }

        override fun getItemCount(): Int {
            // This is 0 before the first load and 5 after updateUI.
            return mUsedTabs.size
        }

        /**
         * Moves a slot within the list. For example, moving from 3 to 1 turns [A,B,C,D,E] into
         * [A,D,B,C,E]. notifyItemMoved does not bind the row again, so the "TAB n" labels are
         * refreshed by the rebind when edit mode ends.
         */
        override fun onItemMove(fromPosition: Int, toPosition: Int) {
            val item = mUsedTabs[fromPosition]
            mUsedTabs.removeAt(fromPosition)
            mUsedTabs.add(toPosition, item)
            notifyItemMoved(fromPosition, toPosition)
        }

        override fun onItemSwiped(position: Int) { }
    }

    /**
     * The host activity implements this. It receives the slot list and the clicked index, and
     * opens that slot's content.
     */
    interface TabClickListener {
        fun onTabClicked(tab: MutableList<UsedTab>, selectedTabNumber: Int)
    }
}
