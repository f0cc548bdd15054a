/*
 * Lets the user rename or delete one category taken from a list of used tabs, and sends the change
 * to the server. The list and an index into it come from the fragment arguments and are read
 * lazily. The name field is filled from the entry at that index, and a text watcher tracks whether
 * the typed name differs from the stored one. The save button, the save menu item and the delete
 * button each start an async API call. That call shows a progress bar shared with the activity and
 * pops this fragment off the back stack when the server returns status 0. The activity-scoped
 * ViewModel must already hold the login entity and the progress bar before the view is created. A
 * back-press callback shows a dialog instead of leaving while the name is changed.
 */
package com.lorrolor.lorrolor.categories

import android.app.AlertDialog
import android.content.Intent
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
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import com.lorrolor.R
import com.lorrolor.lorrolor.categories.utils.CategoryContentUtils
import com.lorrolor.lorrolor.categories.utils.CategoryUtils
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.pricing.PricingActivity
import com.lorrolor.lorrolor.util.async.api.AsyncAddUpdateCategories
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall
import com.lorrolor.lorrolor.util.async.api.AsyncDeleteCategories
import com.google.android.material.textfield.TextInputEditText

import java.net.HttpURLConnection

private const val TAG = "CategoryContentFragment"
/**
 * Maximum length of the category name input, enforced by an input filter on the text field.
 */
private const val MAX = 30
private const val USED_TABS = "used_tabs"
private const val CATEGORY_ID = "category_id"

/**
 * The empty primary constructor lets the fragment manager create the fragment again, and the
 * secondary constructor only fills the arguments it then reads.
 */
class CategoriesContent() : Fragment() {

    // Both values are kept in the arguments, from which the fragment manager makes the fragment
    // again when the screen is recreated.
    constructor(mUsedTabs: List<UsedTabCategories>, categoryId: Int) : this() {
        arguments = bundleOf(USED_TABS to mUsedTabs, CATEGORY_ID to categoryId)
    }

    /**
     * getSerializable returns a plain Serializable, so the cast to a list of UsedTabCategories is
     * unchecked. A wrong stored type would only fail when the list or its elements are used.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val mUsedTabs by lazy { requireArguments().getSerializable(USED_TABS) as List<UsedTabCategories> }
    /**
     * This is a position in mUsedTabs, not the server id, which is the entry's categoryid. A value
     * outside the list's bounds throws as soon as the view is created.
     */
    private val categoryId by lazy { requireArguments().getInt(CATEGORY_ID) }

    private lateinit var categoriesContentViewModel: CategoriesContentViewModel
    private lateinit var mLoginEntity: LoginEntity

    private lateinit var savedButton: Button
    private lateinit var deleteButton: Button
    private lateinit var nameCategories : TextInputEditText
    private lateinit var mProgressBar: ProgressBar

    private var isContentUnsaved = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_categories_content, container, false)

        // Scoped to the activity, so this fragment reads values that the host activity or other
        // fragments put into the same ViewModel.
        categoriesContentViewModel = ViewModelProvider(requireActivity()).get(
            CategoriesContentViewModel::class.java)
        savedButton = root.findViewById(R.id.btn_saved_category)
        deleteButton = root.findViewById(R.id.btn_delete_category)

        nameCategories = root.findViewById(R.id.category_name_input)
        // The text is set before the watcher is attached, so filling the field does not mark the
        // content as unsaved.
        nameCategories.setText(mUsedTabs[categoryId].category)
        // The filter is added after setText, so a stored name longer than 30 characters is shown
        // in full. Only later edits are limited.
        nameCategories.filters = arrayOf(InputFilter.LengthFilter(MAX))

        // Both values are read with !!, so the fragment throws if the ViewModel has not been given
        // a login entity or progress bar before this view is created.
        mLoginEntity = categoriesContentViewModel.loginEntity.value!!
        mProgressBar = categoriesContentViewModel.progressBar.value!!

        setupMenuBar()

        savedButton.setOnClickListener {
            savedContent()
        }
        deleteButton.setOnClickListener {
            deleteCategory()
        }

        // The flag is recomputed on every change, so typing a new name and then restoring the
        // original one clears it again.
        nameCategories.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                val text = nameCategories.text.toString()

                isContentUnsaved = text != mUsedTabs[categoryId].category
            }
        })

        // Bound to the view lifecycle, so the callback is removed with the view. It is enabled
        // from the start, so it takes every back press while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Log.d(TAG, "isContentCategoryUnsaved: $isContentUnsaved")
                    if (isContentUnsaved) {
                        val msg = getString(R.string.has_unsaved_items)
                        // Leaving the screen here is left to the dialog built by
                        // CategoryContentUtils, which receives the fragment manager, so this
                        // branch does not pop the back stack itself.
                        CategoryContentUtils.showDialog(
                            null,
                            msg, requireContext(),
                            null, "Cancel", "Exit",
                            parentFragmentManager
                        )
                        nameCategories.hideKeyboardCategory()
                    } else {
                        parentFragmentManager.popBackStack()
                        nameCategories.hideKeyboardCategory()
                    }
                }
            }
        )
        return root
    }

    /**
     * The new name is written into the shared list entry before the request is sent, so the list
     * already holds it even if the server rejects the update.
     */
    private fun savedContent() {
        val getTextFields = mUsedTabs[categoryId]
        getTextFields.category = nameCategories.text.toString()
        addUpdateCategories()
    }

    /**
     * Funkcja, w ktorej wykonywana jest aktualizacja kategorii po stronie serwera.
     */
    private fun addUpdateCategories() {

        mProgressBar.visibility = View.VISIBLE
        val userId = mLoginEntity.userId
        val token = mLoginEntity.token
        val catId = mUsedTabs[categoryId].categoryid
        val catName = mUsedTabs[categoryId].category

        // The result is checked in two steps: first the HTTP status, then the API statusCode
        // inside a 200 response. Any statusCode not listed in the when block only hides the
        // progress bar.
        val listener = AsyncApiCall.OnApiResponseListener<TabCategoriesItem> { result ->

            mProgressBar.visibility = View.GONE
            // Once the fragment is detached, getString, requireContext and parentFragmentManager
            // would throw, so the response is dropped.
            if (!isAdded) return@OnApiResponseListener
            if (result!!.httpStatusCode == HttpURLConnection.HTTP_OK) {

                when (result.statusCode) {

                    // Status 0 means the update succeeded, and the fragment returns to the
                    // previous screen.
                    0 -> {

                        Log.i(TAG,"Got response from NETWORK ${result.response}")
                        parentFragmentManager.popBackStack()
                    }

                    -300 -> {
                        // Status -300 shows the token-expired message, formatted with the word
                        // "your".
                        Log.w(TAG, result.status.toString())
                        val msg = getString(R.string.msg_token_expired, "your")
                        CategoryUtils.showDialog(
                            null,
                            msg, requireContext(), requireActivity())
                    }
                    -200 -> {
                        Log.w(TAG, result.status.toString())
                        val msg = getString(R.string.unknown_error)
                        CategoryUtils.showDialog(
                            null,
                            msg, requireContext(), requireActivity())
                    }
                    -400 -> {
                        // For status -400 both buttons finish the activity, and the upgrade button
                        // first opens PricingActivity. Because the dialog is cancelable, back or
                        // an outside tap dismisses it without finishing.
                        AlertDialog.Builder(context)
                            .setMessage(getString(R.string.service_not_active_msg))
                            .setNegativeButton(getString(R.string.cancel)) {
                                    dialog, _ ->
                                dialog.dismiss()
                                requireActivity().finish()
                            }
                            .setPositiveButton(getString(R.string.upgrade_plan)) {
                                    _, _ ->
                                startActivity(
                                    Intent(context, PricingActivity::class.java)
                                )
                                requireActivity().finish()
                            }
                            .setCancelable(true)
                            .create()
                            .show()
                    }
                    -3 -> {
                        // Status -3 shows the server's own statusDescription in an error dialog.
                        AlertDialog.Builder(requireContext())
                            .setTitle(R.string.error)
                            .setMessage(result.statusDescription)
                            .setPositiveButton(R.string.closeButton) {
                                    dialog, _ ->
                                dialog.dismiss()
                            }
                            .setCancelable(true)
                            .create()
                            .show()
                    }
                    -100 -> {
                        Log.w(TAG, result.status.toString())
                        val msg = getString(R.string.unknown_error)
                        CategoryUtils.showDialog(
                            null,
                            msg, requireContext(), requireActivity())
                    }
                    -50 -> {
                        // Status -50 shows the server's description as a toast through the toast
                        // extension.
                        result.statusDescription.toast(context!!)
                    }
                }
            } else { // invalid HTTP status code
                Log.w(TAG, "HTTP error: ${result.httpStatusCode}")
                // Any HTTP status other than 200 gets the same generic message, whatever the body
                // holds.
                getString(R.string.unknown_error).toast(context!!)
            }
        }
        // The listener runs only when the async call delivers its result, so nothing after execute
        // can rely on the server reply.
        AsyncAddUpdateCategories(userId,token,catId,catName,listener).execute()
    }

    /**
     * Follows the same flow as addUpdateCategories but sends only the category id. It has no -3
     * branch, so a -3 status only hides the progress bar.
     */
    private fun deleteCategory() {

        mProgressBar.visibility = View.VISIBLE
        val userId = mLoginEntity.userId
        val token = mLoginEntity.token
        val catId = mUsedTabs[categoryId].categoryid

        val listener = AsyncApiCall.OnApiResponseListener<TabCategoriesItem> { result ->

            mProgressBar.visibility = View.GONE
            if (!isAdded) return@OnApiResponseListener
            if (result!!.httpStatusCode == HttpURLConnection.HTTP_OK) {

                when (result.statusCode) {

                    0 -> {

                        Log.i(TAG,"Got response from NETWORK ${result.response}")
                        parentFragmentManager.popBackStack()
                    }

                    -300 -> {
                        Log.w(TAG, result.status.toString())
                        val msg = getString(R.string.msg_token_expired, "your")
                        CategoryUtils.showDialog(
                            null,
                            msg, requireContext(), requireActivity())
                    }
                    -200 -> {
                        Log.w(TAG, result.status.toString())
                        val msg = getString(R.string.unknown_error)
                        CategoryUtils.showDialog(
                            null,
                            msg, requireContext(), requireActivity())
                    }
                    -50 -> {
                        // Status -50 shows the server's description for a long duration.
                        Toast.makeText(
                            context, result.statusDescription,
                            Toast.LENGTH_LONG).show()
                    }
                    -400 -> {
                        AlertDialog.Builder(context)
                            .setMessage(getString(R.string.service_not_active_msg))
                            .setNegativeButton(getString(R.string.cancel)) {
                                    dialog, _ ->
                                dialog.dismiss()
                                requireActivity().finish()
                            }
                            .setPositiveButton(getString(R.string.upgrade_plan)) {
                                    _, _ ->
                                startActivity(
                                    Intent(context, PricingActivity::class.java)
                                )
                                requireActivity().finish()
                            }
                            .setCancelable(true)
                            .create()
                            .show()
                    }
                    -100 -> {
                        Log.w(TAG, result.status.toString())
                        val msg = getString(R.string.unknown_error)
                        CategoryUtils.showDialog(
                            null,
                            msg, requireContext(), requireActivity())
                    }
                }
            } else { // invalid HTTP status code
                Log.w(TAG, "HTTP error: ${result.httpStatusCode}")
                getString(R.string.unknown_error).toast(context!!)
            }
        }
        // The fragment closes only when the reply has status 0, so the deleted entry is still in
        // mUsedTabs here.
        AsyncDeleteCategories(userId,token,catId,listener).execute()
    }

    /**
     * Function implements menu bar that contains save button which saves the category name.
     *
     */
    private fun setupMenuBar() {
        // Registered with the view lifecycle owner at RESUMED, so the save item appears only while
        // this view is resumed and is removed when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_tabs_and_content, menu)

                val saveItem = menu.findItem(R.id.action_save)
                saveItem.isVisible = true
                saveItem.isEnabled = true
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    // The menu save item follows the same path as the save button.
                    R.id.action_save -> {
                        savedContent()
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onResume() {
        super.onResume()
        // The title is set on every resume, so coming back from another screen shows it again.
        requireActivity().title = "Update Category"
    }
}
