/*
 * Lets the signed-in user view, add, update, check and delete one RSS feed setting through the
 * server, driven by the current login that ManagementApp publishes as LiveData. Each delivered
 * login reloads the feed over the network. The reply fills the URL, frequency, item count,
 * auto-push switch and last-check fields, and through fragment results it retitles the toolbar
 * item as Submit or Update. Each button action first disables the controls, then runs an async API
 * call whose listener branches on the reply's status code. Depending on the code, the listener
 * re-enables the controls, rebuilds the fragment via reFresh, shows a dialog or finishes the
 * activity. The isAdd, isUpdate and isPressed flags carry the mode and the pressed state between
 * the menu, the buttons and those replies.
 */
package com.lorrolor.lorrolor.rss_feed

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.lorrolor.R
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.rss_feed.util.RssFeedUtils
import com.lorrolor.lorrolor.util.async.api.AsyncAddUpdateRssFeed
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall
import com.lorrolor.lorrolor.util.async.api.AsyncCheckRssFeed
import com.lorrolor.lorrolor.util.async.api.AsyncDeleteRssFeed
import com.lorrolor.lorrolor.util.async.api.AsyncRetrieveRssFeed
import com.lorrolor.lorrolor.util.dialog.ActivateServiceDialog
import com.lorrolor.lorrolor.util.dialog.ExpiredTokenDialog
import com.lorrolor.databinding.FragmentRssFeedBinding
import com.google.android.material.snackbar.Snackbar

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.launch

/**
 * The fragment is its own login observer. Every request method reads mLoginEntity, so onChanged
 * must have set it before any load, add, delete or check runs; reading a lateinit field before it
 * is set throws.
 */
class RssFeedFragment: Fragment(), Observer<LoginEntity> {
    /**
     * Found in the hosting activity's layout, not in the binding. It is shown when a request
     * starts and hidden in each reply branch.
     */
    private lateinit var progressBar: ProgressBar
    private lateinit var mLoginEntity: LoginEntity
    /**
     * Keys of the map that the retrieve and check calls return. feedUrlJsonKey is also the bundle
     * key that loadProfile tests.
     */
    private val feedUrlJsonKey = "feed_url"
    private val readFreqJsonKey = "read_freq"
    private val itemPerReadJsonKey = "items_per_read"
    private val activeStateJsonKey = "active"
    private val autoPushJsonKey = "auto_push"
    private val lastCheckJsonKey = "last_check"
    private lateinit var binding: FragmentRssFeedBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Uses the fragment as lifecycle owner. Once the owner becomes active, LiveData delivers
        // the current login to onChanged, which starts the first load.
        ManagementApp.currentLoginLiveData.observe(this, this)
    }

    override fun onPause() {
        super.onPause()
        // Removing here and observing again in onResume makes LiveData treat the observer as new,
        // so the latest login, if one is set, is delivered again and the feed reloads after each
        // return to the foreground.
        ManagementApp.currentLoginLiveData.removeObserver(this)
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the observer is still registered from onAttach with the same owner,
        // and LiveData accepts this without adding a second copy.
        ManagementApp.currentLoginLiveData.observe(this, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! throws if there is no activity or the host layout lacks pbRssFeed.
        // setHasOptionsMenu makes the fragment receive onCreateOptionsMenu and
        // onPrepareOptionsMenu, where the button listeners are attached.
        progressBar = activity?.findViewById(R.id.pbRssFeed)!!
        setHasOptionsMenu(true)
        binding = FragmentRssFeedBinding.inflate(inflater)
        return binding.root
    }

    private fun loadRssFeedFromInternet() {
        progressBar.visibility = View.VISIBLE

        val userId = mLoginEntity.userId
        val token = mLoginEntity.token
        // Each listener first drops replies that arrive after the fragment is detached or its view
        // is destroyed, because every branch touches binding, context or activity.
        val listener = AsyncApiCall.OnApiResponseListener<HashMap<String, String>> { output ->
            if (!isAdded || view == null) return@OnApiResponseListener
            if (output.httpStatusCode == HttpURLConnection.HTTP_OK) {
                when (output.statusCode) {
                    0 -> {
                        // Status 0 hands the reply map to getRssFeed, which fills the form and
                        // picks the add or update layout.
                        populateStatusItem(output.response as HashMap<String, String>?)
                    }
                    -300 -> {
                        // Statuses -300 and -200 both show the expired-token dialog with the
                        // current login and leave the form empty.
                        ExpiredTokenDialog.ShowActivateServiceDialog(
                            activity as AppCompatActivity,
                            mLoginEntity
                        )
                    }
                    -200 -> {
                        ExpiredTokenDialog.ShowActivateServiceDialog(
                            activity as AppCompatActivity,
                            mLoginEntity
                        )
                    }
                    -400 -> {
                        // For -400 the form is still filled before the activation dialog opens, so
                        // the loaded settings sit behind it.
                        populateStatusItem(output.response as HashMap<String, String>?)
                        ActivateServiceDialog.ShowActivateServiceDialog(activity as AppCompatActivity)
                    }
                    -100 -> {
                        Toast.makeText(
                            context,
                            output.statusDescription,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    else -> {
                        Log.e(
                            "ProfileFragment",
                            "HTTP error getting profile: ${output.httpStatusCode}"
                        )
                        Toast.makeText(
                            context, R.string.unknown_error,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                // The progress bar is hidden after every status branch. For a non-200 HTTP reply
                // it is hidden in the else branch instead.
                progressBar.visibility = View.GONE
            } else {
                Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show()
                progressBar.visibility = View.GONE
            }
        }
        // execute starts the request; the listener above runs only when the reply arrives.
        AsyncRetrieveRssFeed(userId, token, listener).execute()
    }

    private fun rssFeedUrlField(): String? {
        // The text is trimmed, so a field of only spaces returns "" rather than null, and
        // isValidPath then rejects it. Trimming also strips the leading space that getRssFeed puts
        // before a loaded URL.
        return if (binding.rssFeedField.text?.isNotEmpty() == true) {
            binding.rssFeedField.text.toString().trim()
        } else null
    }

    private fun hoursSelectedField(): String? {
        // Returns the dropdown text exactly as shown, or null when the field is empty.
        return if (binding.rssFeedHoursUpdate.text?.isNotEmpty() == true) {
            binding.rssFeedHoursUpdate.text.toString()
        } else null
    }

    private fun timeSelectedField(): String? {
        return if (binding.rssFeedTime.text?.isNotEmpty() == true) {
            binding.rssFeedTime.text.toString()
        } else null
    }

    private fun switchButton(): String {
        // The server receives the switch as the string "true" or "false".
        return if (binding.rssFeedSwitchButton.isChecked) "true" else "false"
    }

    private fun addUpdateRssFeed(menu: MenuItem?) {
        // The buttons pass a null menu, and null != "Submit" is true, so for them the choice
        // depends on isAdd alone. From the menu item, the title "Submit" forces the add message.
        if (!isAdd && menu?.title != "Submit") {
            Toast.makeText(context, R.string.updating, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, R.string.adding, Toast.LENGTH_LONG).show()
        }
        // The spinner stays visible until the reply listener hides it.
        progressBar.visibility = View.VISIBLE

        val userId = mLoginEntity.userId
        val token = mLoginEntity.token
        // The field values are read once, before the request starts, so edits made while it is in
        // flight do not change what is sent.
        val rssFeedUrl = rssFeedUrlField()
        val hoursSelected = hoursSelectedField()
        val timeSelected = timeSelectedField()
        val switchButton = switchButton()
        // The listener type is Void because only the status codes of this reply are used.
        val listener = AsyncApiCall.OnApiResponseListener<Void> { output ->
            if (!isAdded || view == null) return@OnApiResponseListener
            if (output.httpStatusCode == HttpURLConnection.HTTP_OK) {
                when (output.statusCode) {
                    0 -> {
                        // This repeats the test used for the opening toast, so the success message
                        // matches it: added when isAdd is true or the item title is Submit,
                        // otherwise updated.
                        if (!isAdd && menu?.title != "Submit") {
                            view?.let {
                                Snackbar.make(
                                    it.rootView,
                                    R.string.updated_successfully,
                                    Snackbar.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            view?.let {
                                Snackbar.make(
                                    it.rootView,
                                    R.string.added_successfully,
                                    Snackbar.LENGTH_SHORT
                                ).show()
                            }
                        }
                        // Finishing runs in a lifecycleScope coroutine, which is cancelled and
                        // skipped if the fragment's lifecycle has already been destroyed.
                        lifecycleScope.launch {
                            activity?.finish()
                        }
                    }
                    -400 -> {
                        // For -400 and -300 the dialog is shown and the activity is finished
                        // straight after, so these codes end the screen.
                        ActivateServiceDialog.ShowActivateServiceDialog(activity as AppCompatActivity)
                        activity?.finish()
                    }
                    -300 -> {
                        ExpiredTokenDialog.ShowActivateServiceDialog(
                            activity as AppCompatActivity,
                            mLoginEntity
                        )
                        activity?.finish()
                    }
                    -200 -> {
                        ExpiredTokenDialog.ShowActivateServiceDialog(
                            activity as AppCompatActivity,
                            mLoginEntity
                        )
                        // For -200 the screen stays open: the buttons and, when the request came
                        // from the toolbar, the menu item are re-enabled so the user can retry.
                        enableButtons()
                        isPressed(true, menu)
                    }
                    -100 -> {
                        Toast.makeText(
                            context,
                            output.statusDescription,
                            Toast.LENGTH_LONG
                        ).show()
                        enableButtons()
                        isPressed(true, menu)
                    }
                    -80 -> {
                        // For -80 the alert cannot be cancelled, so the controls stay disabled
                        // until the user presses OK.
                        AlertDialog.Builder(requireContext()).setCancelable(false)
                            .setTitle(R.string.error)
                            .setMessage(output.statusDescription)
                            .setPositiveButton("OK") { _, _ ->
                                isPressed(true, menu)
                                enableButtons()
                            }
                            .create()
                            .show()
                    }
                    -50 -> {
                        Toast.makeText(
                            context,
                            output.statusDescription,
                            Toast.LENGTH_LONG
                        ).show()
                        enableButtons()
                        isPressed(true, menu)
                    }
                    else -> {
                        // Any other status logs, shows the generic error and finishes the
                        // activity.
                        Log.e(
                            "ProfileFragment",
                            "HTTP error getting profile: ${output.httpStatusCode}"
                        )
                        Toast.makeText(
                            context, R.string.unknown_error,
                            Toast.LENGTH_LONG
                        ).show()
                        activity?.finish()
                    }
                }
                // The spinner is hidden for every status, including those that finish the
                // activity.
                progressBar.visibility = View.GONE
            } else {
                // A non-200 HTTP reply keeps the screen open and re-enables the controls for
                // another attempt.
                Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show()
                enableButtons()
                isPressed(true, menu)
                progressBar.visibility = View.GONE
            }
        }
        // The URL, hours and time may be null when their fields are empty; the switch value is
        // always "true" or "false".
        AsyncAddUpdateRssFeed(
            userId,
            token,
            rssFeedUrl,
            hoursSelected,
            timeSelected,
            switchButton,
            listener
        ).execute()
    }

    /**
     * The only caller shown is the Yes button of the removal dialog. On success the activity
     * finishes. Statuses -200, -100 and -80, and non-200 HTTP replies, rebuild the fragment via
     * reFresh, which reloads the feed from the server.
     */
    fun deleteRssFeed() {
        Toast.makeText(context, R.string.deleting, Toast.LENGTH_SHORT).show()
        progressBar.visibility = View.VISIBLE

        val userId = mLoginEntity.userId
        val token = mLoginEntity.token
        val listener = AsyncApiCall.OnApiResponseListener<Void> { output ->
            if (!isAdded || view == null) return@OnApiResponseListener
            if (output.httpStatusCode == HttpURLConnection.HTTP_OK) {
                when (output.statusCode) {
                    0 -> {
                        view?.let {
                            Snackbar.make(
                                it.rootView,
                                R.string.deleted_successfully,
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                        lifecycleScope.launch {
                            activity?.finish()
                        }
                    }
                    -400 -> {
                        ActivateServiceDialog.ShowActivateServiceDialog(activity as AppCompatActivity)
                        activity?.finish()
                    }
                    -300 -> {
                        ExpiredTokenDialog.ShowActivateServiceDialog(
                            activity as AppCompatActivity,
                            mLoginEntity
                        )
                        activity?.finish()
                    }
                    -200 -> {
                        ExpiredTokenDialog.ShowActivateServiceDialog(
                            activity as AppCompatActivity,
                            mLoginEntity
                        )
                        // Unlike addUpdateRssFeed, -200 here rebuilds the fragment instead of only
                        // re-enabling the controls.
                        reFresh()
                    }
                    -100 -> {
                        Toast.makeText(
                            context,
                            output.statusDescription,
                            Toast.LENGTH_LONG
                        ).show()
                        reFresh()
                    }
                    -80 -> {
                        Toast.makeText(
                            context,
                            output.statusDescription,
                            Toast.LENGTH_LONG
                        ).show()
                        reFresh()
                    }
                    else -> {
                        Log.e(
                            "ProfileFragment",
                            "HTTP error getting profile: ${output.httpStatusCode}"
                        )
                        Toast.makeText(
                            context, R.string.unknown_error,
                            Toast.LENGTH_LONG
                        ).show()
                        activity?.finish()
                    }
                }
                progressBar.visibility = View.GONE
            } else {
                Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show()
                reFresh()
                progressBar.visibility = View.GONE
            }
        }
        AsyncDeleteRssFeed(userId, token, listener).execute()
    }

    /**
     * The whole options menu is passed so that the success branch can re-enable every item.
     */
    private fun checkRssFeed(menu: Menu) {
        Toast.makeText(context, R.string.retrieving, Toast.LENGTH_LONG).show()
        progressBar.visibility = View.VISIBLE

        val userId = mLoginEntity.userId
        val token = mLoginEntity.token
        val listener = AsyncApiCall.OnApiResponseListener<HashMap<String, String>> { output ->
            if (!isAdded || view == null) return@OnApiResponseListener
            if (output.httpStatusCode == HttpURLConnection.HTTP_OK) {
                when (output.statusCode) {
                    0 -> {
                        // The check reply only refreshes the last-check text; the URL, dropdowns
                        // and switch keep their current values.
                        retrieveRssFeed(output.response as HashMap<String, String>?)
                        enableButtons()
                        // The success path neither finishes nor refreshes, so the menu items
                        // disabled by the Check Now button must be re-enabled here.
                        for (i in 0 until menu.size()) {
                            menu.getItem(i).isEnabled = true
                        }
                        view?.let {
                            Snackbar.make(
                                it.rootView,
                                R.string.retrieved_successfully,
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                    }
                    -1 -> {
                        // Status -1 uses a literal message rather than a string resource, then
                        // rebuilds the fragment.
                        Toast.makeText(
                            context,
                            "No RSS Feed Configured",
                            Toast.LENGTH_LONG
                        ).show()
                        reFresh()
                    }
                    -400 -> {
                        // For -400 the last-check text is written, then the activation dialog is
                        // shown and the activity finished.
                        retrieveRssFeed(output.response as HashMap<String, String>?)
                        ActivateServiceDialog.ShowActivateServiceDialog(activity as AppCompatActivity)
                        activity?.finish()
                    }
                    -300 -> {
                        ExpiredTokenDialog.ShowActivateServiceDialog(
                            activity as AppCompatActivity,
                            mLoginEntity
                        )
                        activity?.finish()
                    }
                    -200 -> {
                        // Unlike addUpdateRssFeed, -200 during a check finishes the activity.
                        ExpiredTokenDialog.ShowActivateServiceDialog(
                            activity as AppCompatActivity,
                            mLoginEntity
                        )
                        activity?.finish()
                    }
                    -100 -> {
                        Toast.makeText(
                            context,
                            output.statusDescription,
                            Toast.LENGTH_LONG
                        ).show()
                        reFresh()
                    }
                    -80 -> {
                        Toast.makeText(
                            context,
                            output.statusDescription,
                            Toast.LENGTH_LONG
                        ).show()
                        reFresh()
                    }
                    else -> {
                        Log.e(
                            "ProfileFragment",
                            "HTTP error getting profile: ${output.httpStatusCode}"
                        )
                        Toast.makeText(
                            context, R.string.unknown_error,
                            Toast.LENGTH_LONG
                        ).show()
                        activity?.finish()
                    }
                }
                progressBar.visibility = View.GONE
            } else {
                Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show()
                reFresh()
                progressBar.visibility = View.GONE
            }
        }
        AsyncCheckRssFeed(userId, token, listener).execute()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // This runs each time the menu is prepared, so the listeners are attached again each time.
        // Each setter replaces the previous listener, so only the latest captured menu is used.
        binding.rssFeedUpdateButton.setOnClickListener {
            lifecycleScope.launch {
                // The flags mark update mode. submitRssFeed gets null because there is no menu
                // item, so the toast and snackbar choice in addUpdateRssFeed rests on isAdd alone.
                isUpdate = true
                isAdd = false
                isPressed = true
                for (i in 0 until menu.size()) {
                    menu.getItem(i).isEnabled = false
                }
                disableButtons()
                submitRssFeed(null)
            }
        }

        binding.rssFeedRemoveButton.setOnClickListener {
            lifecycleScope.launch {
                // The dialog cannot be cancelled by touching outside it; No only dismisses it and
                // leaves the controls as they are.
                val builder = AlertDialog.Builder(requireContext())
                builder.setCancelable(false)
                    .setTitle(R.string.confirm_removal)
                    .setMessage(R.string.rss_delete_confirmation)

                // Only Yes disables the menu items and buttons and starts the delete.
                builder.setPositiveButton(R.string.yes) { _, _ ->
                    isPressed = true
                    for (i in 0 until menu.size()) {
                        menu.getItem(i).isEnabled = false
                    }
                    disableButtons()
                    deleteRssFeed()
                }.setNegativeButton(R.string.no) { dialog, _ ->
                    dialog.dismiss()
                }
                val dialog = builder.create()
                dialog.show()
            }
        }

        binding.rssFeedSubmitButton.setOnClickListener {
            lifecycleScope.launch {
                // Mirrors the Update button, but with isAdd true, so addUpdateRssFeed shows the
                // adding toast and the added snackbar.
                isAdd = true
                isUpdate = false
                isPressed = true
                for (i in 0 until menu.size()) {
                    menu.getItem(i).isEnabled = false
                }
                disableButtons()
                submitRssFeed(null)
            }
        }

        binding.rssFeedSwitchButton.setOnCheckedChangeListener{_, isChecked ->
            binding.rssFeedSwitchButton.isChecked = isChecked
            binding.rssFeedSwitchButton.hideKeyboard()
        }

        // Unlike the other buttons, this runs without a coroutine and passes the whole menu, so
        // checkRssFeed can re-enable all items on success.
        binding.rssFeedCheckNowButton.setOnClickListener {
            isPressed = true
            for (i in 0 until menu.size()) {
                menu.getItem(i).isEnabled = false
            }
            disableButtons()
            checkRssFeed(menu)
        }

        // Menu items are re-enabled only when isPressed reports true.
        if (isPressed) {
            for (i in 0 until menu.size()) {
                menu.getItem(i).isEnabled = true
            }
        }
    }

    /**
     * Replaces this fragment in its container, whose id is the fragment's id, with a new instance.
     * That instance attaches, observes the login and reloads the feed from the server.
     * enableButtons acts on the old binding just before the replacement, and commit applies the
     * transaction later rather than at once.
     */
    private fun reFresh() {
        enableButtons()
        // The !! throws if the fragment is not attached; each caller runs after the listener's
        // isAdded guard.
        val fragmentManager = activity!!.supportFragmentManager
        fragmentManager.beginTransaction()
            .replace(
                id,
                RssFeedFragment()
            )
            .commit()
    }

    /**
     * Locks every input, including the text fields and the switch, so the values cannot change
     * while a request runs. Only enableButtons or replacing the fragment turns them back on; the
     * menu items are handled separately.
     */
    fun disableButtons() {
        binding.rssFeedCheckNowButton.isEnabled = false
        binding.rssFeedRemoveButton.isEnabled = false
        binding.rssFeedUpdateButton.isEnabled = false
        binding.rssFeedSubmitButton.isEnabled = false
        binding.rssFeedSwitchButton.isEnabled = false
        binding.rssFeedHoursUpdate.isEnabled = false
        binding.rssFeedTime.isEnabled = false
        binding.rssFeedField.isEnabled = false
    }

    /**
     * Mirrors disableButtons and does not touch the menu items.
     */
    private fun enableButtons() {
        binding.rssFeedCheckNowButton.isEnabled = true
        binding.rssFeedRemoveButton.isEnabled = true
        binding.rssFeedUpdateButton.isEnabled = true
        binding.rssFeedSubmitButton.isEnabled = true
        binding.rssFeedSwitchButton.isEnabled = true
        binding.rssFeedHoursUpdate.isEnabled = true
        binding.rssFeedTime.isEnabled = true
        binding.rssFeedField.isEnabled = true
    }

    /**
     * Fills the hours dropdown from R.array.hours and shows a label for the loaded value. For
     * example, "1" shows "Every hour", "6" shows "Every 6 hours", and null leaves the text
     * unchanged and only sets the list. The loop never uses s.
     */
    private fun hourSelected(hourSelected: String?) {
        val hours = resources.getStringArray(R.array.hours)
        for (s in hours) {
            // A non-null string always contains itself, so hasSelection is true for any value
            // returned and false only for null. The same result repeats for each entry of the array.
            val hasSelection = hourSelected?.contains(hourSelected)

            val hourAapter = ArrayAdapter(requireContext(), R.layout.dropdown_rss_feed_item, hours)
            if (hasSelection == true) {
                // hoursSelectedField later sends the field's text as shown, whether it is this
                // label or an entry picked from the list.
                if (hourSelected == "1") {
                    binding.rssFeedHoursUpdate.setText("Every hour")
                    binding.rssFeedHoursUpdate.setAdapter(hourAapter)
                    binding.rssFeedHoursUpdate.hideKeyBoard(binding.rssFeedHoursUpdate)
                } else {
                    binding.rssFeedHoursUpdate.setText("Every $hourSelected hours")
                    binding.rssFeedHoursUpdate.setAdapter(hourAapter)
                    binding.rssFeedHoursUpdate.hideKeyBoard(binding.rssFeedHoursUpdate)
                }
            } else {
                binding.rssFeedHoursUpdate.setAdapter(hourAapter)
                binding.rssFeedHoursUpdate.hideKeyBoard(binding.rssFeedHoursUpdate)
            }
        }
    }

    /**
     * Fills the item-count dropdown from R.array.Times.
     */
    private fun timeSelected(timeSelected: String?) {
        val times = resources.getStringArray(R.array.Times)
        for (s in times) {
            val timeAdapter = ArrayAdapter(
                requireContext(),
                R.layout.dropdown_number_of_updates,
                times
            )
            // The text is set only when the loaded value equals an entry exactly; for example,
            // "10" is shown only if Times contains "10". Otherwise the field keeps its current
            // text, and the adapter is set on every pass either way.
            if (timeSelected == s) {
                binding.rssFeedTime.setText(timeSelected)
                binding.rssFeedTime.setAdapter(timeAdapter)
                binding.rssFeedTime.hideKeyBoard(binding.rssFeedTime)
            } else {
                binding.rssFeedTime.setAdapter(timeAdapter)
                binding.rssFeedTime.hideKeyBoard(binding.rssFeedTime)
            }
        }
    }

    private fun retrieveRssFeed(output: HashMap<String, String>?) {
        output?.get(feedUrlJsonKey)
        output?.get(readFreqJsonKey)
        output?.get(itemPerReadJsonKey)
        output?.get(activeStateJsonKey)
        output?.get(autoPushJsonKey)
        // Only the last_check value changes the screen: a blank or missing date shows
        // not_check_yet, and any other date is formatted by RssFeedUtils.
        val lastCheckDate = output?.get(lastCheckJsonKey)
        if (lastCheckDate.isNullOrBlank()) {
            binding.lastCheckTextField.setText(R.string.not_check_yet)
        } else {
            val displayDate = RssFeedUtils.convertDateToDisplayFormat(lastCheckDate)
            binding.lastCheckTextField.text = "Last Check: $displayDate"
        }
    }

    /**
     * Applies a retrieve reply to the form. Any missing key reads as null, and so does every key
     * when the map itself is null.
     */
    private fun getRssFeed(output: HashMap<String, String>?) {
        val rssFeedUrl = output?.get(feedUrlJsonKey)
        val hoursSelected = output?.get(readFreqJsonKey)
        val timeSelected = output?.get(itemPerReadJsonKey)
        val activeState = output?.get(activeStateJsonKey)
        val autoPush = output?.get(autoPushJsonKey)
        val lastCheckDate = output?.get(lastCheckJsonKey)

        // Publishes the active state and the URL for the listeners that onCreateOptionsMenu
        // registers. FragmentManager stores a result until a started listener for its key exists,
        // so it does not matter whether the menu or the reply comes first.
        setFragmentResult("activeKey", bundleOf("activeValue" to activeState))
        setFragmentResult("rssFeedUrlValue", bundleOf("rssFeedUrlValue" to rssFeedUrl))

        // For example, an active value of "1" with a URL present gives the update layout, while
        // "3" or a null URL gives the submit layout. Both branches fill the dropdowns, but only
        // the update branch sets the URL, the switch and the last-check text.
        if (activeState != "3" && rssFeedUrl != null) {
            binding.rssFeedSubmitButton.visibility = View.INVISIBLE
            binding.rssFeedUpdateButton.visibility = View.VISIBLE
            binding.rssFeedRemoveButton.visibility = View.VISIBLE
            binding.rssFeedCheckNowButton.visibility = View.VISIBLE
            // Only the exact string "False" unchecks the switch; a missing value or any other
            // string checks it.
            binding.rssFeedSwitchButton.isChecked = autoPush != "False"
            if (lastCheckDate.isNullOrBlank()) {
                binding.lastCheckTextField.setText(R.string.not_check_yet)
            } else {
                val displayDate = RssFeedUtils.convertDateToDisplayFormat(lastCheckDate)
                binding.lastCheckTextField.text = "Last Check: $displayDate"
            }
            timeSelected(timeSelected)
            hourSelected(hoursSelected)
            // The !! throws if the drawable resource cannot be loaded.
            val padlock = requireContext().getDrawable(R.drawable.rss_box)!!
            binding.rssFeedField.setCompoundDrawablesWithIntrinsicBounds(padlock, null, null, null)
            // The URL gets a leading space; rssFeedUrlField trims it off again before a later
            // submit sends it.
            binding.rssFeedField.setText(" $rssFeedUrl")
        } else {
            // Only the submit button is made visible; the update, remove and check buttons keep
            // the visibility the layout gave them.
            binding.rssFeedSubmitButton.visibility = View.VISIBLE
            hourSelected(hoursSelected)
            timeSelected(timeSelected)
        }
    }

    /**
     * Called with null from the Update and Submit buttons and with the toolbar item from
     * onOptionsItemSelected. A blank URL opens the required dialog, a URL that fails isValidPath
     * opens the invalid dialog, and otherwise the controls are disabled and the request is sent.
     */
    fun submitRssFeed(menu: MenuItem?) {
        // When the field is blank, validateEditText also sets the empty-field error on it.
        if (validateEditText(ids)) {
            AlertDialog.Builder(requireContext()).setCancelable(false)
                .setTitle(R.string.error)
                .setMessage(R.string.rss_feed_required)
                .setPositiveButton("OK") { _, _ ->
                    enableButtons()
                    isPressed(true, menu)
                }
                .create()
                .show()
        } else if (!validateEditText(ids)) {
            // This branch is reached only when the first check returned false, so the URL field is
            // non-blank here.
            if (isValidPath(rssFeedUrlField())) {
                // Disables the toolbar item, when there is one, and every control before sending;
                // the reply branches turn them back on.
                isPressed(false, menu)
                addUpdateRssFeed(menu)
            } else {
                AlertDialog.Builder(requireContext()).setCancelable(false)
                    .setTitle(R.string.error)
                    .setMessage(R.string.invalid_rss_feed)
                    .setPositiveButton("OK") { _, _ ->
                        isPressed(true, menu)
                        enableButtons()
                    }
                    .create()
                    .show()
            }
        }
    }

    //region Key Ids
    private val ids = intArrayOf(
        R.id.rssFeedField
    )
    //endregion

    private fun isPressed(pressed: Boolean, menu: MenuItem?) {
        // When pressed is false, the given item and all controls are disabled. When it is true,
        // only the item is re-enabled, so callers call enableButtons themselves. A null menu
        // leaves the true case with nothing to do.
        if (!pressed) {
            menu?.isEnabled = false
            disableButtons()
        } else if (pressed) {
            menu?.isEnabled = true
        }
    }

    private fun isValidPath(potentialUrl: String?): Boolean {
        return try {
            URL(potentialUrl).toURI()
            true
        } catch (exception: Exception) {
            exception.printStackTrace()
            false
        }
    }

    private fun validateEditText(ids: IntArray): Boolean {
        // Returns false as soon as a field has non-blank text; each blank field before it gets the
        // error. The result is true only when every listed field is blank, and false for an empty
        // array. For example, with ids A and B, a blank A and a filled B mark A but return false.
        var isNotValid = false
        for (id in ids) {
            // The !! throws if there is no view, and each id must belong to an EditText in this
            // fragment's layout.
            val validatedFieldName: EditText = view!!.findViewById(id)
            if (validatedFieldName.text.toString().trim().isNotEmpty()) {
                return false
            } else {
                validatedFieldName.error = getString(R.string.error_field_empty)
                isNotValid = true
            }
        }
        return isNotValid
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The inner listener is registered only after an activeKey result arrives, and it uses the
        // activeValue captured from that result. getRssFeed sets both results together.
        inflater.inflate(R.menu.submit_rss_feed, menu)

        setFragmentResultListener("activeKey") { _, bundle ->
            val activeValue = bundle.getString("activeValue")
            setFragmentResultListener("rssFeedUrlValue") { _, bundle ->
                val rssFeedUrlValue = bundle.getString("rssFeedUrlValue")
                // Uses the same test as getRssFeed, so the title matches the visible buttons.
                // addUpdateRssFeed later compares this title with "Submit" to choose its messages.
                if (activeValue != "3" && rssFeedUrlValue != null) {
                    isAdd = false
                    for (i in 0 until menu.size()) {
                        menu.getItem(i).title = "Update"
                    }
                } else {
                    isUpdate = false
                    for (i in 0 until menu.size()) {
                        menu.getItem(i).title = "Submit"
                    }
                }
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the submit item is handled; returning false lets the activity handle any other
        // item.
        return when (item.itemId) {
            R.id.submit_rss_feed_btn -> {
                hideKeyboard()
                lifecycleScope.launch {
                    // The item is passed so that isPressed can disable and re-enable it, and so
                    // that its title can choose the add or update message.
                    submitRssFeed(item)
                }
                true
            }
            else -> false
        }
    }

    private fun populateStatusItem(output: HashMap<String, String>?) {
        getRssFeed(output)
    }

    private fun loadProfile(savedInstanceState: Bundle?) {
        // The only caller shown passes null, so this always loads from the network; the bundle
        // path runs only when a saved state holds feed_url.
        if (savedInstanceState?.getString(feedUrlJsonKey) != null) {
            loadStatusFromBundle(savedInstanceState)
        } else {
            loadRssFeedFromInternet()
        }
    }

    private fun loadStatusFromBundle(bundle: Bundle) {
        binding.rssFeedField.setText(bundle.getString(bundle.toString()))
        binding.rssFeedHoursUpdate.setText(bundle.getString(bundle.toString()))
        binding.rssFeedTime.setText(bundle.getString(bundle.toString()))
        binding.lastCheckTextField.setText(bundle.getString(bundle.toString()))
        binding.rssFeedSwitchButton.text = bundle.getString(bundle.toString())
    }

    override fun onChanged(currentLogin: LoginEntity?) {
        // A null login is ignored and the previous entity is kept. Each non-null login replaces it
        // and triggers a fresh load.
        if (currentLogin != null) {
            mLoginEntity = currentLogin
            loadProfile(null)
        }
    }
}
