/*
 * Screen that fetches pricing plans and shows them in a horizontally scrolling list. When the view
 * is created, it sets placeholder credentials and starts an asynchronous pricing call. The
 * response listener checks the HTTP status first and the API status second. On success, it hands
 * the services list and the customer's current service id to PricingPlanAdapter. Any failure shows
 * an indefinite Snackbar whose retry action repeats the whole load. Picking a plan opens the login
 * screen and leaves a prepared PricingActivity intent in MainActivity's shared fields.
 */
package com.lorrolor.lorrolor.pricing

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
import androidx.recyclerview.widget.RecyclerView
import com.lorrolor.R
import com.lorrolor.lorrolor.LoginFragment
import com.lorrolor.lorrolor.MainActivity
import com.lorrolor.lorrolor.pricing.adapter.PricingPlanAdapter
import com.lorrolor.lorrolor.util.GenericFragmentActivity
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall
import com.lorrolor.lorrolor.util.async.api.AsyncPricingPlanCall
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

private const val TAG = "NavBarPricingFragment"

class NavBarPricingFragment : Fragment(), PricingPlanAdapter.ClickListener {

    /**
     * Both are lateinit and are read when AsyncPricingPlanCall is built, so they must be assigned
     * before loadPricingPlans runs or the read throws.
     */
    private lateinit var userId: String
    private lateinit var userToken: String
    /**
     * These views are bound in onCreateView and used later by the response listener and by
     * updateUI.
     */
    private lateinit var pricingPlanContainer: CoordinatorLayout
    private lateinit var pricingPlanRecyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar

    companion object{
        fun newInstance() =
            NavBarPricingFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_pricing, container, false)
        pricingPlanContainer = view.findViewById(R.id.pricing_plan_container)
        pricingPlanRecyclerView = view.findViewById(R.id.rv_pricing_plans)
        // Horizontal orientation makes the plans scroll sideways, one after another.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = HORIZONTAL
        pricingPlanRecyclerView.layoutManager = layoutManager
        progressBar = view.findViewById(R.id.progress_bar)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This has to come before loadPricingPlans, which reads userId and userToken.
        setEmptyUserIdToken()
        loadPricingPlans()
    }

    private fun setEmptyUserIdToken(){
        userId = "0"
        userToken = "0"
    }

    private fun loadPricingPlans(){
        // The spinner is shown on every load, retries included, and the listener hides it first,
        // whatever the outcome.
        progressBar.visibility = VISIBLE
        val asyncPricingPlanCall =
            AsyncPricingPlanCall(
                userId, userToken,
                AsyncApiCall.OnApiResponseListener { apiResponse ->
                    progressBar.visibility = GONE

                    // Check internet connection and response code
                    if (apiResponse!!.httpStatusCode == 200) { // Internet OK
                        // A 200 only means the server answered; the API's own statusCode of 0 is
                        // what marks success.
                        if (apiResponse.statusCode == 0) { // Successful
                            try {
                                val result: Any = apiResponse.response
                                // If the response is not PricingPlans, the ClassCastException is
                                // caught below, so the list keeps no adapter and only a warning is
                                // logged. Exceptions thrown inside updateUI end up there too.
                                updateUI(result as PricingPlans)
                                Log.d(TAG, "Update UI SUCCESS")
                            } catch (e: Exception) {
                                Log.w(TAG, "Could not update UI: $e")
                            }
                        } else {
                            // Each status code only changes the log message; every non-zero code
                            // then reaches the same Snackbar. For example, -200 and -300 both log
                            // "Token error".
                            when (apiResponse.statusCode) {
                                -100 -> Log.w(
                                    TAG,
                                    "Invalid clientId " + apiResponse.status
                                )
                                -200, -300 -> Log.w(
                                    TAG,
                                    "Token error: " + apiResponse.status
                                )
                                -400 -> Log.w(
                                    TAG,
                                    "Service not activated " + apiResponse.status
                                )
                                else -> Log.w(
                                    TAG,
                                    "Error retrieving pricing plans: " + apiResponse.status
                                )
                            }
                            // With LENGTH_INDEFINITE the bar stays until it is acted on, and Retry
                            // runs loadPricingPlans again with a fresh AsyncPricingPlanCall.
                            Snackbar.make(
                                pricingPlanContainer,
                                "Error: " + apiResponse.statusCode + " "
                                        + apiResponse.statusDescription,
                                BaseTransientBottomBar.LENGTH_INDEFINITE
                            )
                                .setAction(
                                    R.string.btnRetry
                                ) { loadPricingPlans() }.show()
                        }
                    } else { // No internet or network error
                        // An HTTP code of -1 is logged as no internet, and any other non-200 code
                        // is logged as it is. Both cases show the same generic error string.
                        if (apiResponse.httpStatusCode == -1) {
                            Log.w(
                                TAG,
                                "HTTP Error: " + apiResponse.httpStatusCode + " No internet."
                            )
                        } else {
                            Log.w(
                                TAG,
                                "HTTP Error: " + apiResponse.httpStatusCode
                            )
                        }
                        Snackbar
                            .make(
                                pricingPlanContainer,
                                R.string.err_data_fetching,
                                BaseTransientBottomBar.LENGTH_INDEFINITE
                            )
                            .setAction(
                                R.string.btnRetry
                            ) { loadPricingPlans() }.show()
                    }
                }
            )
        // This starts the call; the listener above runs only once a response arrives.
        asyncPricingPlanCall.execute()
    }

    private fun updateUI(pricingPlans: PricingPlans) {
        val pricingPlansServices = pricingPlans.services
        // The customer's serviceId goes to the adapter alongside the services list.
        val purchasedServiceId = pricingPlans.customer.serviceId
        val layoutInflater = layoutInflater
        val pricingPlanAdapter = PricingPlanAdapter(
            layoutInflater, pricingPlansServices,
            this, requireContext(), purchasedServiceId
        )
        // Each successful load sets a new adapter, replacing any earlier one.
        pricingPlanRecyclerView.adapter = pricingPlanAdapter
    }

    override fun onPricingPlanSelected(selectedPricingPlan: Services) {
        // Opens the login screen hosted in GenericFragmentActivity with request code 99, before
        // the pricing intent is prepared.
        GenericFragmentActivity.startActivity(requireActivity(), LoginFragment::class.java, 99)
        val intent = Intent(context, PricingActivity::class.java)
        intent.putExtra("skip_pricing_fragment", true)
        // putExtra only accepts a Services object if Services is Parcelable or Serializable.
        intent.putExtra("selected_plan", selectedPricingPlan)
        // The intent is not started here. It is stored with the flag in MainActivity's shared
        // fields, and nothing in this class starts it.
        MainActivity.isFromNavBarPricingFragment = true
        MainActivity.pricingActivityIntent = intent
    }
}
