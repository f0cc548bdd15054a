/*
 * Runs a multi-step pricing flow: once a logged-in user arrives through the shared login LiveData,
 * it fetches the pricing plans, stores them in a ViewModel and puts the first fragment in the
 * container. The fragments then move the flow forward through the callback methods, each of which
 * replaces the container's fragment and pushes the change onto the back stack. The login observer
 * is registered only between onResume and onPause, and a flag limits the fetch to once per
 * activity instance. A failed request or error code shows a toast and finishes the activity. A
 * fragment can turn off back navigation, and a flag set after order confirmation makes back close
 * the activity instead.
 */
package com.lorrolor.lorrolor.pricing

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorrolor.R
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall
import com.lorrolor.lorrolor.util.async.api.AsyncPricingPlanCall

private const val TAG = "PricingActivity"

class PricingActivity : AppCompatActivity(), PricingFragment.Callbacks,
        PricingBillingPeriodFragment.Callbacks, PricingPromoCodeFragment.Callbacks, PricingCheckoutFragment.Callbacks,
        Observer<LoginEntity> {

    /**
     * When false, onBackPressed ignores the press entirely; it is changed only through
     * isBackButtonEnabled, which also hides the up arrow.
     */
    private var isBackButtonEnabled: Boolean = true
    /**
     * When true, the next back press finishes the activity instead of popping the back stack, and
     * resets the flag.
     */
    var isFromOrderConfirmation: Boolean = false

    private lateinit var progressBar: ProgressBar

    /**
     * Assigned only in onChanged, and loadPricingPlans reads it, so the fetch must not start
     * before a non-null login has arrived.
     */
    private lateinit var mLoginEntity: LoginEntity
    /**
     * LiveData re-delivers its current value each time onResume registers the observer again, so
     * without this flag every resume would fetch the plans once more.
     */
    private var isPricingPlansLoaded: Boolean = false

    private lateinit var selectedPricingPlan: Services


    /**
     * Created lazily and scoped to this activity through ViewModelProvider, so it outlives
     * configuration changes.
     */
    private val pricingViewModel: PricingViewModel by lazy {
        ViewModelProvider(this).get(PricingViewModel::class.java)
    }


    override fun onPause() {
        super.onPause()
        ManagementApp.currentLoginLiveData.removeObserver(this)
    }

    override fun onResume() {
        super.onResume()
        // This activity is both the lifecycle owner and the observer; the first delivery of a
        // non-null login is what starts the first fetch.
        ManagementApp.currentLoginLiveData.observe(this, this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pricing)
        val toolbar: Toolbar = findViewById(R.id.activity_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        progressBar = findViewById(R.id.progress_bar)
    }

    private fun loadPricingPlans() {
        progressBar.visibility = View.VISIBLE
        // Sends the user id and token from the stored login, and the listener decides from the
        // response whether the flow goes on.
        AsyncPricingPlanCall(mLoginEntity.userId, mLoginEntity.token, AsyncApiCall.OnApiResponseListener { response ->
            progressBar.visibility = View.GONE

            // The outer switch checks the transport result, where -1 means no request was made.
            // Only for HTTP 200 does the statusCode reported in the body decide the outcome.
            when (response.httpStatusCode) {
                // request could not be made
                -1 -> {
                    Toast.makeText(applicationContext, getString(R.string.network_error, getString(R.string.retrieve_pricing_plans)),
                            Toast.LENGTH_LONG).show()
                    finish()
                }
                200 -> {
                    // status codes reported by the API in the response body
                    when (response.statusCode) {
                        -100 -> {
                            Log.w(TAG, "Invalid clientId " + response.status)
                            Toast.makeText(applicationContext, "" + response.statusCode + " " + response.statusDescription, Toast.LENGTH_LONG).show()
                            finish()
                        }
                        -200, -300 -> {
                            Log.w(TAG, "Token error: " + response.status)
                            Toast.makeText(applicationContext, getString(R.string.msg_token_expired, "your"), Toast.LENGTH_LONG).show()
                            finish()
                        }
                        -400 -> {
                            Log.w(TAG, "Service not activated " + response.status)
                            Toast.makeText(applicationContext, getString(R.string.service_not_active_title), Toast.LENGTH_LONG).show()
                            finish()
                        }
                        // Zero is the only success path. The payload is cast and forced non-null,
                        // so a missing body throws here instead of reaching the fragments.
                        0 -> {
                            Log.i(TAG, "Got pricing plans from NETWORK")
                            pricingViewModel.setPricingPlansResponse((response.response as PricingPlans?)!!)
                            launchFragments()
                        }
                        else -> {
                            Log.w(TAG, "Error retrieving pricing plans: " + response.status)
                            Toast.makeText(applicationContext, R.string.unknown_error, Toast.LENGTH_LONG).show()
                            finish()
                        }
                    }
                }
                else -> {
                    Log.w(TAG, "HTTP Error: " + response.httpStatusCode)
                    Toast.makeText(applicationContext, getString(R.string.unknown_error), Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        }).execute()
    }

    private fun launchFragments() {
        // Forced non-null, which relies on this being called only right after
        // setPricingPlansResponse in the success branch.
        val serviceIdOfCurrentUser = pricingViewModel.getPricingPlansResponse()!!.customer.serviceId

        try {
            // Compares the extra with true, so a missing extra or a non-Boolean value gives false
            // and the normal plan list is shown.
            val skipPricingFragment = intent.getSerializableExtra("skip_pricing_fragment") == true

            when {
                skipPricingFragment -> {
                    // A missing selected_plan extra throws here; the catch below turns that into
                    // the generic error and finishes.
                    selectedPricingPlan = intent.getParcelableExtra<Services>("selected_plan")!!
                    // For example, if the customer's serviceId is 3 and the passed plan's
                    // serviceId is also 3, the user is told they already have that plan and sees
                    // the list; any other id goes straight to the billing period step.
                    if (serviceIdOfCurrentUser == selectedPricingPlan.serviceId) {
                        Toast.makeText(applicationContext, getString(R.string.user_has_selected_plan) + " " + selectedPricingPlan.serviceName,
                                Toast.LENGTH_LONG).show()
                        startPricingFragment()
                    } else {
                        Log.d(TAG, "Skipping PricingFragment, launching BillingTerm.")
                        pricingViewModel.setSelectedPricingPlan(selectedPricingPlan)
                        val fragment: Fragment = PricingBillingPeriodFragment.newInstance()
                        // Added without a back stack entry, so it becomes the root of the flow,
                        // just as PricingFragment is in the other branch.
                        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
                    }
                }
                else -> startPricingFragment()
            }
        } catch (ex: Exception) {
            Log.w(TAG, "Error: ", ex)
            Toast.makeText(applicationContext, getString(R.string.unknown_error), Toast.LENGTH_LONG).show()
            finish()
        }
    }

    private fun startPricingFragment() {
        // Adds only when the container is empty, so a fragment restored after recreation is not
        // covered by a duplicate.
        val f = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (f == null) {
            val fragment: Fragment = PricingFragment.newInstance()
            supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim)
                    .add(R.id.fragment_container, fragment).commit()
        }
    }

    /**
     * Each step replaces the current fragment and is pushed onto the back stack, so a back press
     * returns to the previous step.
     */
    override fun goToBillingPeriodFragment() {
        val fragment: Fragment = PricingBillingPeriodFragment.newInstance()
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim)
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit()
    }

    override fun goToPromoCodeFragment() {
        val fragment: Fragment = PricingPromoCodeFragment.newInstance()
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim)
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit()
    }

    override fun goToCheckoutFragment() {
        val fragment: Fragment = PricingCheckoutFragment.newInstance()
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim)
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit()
    }

    override fun goToOrderConfirmationFragment() {
        val fragment: Fragment = PricingOrderConfirmationFragment.newInstance()
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim)
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit()
    }

    /**
     * Only the fragment now in the container receives the result; fragments further down the back
     * stack do not.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        fragment?.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Lets a fragment lock navigation: turning it off hides the up arrow and makes onBackPressed
     * do nothing.
     */
    fun isBackButtonEnabled(isEnabled: Boolean) {
        isBackButtonEnabled = isEnabled
        supportActionBar!!.setDisplayHomeAsUpEnabled(isEnabled)
        supportActionBar!!.setHomeButtonEnabled(isEnabled)
    }

    /**
     * The confirmation check comes first, so back still closes the activity after confirmation
     * even when the back button is turned off.
     */
    override fun onBackPressed() {
        when {
            isFromOrderConfirmation -> {
                isFromOrderConfirmation = false
                finish()
            }
            isBackButtonEnabled -> super.onBackPressed()
        }
    }

    /**
     * Returns true for every item, so the menu is always consumed; only the home item acts, and it
     * follows the same back rules.
     */
    override fun onOptionsItemSelected(item: MenuItem)
            = true.also { if(item.itemId == android.R.id.home) onBackPressed() }

    /**
     * A null login is only logged; the plans load on the first non-null value.
     */
    override fun onChanged(t: LoginEntity?) {
        when {
            t != null -> {
                Log.d(TAG, "User is logged in ${t.username}")
                mLoginEntity = t
                pricingViewModel.setLoginEntity(t)
                if (!isPricingPlansLoaded) {
                    loadPricingPlans()
                    // The flag is set as soon as the call starts rather than on success, but every
                    // failure path finishes the activity anyway.
                    isPricingPlansLoaded = true
                }
            }
            else -> Log.d(TAG, "LoginEntity is: $t")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.upgrades_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }
}
