/*
 * Shows the signed-in user's categories in a list, lets the user add a category through a dialog,
 * and lets them reorder the list by dragging, sending each change to the server. The login arrives
 * through the activity-scoped CategoriesContentViewModel, and each login value triggers
 * loadCategories. A successful load goes to updateUI, which refills mUsedTabs, installs the Edit
 * menu and builds a fresh adapter and drag helper. mUsedTabs and isEditable are shared by the
 * menu, the adapter and the touch callback: the menu flips isEditable, rows rebind to match, drags
 * reorder mUsedTabs, and leaving edit mode sends the order.
 */
package com.lorrolor.lorrolor.categories

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrolor.R
import com.lorrolor.lorrolor.categories.utils.CategoryUtils
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.pricing.PricingActivity
import com.lorrolor.lorrolor.util.async.api.AsyncAddUpdateCategories
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall
import com.lorrolor.lorrolor.util.async.api.AsyncCategoriesCall
import com.lorrolor.lorrolor.util.async.api.AsyncShortCategories
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.net.HttpURLConnection

private const val TAG = "TabsListFragment"

class CategoriesFragment : Fragment() {

    /**
     * Obtained with the activity as owner, so its LiveData is shared with the host. loadCategories
     * and addUpdateCategories read progressBar from it, so the activity must have set that value
     * before either runs, or the !! throws.
     */
    private lateinit var categoriesContentViewModel: CategoriesContentViewModel
    private lateinit var tabsRecyclerView: RecyclerView
    /**
     * Made visible by updateUI only when the server returns no categories, and hidden otherwise.
     */
    lateinit var emptyView: TextView
    /**
     * Set only by the loginEntity observer in onViewCreated. loadCategories, addUpdateCategories
     * and shorCategories read userId and token from it, and they throw if they run before the
     * first non-null login has arrived.
     */
    private lateinit var mLoginEntity: LoginEntity
    /**
     * The host activity, cast in onAttach. In normal mode, row taps pass it the whole mUsedTabs
     * list and the tapped position.
     */
    private lateinit var tabClickListener: TabClickListener
    /**
     * Opens the add-category dialog. It is disabled while isEditable is true and enabled again
     * when the Edit menu leaves edit mode.
     */
    private lateinit var tabCategory: FloatingActionButton

    /**
     * The list model that the adapter, the drag callback and shorCategories all read. updateUI
     * clears and refills it from each server response, onItemMove reorders it in place, and
     * shorCategories sends its current order to the server.
     */
    private val mUsedTabs: MutableList<UsedTabCategories> = mutableListOf()
    /**
     * Toggled by the Edit menu item. When true, rows show a drag icon and start a drag on touch.
     * When false, rows report taps to tabClickListener. Rows read it only when they are bound.
     */
    private var isEditable = false
    /**
     * Written by the dialog's first TextWatcher and read by the second to decide whether the Add
     * button is enabled. It is true while the category field is empty.
     */
    private var isEmpty = false
    /**
     * The provider added by the latest setupMenuBar call. It is kept so that the next call can
     * remove it before adding a replacement.
     */
    private var menuProvider: MenuProvider? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement TabClickListener, so any
        // activity hosting this fragment must implement it.
        tabClickListener = context as TabClickListener
    }

    override fun onResume() {
        super.onResume()
        // onResume runs each time the fragment returns to the foreground, so the activity title is
        // set again each time.
        requireActivity().title = "Categories"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_categories_list, container, false)
        // With the activity as owner, the same ViewModel instance is returned to the activity and
        // to any fragment that asks this way. Its values therefore outlive this fragment being
        // replaced by refresh.
        categoriesContentViewModel =
            ViewModelProvider(requireActivity()).get(CategoriesContentViewModel::class.java)
        tabsRecyclerView = view.findViewById(R.id.categories_tabs_list)
        emptyView = view.findViewById(R.id.empty_view)

        val linearLayoutManager = LinearLayoutManager(context)
        tabsRecyclerView.layoutManager = linearLayoutManager
        tabCategory = view.findViewById(R.id.tab_category)
        // This only wires the button's click listener. The dialog and its layout are built again
        // on every click, so no text or state carries over from an earlier dialog.
        addCategories()

        tabsRecyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                linearLayoutManager.orientation
            )
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData delivers its current value to a newly active observer. A login the activity has
        // already set therefore reaches this fragment once the view starts, including the new
        // instance created by refresh. Each non-null value replaces mLoginEntity and reloads the
        // list from the server. Null values are ignored.
        categoriesContentViewModel.loginEntity
            .observe(viewLifecycleOwner, Observer<LoginEntity> { loginEntity ->
                if (loginEntity != null) {
                    mLoginEntity = loginEntity
                    loadCategories()
                }
            })
    }

    private fun addCategories() {
        tabCategory.setOnClickListener {
            val builder = AlertDialog.Builder(activity)
            val inflater = layoutInflater
            val dialogLayout: View = inflater.inflate(R.layout.dialog_add_category, null)
            val category = dialogLayout.findViewById<EditText>(R.id.category_input)
            // Caps the typed category name at 30 characters.
            category.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))

            category.showKeyboard()
            category.requestFocus()
            builder.setCancelable(false)
            // Passing listeners to the builder is what creates the two buttons, so these handlers
            // are left empty. The real click listeners are set on the buttons after show(). Those
            // replacements also stop the dialog from closing by itself, so each handler must
            // dismiss it explicitly.
            builder.setPositiveButton(R.string.add) { dialog, which ->
            }
            builder.setNegativeButton(R.string.cancel) { dialog, which ->
            }

            val dialog: AlertDialog = builder.create()
            dialog.setView(dialogLayout)
            dialog.show()
            // getButton only returns the buttons once the dialog has been shown, so disabling Add
            // and replacing the click listeners must happen after show(). Add starts disabled
            // because the field starts empty.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false

            // Recomputes isEmpty on every change. TextView calls its watchers in the order they
            // were added. Because this watcher is added first, isEmpty is already current when the
            // next watcher reads it.
            category.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(arg0: Editable?) {

                }

                override fun beforeTextChanged(
                    arg0: CharSequence?,
                    arg1: Int,
                    arg2: Int,
                    arg3: Int
                ) {

                }

                override fun onTextChanged(
                    arg0: CharSequence?,
                    arg1: Int,
                    arg2: Int,
                    arg3: Int
                ) {
                    val entry: String = category.text.toString()

                    isEmpty = entry.isEmpty()
                }
            })

            // Enables Add only while the field holds at least one character. For example, typing
            // "a" enables it and deleting that letter disables it again. A name made only of
            // spaces still counts as non-empty.
            category.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {}
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = isEmpty.not()
                }
            })

            // Sends the typed name to the server, hides the keyboard and shows the "Added" toast
            // at once, before the server has answered. The list reloads later, from the success
            // branch in addUpdateCategories.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(View.OnClickListener {
                val categoryName = category.text.toString()
                addUpdateCategories(categoryName)
                category.hideKeyboardCategory()
                "$categoryName Added".toast(context!!)
                dialog.dismiss()
            })

            // Cancel only hides the keyboard and closes the dialog; nothing is sent to the server.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(View.OnClickListener {
                category.hideKeyboardCategory()
                dialog.dismiss()
            })
        }
    }

    /**
     * Reloads the list by replacing this fragment in its own container with a new instance. The
     * new instance picks up the login from the shared ViewModel and requests the categories again.
     * commitAllowingStateLoss lets the commit run even after the activity has saved its state,
     * though the change may then be lost on restore.
     */
    private fun refresh() {
        // The only caller reaches this after an isAdded check, so activity is non-null here.
        val fragmentManager = activity!!.supportFragmentManager
        fragmentManager.beginTransaction()
            .replace(this.id, CategoriesFragment())
            .commitAllowingStateLoss()
    }

    private fun loadCategories() {
        // Nothing is requested unless the fragment is added. The first login arrives before the
        // window shows the view, so isVisible would still be false then.
        if (isAdded) {
            // Shows the progress bar stored in the shared ViewModel. The callback hides it again
            // whatever the outcome.
            categoriesContentViewModel.progressBar.value!!.visibility = View.VISIBLE
            val userId = mLoginEntity.userId
            val token = mLoginEntity.token
            // The request runs asynchronously. The listener runs later, by which time the fragment
            // may already have been removed.
            AsyncCategoriesCall(
                userId, token,
                AsyncApiCall.OnApiResponseListener { response ->
                    categoriesContentViewModel.progressBar.value!!.visibility =
                        View.GONE
                    // The progress bar is hidden before this check, so it does not stay visible
                    // when the fragment is gone. Everything after this line needs a context, so
                    // the callback stops here if the fragment is no longer added.
                    if (!isAdded) return@OnApiResponseListener
                    // An httpStatusCode of -1 shows the no-connection message in a dialog with no
                    // activity passed, so closing it leaves the screen open. HTTP 200 is then
                    // split by the body's statusCode. Any other HTTP code is logged and shown as a
                    // toast.
                    when (response!!.httpStatusCode) {
                        -1 -> {
                            CategoryUtils.showDialog(
                                context = requireContext(),
                                message = getString(R.string.info_no_internet_connection)
                            )
                        }
                        HttpURLConnection.HTTP_OK -> {
                            // Each branch that passes the activity to CategoryUtils.showDialog
                            // closes the whole activity when the user presses OK or cancels the
                            // dialog. A statusCode with no branch here is ignored: no dialog is
                            // shown and the list is not updated.
                            when (response.statusCode) {
                                -100 -> {
                                    Log.w(TAG, response.status.toString())
                                    CategoryUtils.showDialog(
                                        context = requireContext(),
                                        activity = requireActivity(),
                                        message = getString(R.string.unknown_error)
                                    )
                                }
                                -200 -> {
                                    Log.w(TAG, response.status.toString())
                                    CategoryUtils.showDialog(
                                        context = requireContext(),
                                        activity = requireActivity(),
                                        message = getString(R.string.unknown_error)
                                    )
                                }
                                -300 -> {
                                    Log.w(TAG, response.status.toString())
                                    CategoryUtils.showDialog(
                                        context = requireContext(),
                                        activity = requireActivity(),
                                        message = getString(
                                            R.string.msg_token_expired,
                                            "your"
                                        )
                                    )
                                }
                                -400 -> {
                                    // Both buttons close this activity: Cancel just finishes it,
                                    // while Upgrade first starts PricingActivity. Closing the
                                    // dialog with back or an outside touch only dismisses it,
                                    // because it is cancelable and has no cancel listener.
                                    val dialog = AlertDialog.Builder(context)
                                        .setMessage(getString(R.string.service_not_active_msg))
                                        .setNegativeButton(getString(R.string.cancel)) { dialog, which ->
                                            dialog.dismiss()
                                            requireActivity().finish()
                                        }
                                        .setPositiveButton(getString(R.string.upgrade_plan)) { dialog, which ->
                                            startActivity(
                                                Intent(
                                                    context,
                                                    PricingActivity::class.java
                                                )
                                            )
                                            requireActivity().finish()
                                        }
                                        .setCancelable(true)
                                        .create()
                                    dialog.show()
                                }
                                // On success, updateUI rebuilds the list from the body. The same
                                // body is also posted to tabContentResponse for other observers of
                                // the shared ViewModel. postValue sets that value later on the
                                // main thread, not immediately.
                                0 -> {
                                    Log.i(
                                        TAG,
                                        "Got response from NETWORK " + response.response
                                    )
                                    updateUI(response.response)
                                    categoriesContentViewModel.tabContentResponse
                                        .postValue(response.response)
                                }
                            }
                        }
                        else -> {
                            Log.w(
                                TAG,
                                "HTTP error: " + response.httpStatusCode
                            )
                            getString(R.string.unknown_error).toast(context!!)
                        }
                    }
                }
            ).execute()
        }
    }

    /**
     * Sends a new category name to the server. The statusCode handling mirrors loadCategories,
     * with two additions: -50 shows the server's description as a toast, and -3 shows it in a
     * closable error dialog. There is no -1 branch, so that case falls into the generic HTTP error
     * toast. On success, the fragment is replaced so that the whole list reloads.
     */
    private fun addUpdateCategories(
        category: String
    ) {
        categoriesContentViewModel.progressBar.value!!.visibility = View.VISIBLE
        val userId = mLoginEntity.userId
        val token = mLoginEntity.token
        AsyncAddUpdateCategories(
            userId, token, "", category,
            AsyncApiCall.OnApiResponseListener { response ->
                categoriesContentViewModel.progressBar.value!!.visibility =
                    View.GONE
                // Same order as in loadCategories: the progress bar is hidden first, then the
                // callback stops if the fragment has been removed.
                if (!isAdded) return@OnApiResponseListener
                when (response!!.httpStatusCode) {
                    HttpURLConnection.HTTP_OK -> {
                        when (response.statusCode) {
                            -100 -> {
                                Log.w(TAG, response.status.toString())
                                CategoryUtils.showDialog(
                                    context = requireContext(),
                                    activity = requireActivity(),
                                    message = getString(R.string.unknown_error)
                                )
                            }
                            -200 -> {
                                Log.w(TAG, response.status.toString())
                                CategoryUtils.showDialog(
                                    context = requireContext(),
                                    activity = requireActivity(),
                                    message = getString(R.string.unknown_error)
                                )
                            }
                            -50 -> {
                                // Shows the server's own description and leaves the activity open.
                                response.statusDescription.toast(context!!)
                            }
                            -300 -> {
                                Log.w(TAG, response.status.toString())
                                CategoryUtils.showDialog(
                                    context = requireContext(),
                                    activity = requireActivity(),
                                    message = getString(
                                        R.string.msg_token_expired,
                                        "your"
                                    )
                                )
                            }
                            -400 -> {
                                val dialog = AlertDialog.Builder(context)
                                    .setMessage(getString(R.string.service_not_active_msg))
                                    .setNegativeButton(getString(R.string.cancel)) { dialog, which ->
                                        dialog.dismiss()
                                        requireActivity().finish()
                                    }
                                    .setPositiveButton(getString(R.string.upgrade_plan)) { dialog, which ->
                                        startActivity(
                                            Intent(
                                                context,
                                                PricingActivity::class.java
                                            )
                                        )
                                        requireActivity().finish()
                                    }
                                    .setCancelable(true)
                                    .create()
                                dialog.show()
                            }
                            -3 -> {
                                // Shows the server's description under an error title. Closing it
                                // leaves the activity and the list unchanged.
                                val dialog = AlertDialog.Builder(requireContext())
                                    .setTitle(R.string.error)
                                    .setMessage(response.statusDescription)
                                    .setPositiveButton(R.string.closeButton) { dialog, which ->
                                        dialog.dismiss()
                                    }
                                    .setCancelable(true)
                                    .create()
                                dialog.show()
                            }
                            0 -> {
                                Log.i(TAG, "Got response from NETWORK " + response.response)
                                // The list is not updated from this response. refresh replaces the
                                // fragment, and the new instance loads the whole list again.
                                refresh()
                            }
                        }
                    }
                    else -> {
                        Log.w(
                            TAG,
                            "HTTP error: " + response.httpStatusCode
                        )
                        getString(R.string.unknown_error).toast(context!!)
                    }
                }
            }).execute()
    }

    /**
     * Does nothing unless the fragment is visible. Sends every category id in mUsedTabs.
     */
    fun shorCategories() {
        // Unlike the request in loadCategories, this one is gated on isVisible rather than
        // isAdded. Its only caller is the Edit menu's save step.
        if (isVisible) {
                val result = mUsedTabs.size
                val categoryIds = mutableListOf<String>()
                val listSize = result
                // Collects the ids in the list's current order, which already reflects any drags.
                // With an empty list, the range 0..-1 has no elements, so an empty id list is
                // still sent. For example, after dragging [A(1), B(2), C(3)] into [C, A, B], the
                // request carries ["3", "1", "2"].
                for (i in 0..listSize.minus(1)) {
                    val categoryId = mUsedTabs[i].categoryid
                    categoryIds.add(categoryId)
                }

                val userId = mLoginEntity.userId
                val token = mLoginEntity.token
                // No progress bar is shown for this request. On statusCode 0 the response is only
                // logged, because mUsedTabs and the rows on screen already hold the new order.
                AsyncShortCategories(userId, token, categoryIds,
                    AsyncApiCall.OnApiResponseListener { response ->
                        if (!isAdded) return@OnApiResponseListener
                        when (response!!.httpStatusCode) {
                            HttpURLConnection.HTTP_OK -> {
                                when (response.statusCode) {
                                    -100 -> {
                                        Log.w(TAG, response.status.toString())
                                        CategoryUtils.showDialog(
                                            context = requireContext(),
                                            activity = requireActivity(),
                                            message = getString(R.string.unknown_error)
                                        )
                                    }
                                    -200 -> {
                                        Log.w(TAG, response.status.toString())
                                        CategoryUtils.showDialog(
                                            context = requireContext(),
                                            activity = requireActivity(),
                                            message = getString(R.string.unknown_error)
                                        )
                                    }
                                    -300 -> {
                                        Log.w(TAG, response.status.toString())
                                        CategoryUtils.showDialog(
                                            context = requireContext(),
                                            activity = requireActivity(),
                                            message = getString(
                                                R.string.msg_token_expired,
                                                "your"
                                            )
                                        )
                                    }
                                    -50 -> {
                                        // -50 is logged and then shown with the generic error
                                        // dialog, which closes the activity. This differs from
                                        // addUpdateCategories, where -50 is only a toast.
                                        Log.w(
                                            TAG,
                                            "Invalid values " + response.status
                                        )
                                        CategoryUtils.showDialog(
                                            context = requireContext(),
                                            activity = requireActivity(),
                                            message = getString(R.string.unknown_error)
                                        )
                                    }
                                    -400 -> {
                                        val dialog = AlertDialog.Builder(context)
                                            .setMessage(getString(R.string.service_not_active_msg))
                                            .setNegativeButton(getString(R.string.cancel)) { dialog, which ->
                                                dialog.dismiss()
                                                requireActivity().finish()
                                            }
                                            .setPositiveButton(getString(R.string.upgrade_plan)) { dialog, which ->
                                                startActivity(
                                                    Intent(
                                                        context,
                                                        PricingActivity::class.java
                                                    )
                                                )
                                                requireActivity().finish()
                                            }
                                            .setCancelable(true)
                                            .create()
                                        dialog.show()
                                    }
                                    0 -> {
                                        Log.i(
                                            TAG,
                                            "Got response from NETWORK " + response.response
                                        )
                                    }
                                }
                            }
                            else -> {
                                Log.w(
                                    TAG,
                                    "HTTP error: " + response.httpStatusCode
                                )
                                getString(R.string.unknown_error).toast(context!!)
                            }
                        }
                    }
                ).execute()
        }
    }

    /**
     * Implemented by the host activity. It receives the live mUsedTabs list itself, not a copy,
     * together with the tapped row's position.
     */
    interface TabClickListener {
        fun onTabClicked(tab: List<UsedTabCategories>, selectedTabNumber: Int)
    }

    /**
     * Rebuilds the screen from one server response. It reinstalls the Edit menu, refills mUsedTabs
     * in the response's order, toggles the empty view, and attaches a new adapter and drag helper.
     * The adapter reads mUsedTabs directly, so the list is filled before the adapter is set.
     */
    private fun updateUI(response: TabCategoriesItem) {
        setupMenuBar()
        // Builds two parallel lists from the same categories, so index i in one matches index i in
        // the other.
        val categoryIds = response.categories.map { categoriesList ->
            categoriesList.categoryId
        }

        val category = response.categories.map { categoriesList ->
            categoriesList.category
        }
        // Cleared before refilling, so a reload replaces the old entries instead of appending to
        // them.
        mUsedTabs.clear()
        // With no categories only the empty view is shown.
        if (response.categories.indices.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
            // indices.last is size minus one, so each category is visited once. For example, 3
            // categories give i = 0, 1 and 2.
            for (i in 0..response.categories.indices.last) {
                mUsedTabs.add(createUsedTab(categoryIds, category, i))
            }
        }
        // A fresh adapter and drag helper are made for every response. The adapter needs the
        // helper to start drags when a row is touched, and the helper's callback needs the adapter
        // to forward moves to mUsedTabs.
        val tabsRecyclerViewAdapter = TabsRecyclerViewAdapter()
        val myItemTouchHelper = MyItemTouchHelper(tabsRecyclerViewAdapter)
        val touchHelper = ItemTouchHelper(myItemTouchHelper)
        tabsRecyclerViewAdapter.setTouchHelper(touchHelper)
        touchHelper.attachToRecyclerView(tabsRecyclerView)
        tabsRecyclerView.adapter = tabsRecyclerViewAdapter
    }

    /**
     * Builds one list entry from the parallel lists at index. For example, ids ["7", "9"] and
     * names ["Food", "Toys"] with index 1 give UsedTabCategories("9", "Toys"). An empty id list
     * yields an entry with its default fields.
     */
    private fun createUsedTab(
        categoriesId: List<String>,
        category: List<String>,
        index: Int
    ): UsedTabCategories {
        return if (categoriesId.isNotEmpty()) {
            UsedTabCategories(
                categoryid = categoriesId[index],
                category = category[index]
            )
        } else {
            UsedTabCategories()
        }
    }

    /**
     * Each updateUI call installs a menu provider, and the previous one is removed first so the
     * Edit item is not added twice. The provider is tied to the view's lifecycle at RESUMED, so
     * the menu shows only while the fragment is resumed and is removed when the view is destroyed.
     */
    private fun setupMenuBar() {
        menuProvider?.let { requireActivity().removeMenuProvider(it) }
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_category, menu)
                val item = menu.findItem(R.id.action_edit)
                // Forces the Edit item to be visible and enabled, whatever the menu resource
                // declares.
                item.isVisible = true
                item.isEnabled = true
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // User clicked on the 'Edit' menu option
                    R.id.action_edit -> {
                        // The first tap enters edit mode: the add button is disabled and the item
                        // is retitled to the save text. The next tap leaves edit mode, re-enables
                        // the add button and sends the new order.
                        if (!isEditable) {
                            tabCategory.isEnabled = false
                            isEditable = true
                            menuItem.title = getString(R.string.save_profile_edit)

                            if (tabsRecyclerView.adapter != null) {
                                // Rebinds every row so each row's drag icon and touch
                                // handling follow the new isEditable value.
                                tabsRecyclerView.adapter!!.notifyItemRangeChanged(
                                    0,
                                    tabsRecyclerView.adapter!!.itemCount, null
                                )
                            }
                        } else {
                            // shorCategories is called only from this branch, so a reordered list
                            // reaches the server only when the user leaves edit mode through this
                            // item.
                            isEditable = false
                            menuItem.title = getString(R.string.edit)

                            if (tabsRecyclerView.adapter != null) {
                                tabsRecyclerView.adapter!!.notifyItemRangeChanged(
                                    0,
                                    tabsRecyclerView.adapter!!.itemCount, null
                                )
                            }

                            tabCategory.isEnabled = true

                            shorCategories()
                        }

                        // Returning true marks the Edit item as handled. Other items fall through
                        // to false, so the activity or other providers can handle them.
                        return true
                    }
                }
                return false
            }
        }.also { menuProvider = it }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Binds mUsedTabs to rows and applies drag moves to it. Each row's behavior depends on
     * isEditable at the moment it is bound. This is why the menu handler rebinds every row
     * whenever the mode changes.
     */
    private inner class TabsRecyclerViewAdapter :
        RecyclerView.Adapter<TabsRecyclerViewAdapter.TabsViewHolder>(),
        ItemTouchHelperAdapter {

        /**
         * Set by updateUI right after construction, before the adapter is attached.
         * onBindViewHolder uses it in edit mode, so binding before setTouchHelper would throw.
         */
        private lateinit var mTouchHelper: ItemTouchHelper

        fun setTouchHelper(touchHelper: ItemTouchHelper) {
            mTouchHelper = touchHelper
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabsViewHolder {
            return TabsViewHolder(
                layoutInflater.inflate(
                    R.layout.categories_list_item,
                    parent,
                    false
                ) as ConstraintLayout
            )
        }

        override fun onBindViewHolder(holder: TabsViewHolder, position: Int) {
            val categoryName = " " + mUsedTabs[position].category
            holder.categoryField.text = categoryName

            if (isEditable) {
                // Activate drag icon
                holder.tabDragIcon.visibility = View.VISIBLE
                // The click listener is cleared so that a tap in edit mode does not open the
                // category.
                holder.rootView.setOnClickListener(null)
                // When the list item is touched
                holder.rootView.setOnTouchListener { view, motionEvent ->
                    // Activate drag on touch
                    mTouchHelper.startDrag(holder)
                    // Without this we end up with an accessibility warning
                    view.performClick()
                    // Returning true consumes every touch on the row, so the row gets no normal
                    // click handling while editing.
                    true
                }
            } else {
                // Hide drag icon when not editable
                holder.tabDragIcon.visibility = View.GONE
                // Holders are reused across binds, so clearing the touch listener is what restores
                // normal clicks after edit mode ends.
                holder.rootView.setOnTouchListener(null)
                holder.rootView.setOnClickListener {
                    // position is captured at bind time. Drags move rows without rebinding them,
                    // but leaving edit mode rebinds every row, so the captured positions match
                    // mUsedTabs again before a tap can arrive.
                    tabClickListener.onTabClicked(mUsedTabs, position)
                }
            }

            // Tint the drag icon light gray
            holder.tabDragIcon.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP)
        }

        override fun getItemCount(): Int {
            return mUsedTabs.size
        }

        // These next two override methods are part of the ItemTouchHelperAdapter interface

        override fun onItemMove(fromPosition: Int, toPosition: Int) {
            // Move the item to its new position and notify adapter
            val fromItem = mUsedTabs[fromPosition]
            // For example, with [A, B, C], moving 0 to 2 removes A to give [B, C], then inserts it
            // at index 2 to give [B, C, A]. notifyItemMoved moves the row on screen without
            // rebinding it.
            mUsedTabs.remove(fromItem)
            mUsedTabs.add(toPosition, fromItem)
            notifyItemMoved(fromPosition, toPosition)
        }

        override fun onItemSwiped(position: Int) {
        }

        /*
             *************** List Item ViewHolder ***************
             */
        inner class TabsViewHolder(itemLayout: ConstraintLayout) :
            RecyclerView.ViewHolder(itemLayout) {
            /**
             * The inflated row layout itself; the click and touch listeners are attached to it.
             */
            val rootView: View = itemLayout
            val categoryField: TextView = itemView.findViewById(R.id.tv_tab_name)
            val tabDragIcon: ImageView = itemView.findViewById(R.id.iv_tab_drag_icon)
        }
    }


    /*
        TouchHelper callback that lets the user drag list items up and down to reorder them.
        Dragging starts when an item is touched while the list is editable; swiping is disabled.
     */
    private inner class MyItemTouchHelper(private val mAdapter: TabsRecyclerViewAdapter) :
        ItemTouchHelper.Callback() {

        /**
         * Runs when the user releases a row, so its background returns to the white color
         * resource.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)

            // Set the item's background back to white once the interaction is over.
            viewHolder.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    viewHolder.itemView.context,
                    R.color.white
                )
            )
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                // While dragging - set the view's background to white
                viewHolder.itemView?.setBackgroundColor(Color.WHITE)
            }
        }

        /**
         * Specifies which directions to monitor for a drag or a swipe
         */
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Drags move rows up or down the vertical list.
            val dragFlags = ItemTouchHelper.UP.or(ItemTouchHelper.DOWN)
            val swipeFlags = ItemTouchHelper.START.or(ItemTouchHelper.END)
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        /**
         * Called while the user drags a list item over other positions. Forwards the move
         * to the adapter, which moves the item in its data and notifies itself.
         */
        override fun onMove(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // adapterPosition gives each holder's current place, which changes after every move.
            // Returning true tells ItemTouchHelper that the move has been applied.
            mAdapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            mAdapter.onItemSwiped(viewHolder.adapterPosition)
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            // Disable swipe of individual items
            return false
        }

        override fun isLongPressDragEnabled(): Boolean {
            // Disable long-press dragging. Dragging starts on touch while editing
            return false
        }

    }

    /**
     * The touch callback sends moves and swipes to the adapter through these two methods.
     */
    private interface ItemTouchHelperAdapter {
        fun onItemMove(fromPosition: Int, toPosition: Int)
        fun onItemSwiped(position: Int)
    }

    companion object {
        private const val TAG = "TabsListFragment"
    }
}
