/*
 * Presents a change-password form, validates its three fields locally, and hands a valid request
 * to a ChangePasswordViewModel shared with the host activity. The apply button's click handler
 * runs the checks in a fixed order and calls updatePassword only when every check passes and a
 * connection is available; the menu's reset item reuses that same handler. A LiveData observer
 * turns each published status into the progress bar's visibility and, per status, shows errors,
 * fills in login statistics or leaves the screen. Text watchers clear stale field errors while the
 * user types.
 */
package com.lorrolor.lorrolor.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.lorrolor.R
import com.lorrolor.lorrolor.MoreFragment
import com.lorrolor.lorrolor.data.ChangePasswordState
import com.lorrolor.lorrolor.retrofit.BVError
import com.lorrolor.lorrolor.retrofit.displayApiException
import com.lorrolor.lorrolor.setup.DATE_FORMATTER_ENG
import com.lorrolor.lorrolor.setup.DATE_FORMATTER_ENG2
import com.lorrolor.lorrolor.util.GenericFragmentActivity
import com.lorrolor.lorrolor.util.NetUtils
import com.lorrolor.lorrolor.util.async.api.ApiResponse
import com.lorrolor.databinding.FragmentUpdatePasswordBinding
import com.google.android.material.snackbar.Snackbar
import java.util.regex.Pattern
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChangePasswordFragment: Fragment() {

    /**
     * Scoped to the host activity, so this fragment and the activity read and drive the same
     * instance and its state.
     */
    private val activityViewModel: ChangePasswordViewModel by activityViewModels()
    /**
     * The lookaheads require at least one digit, one lowercase and one uppercase ASCII letter
     * anywhere. Length is checked separately. For example "abcDE1" matches, but "abcdef1" fails
     * because it has no uppercase letter.
     */
    private val passwordPattern: Pattern = Pattern.compile("(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).+")
    /**
     * Kept so the options menu handler can trigger the same validation and submit path as a tap on
     * the button.
     */
    private lateinit var submitButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without this call, onCreateOptionsMenu is never invoked and the reset action never
        // appears.
        setHasOptionsMenu(true)
        val binding = FragmentUpdatePasswordBinding.inflate(inflater, container, false)

        (requireActivity() as GenericFragmentActivity).toolbarTitle(getString(R.string.change_password), true)

        binding.edNewpwd.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Both errors are cleared because the mismatch error on the confirm field depends on
            // this field's value too.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tilNewpwd.isErrorEnabled = false
                binding.tilNewpwdConfirm.isErrorEnabled = false
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.edNewpwdConfirm.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tilNewpwdConfirm.isErrorEnabled = false
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        submitButton = binding.btnApply
        binding.btnApply.setOnClickListener {
            val newPassword = binding.edNewpwd.text.toString()
            val confirmPassword = binding.edNewpwdConfirm.text.toString()
            // Only the first failing check reports an error. The rest are skipped until the next
            // tap.
            if (binding.edOldpwd.text.isNullOrEmpty()) {
                binding.tilOldpwd.error = getString(R.string.text_required, getString(R.string.password_hint))
                binding.tilOldpwd.requestFocus()
            }
            else if (newPassword.length < 6 || newPassword.length > 20) {
                binding.tilNewpwd.isErrorEnabled = true
                binding.tilNewpwd.error = getString(R.string.error_password)
                binding.tilNewpwd.requestFocus()
            }
            else if (newPassword != confirmPassword) {
                binding.tilNewpwdConfirm.isErrorEnabled = true
                binding.tilNewpwdConfirm.error = getString(R.string.error_password_match)
                binding.tilNewpwdConfirm.requestFocus()
            }
            else if (!passwordPattern.matcher(newPassword).matches()) {
                binding.tilNewpwd.isErrorEnabled = true
                binding.tilNewpwd.error = getString(R.string.error_password_invalid)
                binding.tilNewpwd.requestFocus()
            }
            else {
                binding.tilNewpwdConfirm.isErrorEnabled = false

                // With no connection, no request is made and only the dialog is shown.
                if (NetUtils.HasInternetConnection(requireContext()))
                    activityViewModel.updatePassword(binding.edOldpwd.text.toString(), newPassword, binding.cbOthers.isChecked)
                else
                    MoreFragment.displayNoNetworkDialog(requireContext())
            }
        }
        binding.btnForgot.setOnClickListener {
            val context = requireActivity()
            val i = Intent(Intent.ACTION_VIEW)
            // Password reset happens outside the app, in whatever activity handles ACTION_VIEW for
            // this URL.
            i.data = Uri.parse("https://www.app-vendor.example/password-reset.asp")
            context.startActivity(i)
        }

        // The observer is bound to the view's lifecycle, so it stops when the view is destroyed.
        // Every branch reads the current state through invoke().
        activityViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            // the progress bar is shown only while the status is 0
            binding.progressBar.root.visibility = when (state.invoke().status) {
                // request failed with an exception
                -1 -> {
                    if (state.invoke().exception is BVError.NetworkError)
                        // A network error is reported with httpStatusCode -1 and any other
                        // exception with -2. Both are anchored to the apply button.
                        displayApiException(ApiResponse<Any>().apply{ httpStatusCode = -1 }, binding.btnApply, null)
                    else
                        displayApiException(ApiResponse<Any>().apply{ httpStatusCode = -2 }, binding.btnApply, null)
                    View.GONE
                }
                0 -> View.VISIBLE
                1 -> {
                    processSuccess(binding, state)
                    View.GONE
                }
                2 -> {
                    // -1 points at the old password field, -2 at the new one
                    val tilLayout = if (state.invoke().errorCode == -1)
                        binding.tilOldpwd
                    else if (state.invoke().errorCode == -2)
                        binding.tilNewpwd
                    else
                        null
                    tilLayout?.let {
                        it.editText?.requestFocus()
                        it.isErrorEnabled = true
                        it.error = state.invoke().message
                    }
                    // A missing message falls back to the generic unknown-error text.
                    Snackbar.make(binding.btnApply, state.invoke().message ?: getString(R.string.unknown_error), Snackbar.LENGTH_LONG).show()
                    View.GONE
                }
                3 -> {
                    // Status 3 ends the flow: the optional message is shown, then the fragment
                    // navigates back.
                    state.invoke().message?.let {
                        Snackbar.make(binding.btnApply, it, Snackbar.LENGTH_LONG).show()
                    }
                    lifecycleScope.launch {
                        // Waits 400 ms in the fragment's lifecycleScope before navigating back, so
                        // the snackbar is posted first.
                        delay(400)
                        requireActivity().onBackPressed()
                    }
                    View.GONE
                }
                else -> View.GONE
            }
        }

        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.password_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item is reported as handled, including items other than reset.
        if (item.itemId == R.id.action_reset)
            submitButton.callOnClick()
        return true
    }

    private fun processSuccess(binding: FragmentUpdatePasswordBinding, pState: ChangePasswordState) {
        // A null data or response leaves detail null. The count fields below then fall back to 0,
        // and the date block is skipped.
        val detail = pState.invoke().data?.response
        binding.cbOthers.text = getString(R.string.logged_in_cnt, detail?.logins_count ?: 0)
        // The sign-out-others checkbox is enabled only when at least one other login is counted.
        // With detail absent, the count is 0, so the checkbox is disabled and labelled with 0.
        binding.cbOthers.isEnabled = (detail?.logins_count ?: 0) > 0
        // takeIf makes 0, negative and null counts all hide the label. Only a positive count sets
        // the text and shows it.
        binding.tvLoginFailTotal.visibility = if (detail?.incorrect_count?.takeIf { it > 0 } != null) {
            binding.tvLoginFailTotal.text = getString(R.string.fail_log_in_cnt, detail.incorrect_count)
            View.VISIBLE
        }
        else
            View.GONE
        // A blank date string is treated like a missing one, so the last-change label keeps its
        // previous text.
        val lastChangeDateTime = detail?.last_change_date?.ifBlank { null}
        if (lastChangeDateTime != null) {
            // The date is parsed with one shared formatter and re-rendered with the other for
            // display.
            val date = DATE_FORMATTER_ENG.parse(lastChangeDateTime)
            val dateString = DATE_FORMATTER_ENG2.format(date)
            binding.tvLastChange.text = getString(R.string.update_pwd_date, dateString)
        }
    }

}
