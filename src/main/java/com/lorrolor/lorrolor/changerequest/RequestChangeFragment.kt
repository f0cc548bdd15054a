/*
 * Shows the user's service plan and change-request count, and passes both to other fragments as
 * fragment results. It observes the app-wide login LiveData, and each non-null login starts a
 * server fetch through AsyncSubmitChangesCall. That fetch's listener maps app status codes to
 * outcomes: filled labels, an activate-service dialog, an expired-token dialog, a no-internet
 * notice or an error toast. Labels are filled through populateStatusItem, which sends the plan
 * code under "servicePlanKey" and then the design count under "designCountKey". The view binding
 * must exist before a response arrives, because the listener writes to it.
 */
package com.lorrolor.lorrolor.changerequest

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.lorrolor.R
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.util.NetUtils
import com.lorrolor.lorrolor.util.async.api.ApiResponse
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall
import com.lorrolor.lorrolor.util.async.api.AsyncSubmitChangesCall
import com.lorrolor.lorrolor.util.dialog.ActivateServiceDialog
import com.lorrolor.lorrolor.util.dialog.ExpiredTokenDialog
import com.lorrolor.databinding.FragmentChangeRequestBinding
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * The fragment is its own login observer and also its own lifecycle owner for that observation.
 */
open class RequestChangeFragment : Fragment(), Observer<LoginEntity> {
    /**
     * Set in onCreateView, so reading it earlier throws.
     */
    lateinit var binding: FragmentChangeRequestBinding
    /**
     * Set only in onChanged, which is also the only path into loadStatusFromInternet, so the
     * entity is always set before it is read there.
     */
    private lateinit var mLoginEntity : LoginEntity
    /**
     * Starts true, becomes false on status -400, and becomes true again on status 0.
     */
    var serviceActivated = true
    /**
     * These keys are looked up in the server map and in a saved bundle, and appNameJsonKey only
     * serves as the saved-state check in loadProfile.
     */
    private var appNameJsonKey = "app_name"
    private var servicePlanJsonKey = "service"
    private var designCountJsonKey = "design_count"
    private var servicePlanNameJsonKey = "service_name"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A newly added LiveData observer receives the latest value once the owner becomes active,
        // so a stored login triggers a fetch.
        ManagementApp.currentLoginLiveData.observe(this, this)
    }

    override fun onPause() {
        super.onPause()
        // Together with onResume this removes the observer and adds it again, so each resume with
        // a login already stored starts a fresh fetch.
        ManagementApp.currentLoginLiveData.removeObserver(this)
    }

    override fun onResume() {
        super.onResume()
        ManagementApp.currentLoginLiveData.observe(this, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChangeRequestBinding.inflate(inflater)
        return binding.root
    }

    // Load plan status items from the bundle or from the server
    private fun loadProfile(savedInstanceState: Bundle?){
        // A bundle counts as saved state only when it holds appNameJsonKey, so null or any other
        // bundle goes to the server.
        if (savedInstanceState?.getString(appNameJsonKey) != null) {
            // Load status from bundle
            loadStatusFromBundle(savedInstanceState)
        } else {
            // Download status information from server
            loadStatusFromInternet()
        }
    }


    private fun loadStatusFromInternet(){
        val userId = mLoginEntity.userId
        val token = mLoginEntity.token

        val listener = object: AsyncApiCall.OnApiResponseListener<HashMap<String, String>> {
            override fun OnApiResponse(response: ApiResponse<HashMap<String, String>>?) {
                // A null response throws here. The progress bar is hidden for every response.
                if (response!!.httpStatusCode == 200) {
                    // Response code 200, check for app specific response status codes below.
                    if (response.statusCode == 0){
                        // Only the success path updates the UI inside a lifecycleScope coroutine,
                        // which is cancelled if the fragment's lifecycle is destroyed first.
                        lifecycleScope.launch {
                            serviceActivated = true
                            // Success
                            populateStatusItem(response.response)
                            binding.servicePlan.visibility = View.VISIBLE
                            binding.designCount.visibility = View.VISIBLE
                            binding.currentPlan.visibility = View.VISIBLE
                        }

                    } else if (response.statusCode == -400) {
                        // Service not activated, show error
                        serviceActivated = false
                        // The labels are first filled and sent to result listeners, and then the
                        // lines below overwrite the count and plan texts with the not-activated
                        // messages.
                        populateStatusItem(response.response)
                        binding.servicePlan.visibility = View.VISIBLE
                        binding.designCount.visibility = View.VISIBLE
                        binding.currentPlan.visibility = View.VISIBLE
                        binding.designCount.setText(R.string.service_not_active_msg)
                        binding.servicePlan.text = "Service not activated"
                        ActivateServiceDialog.ShowActivateServiceDialog(activity as AppCompatActivity?)

                    } else if (response.statusCode == -300){
                        // token invalid, show error
                        val activity: AppCompatActivity? = activity as AppCompatActivity?
                        ExpiredTokenDialog.ShowActivateServiceDialog(activity, mLoginEntity)

                    } else if (response.statusCode == -200){
                        // Status -200 is handled the same way as -300.
                        val activity: AppCompatActivity? = activity as AppCompatActivity?
                        ExpiredTokenDialog.ShowActivateServiceDialog(activity, mLoginEntity)

                    } else if (response.statusCode == -1){
                        // -1 is app specific code for no internet
                        NetUtils.NotifyNoInternet(view, R.string.retrieve_profile)
                    } else {
                        // Other error was encountered, log and display generic error
                        Log.e("ProfileFragment", "Error getting profile, status: "
                                + response.statusCode)
                        Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show()
                    }

                } else {
                    Log.e("ProfileFragment", "HTTP error getting profile: "
                            + response.httpStatusCode)
                    Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show()
                }
                binding.progressBarRequest.visibility = View.GONE
            }
        }

        // Start status fetch task from server
        val profileFetcher = AsyncSubmitChangesCall(userId, token, listener)
        profileFetcher.execute()
    }

    /**
     * For example, design_count "0" with service "50" shows the change-request text. design_count
     * "2" with service "48" shows "You have already submitted 2 Change Request(s)…". A null map
     * makes both values null, which leads to the charge text with "null" as the count.
     */
    private fun designPlan(service: HashMap<String, String>?) {
        val designCounted = service?.get(designCountJsonKey)
        val spPlan = service?.get(servicePlanJsonKey)

        if (designCounted == "0" && (spPlan == "48" || spPlan == "50" || spPlan == "71") ){
            binding.designCount.setText(R.string.text_change_request)
        } else {
            // The charge amount is fixed in this text and is not read from the response.
            binding.designCount.text = "You have already submitted " + designCounted +
                    " Change Request(s) this month, you will be charged $" + "25" +
                    " to submit this request."
        }

        // Send design count to fragment result listeners
        setFragmentResult("designCountKey", bundleOf("designCountValue" to designCounted))
    }

    private fun servicePlan(service: HashMap<String, String>?) {
        val spPlanName = service?.get(servicePlanNameJsonKey)
        // Send service plan to fragment result listeners
        val spPlanShort = service?.get(servicePlanJsonKey)
        // "servicePlanValue" is the key that DesignMenuResultListener reads.
        setFragmentResult("servicePlanKey", bundleOf("servicePlanValue" to spPlanShort))
        // Service Plan for Change Request
        binding.servicePlan.text = spPlanName
    }

    /**
     * The plan result is sent before the design-count result, so a listener for both keys receives
     * the plan first.
     */
    fun populateStatusItem(response: HashMap<String, String>?) {
        servicePlan(response)
        designPlan(response)
    }

    /**
     * Only restores the two texts. Nothing is sent to result listeners, and the label visibility
     * is left unchanged.
     */
    private fun loadStatusFromBundle(savedInstanceState: Bundle) {
        binding.servicePlan.text =  savedInstanceState.getString(servicePlanJsonKey)
        binding.designCount.text = savedInstanceState.getString(designCountJsonKey)
    }

    /**
     * A null login is ignored and any previous entity is kept, while each non-null value starts a
     * new server fetch.
     */
    override fun onChanged(loginEntity: LoginEntity?) {
        loginEntity?.let {
            mLoginEntity = loginEntity
            loadProfile(null)
        }
    }
}
