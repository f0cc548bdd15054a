/*
 * Hosts the referral screens and chooses which to show from the server's referral status. While
 * resumed, it mirrors ManagementApp.currentLoginLiveData into the ReferralViewModel's loginEntity.
 * The observer set in onCreate then stores that login and calls loadReferralStatus, whose response
 * handler saves the status in the ViewModel and calls updateUI. An active status shows a four-page
 * ViewPager2 kept in step with the bottom navigation bar, and publishes the selected page to
 * viewPagerPosition, which ReferralAccountFragment watches. Any other status shows only
 * ReferralStatusFragment, whose callback and the apply menu item both lead to goToAccountFragment.
 */
package com.lorrolor.lorrolor.referral

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.lorrolor.R
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.referral.model.ReferralStatus
import com.lorrolor.lorrolor.referral.utils.ReferralUtils
import com.lorrolor.lorrolor.util.NetUtils
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall
import com.lorrolor.lorrolor.util.async.api.AsyncReferralStatusCall
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Page count for ViewPagerAdapter; it must match the positions handled by createFragment and the
 * bottom-nav mapping, 0 to 3.
 */
private const val NUMBER_OF_FRAGMENTS = 4
private const val TAG = "ReferralActivity"

/**
 * The activity is itself the observer of the app-wide login (onChanged) and the callback target of
 * ReferralStatusFragment.
 */
class ReferralActivity : AppCompatActivity(), Observer<LoginEntity?>, ReferralStatusFragment.Callbacks  {

    // Views
    private lateinit var progressBar: ProgressBar
    private lateinit var viewPager: ViewPager2
    private lateinit var bottomNavBar: BottomNavigationView

    // ViewModel
    private lateinit var referralViewModel: ReferralViewModel

    // LoginEntity
    private lateinit var mLoginEntity: LoginEntity


    /**
     * Stops mirroring the login while paused, and hides the keyboard for whichever view has focus.
     */
    override fun onPause() {
        super.onPause()
        ManagementApp.currentLoginLiveData.removeObserver(this)
        // Hide keyboard if any fields are in focus
        val view = currentFocus

        if (view != null) {
            ReferralUtils.hideKeyboard(applicationContext, view)
        }
    }

    /**
     * Re-registers on each resume; LiveData delivers the current login to a newly active observer,
     * so onChanged runs on every return to the screen.
     */
    override fun onResume() {
        super.onResume()
        ManagementApp.currentLoginLiveData.observe(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referral)

        // Set up action bar
        setSupportActionBar(findViewById<Toolbar>(R.id.referralToolbar))
        // Requires the toolbar set above to supply an action bar; the !! throws otherwise.
        val actionBar = supportActionBar!!
        actionBar.setHomeButtonEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(true)

        // Views
        progressBar = findViewById(R.id.progress_bar)
        // The pager and nav bar stay hidden behind the progress bar until updateUI has a status.
        viewPager = findViewById(R.id.viewpager_referral)
        bottomNavBar = findViewById(R.id.referral_bottom_nav)
        bottomNavBar.visibility = View.GONE
        viewPager.visibility = View.GONE
        progressBar.visibility = View.VISIBLE


        // ViewModel
        referralViewModel = ViewModelProvider(this).get(ReferralViewModel::class.java)
        // Observer for the loginEntity
        val loginObserver = Observer<LoginEntity?> { loginEntity ->
            if(loginEntity != null){
                // Each non-null login delivered here refetches the status; onChanged only posts
                // logins that differ, so an equal login does not trigger another call.
                mLoginEntity = loginEntity
                // Go forward with the rest of the code
                loadReferralStatus()
            }
        }
        referralViewModel.loginEntity.observe(this, loginObserver)
    }

    /**
     * Needs mLoginEntity to be set, and only the login observer in onCreate sets it before calling
     * this. Shows the progress bar until the listener runs.
     */
    fun loadReferralStatus(){
        progressBar.visibility = View.VISIBLE
        val userId = mLoginEntity.userId
        val token = mLoginEntity.token

        val onApiResponseListener = AsyncApiCall.OnApiResponseListener { response ->
            progressBar.visibility = View.GONE
            // httpStatusCode -1 is the no-connection case, 200 carries the server's own
            // statusCode, and anything else is an HTTP failure.
            when (response.httpStatusCode) {
                -1 -> {
                    // This dialog gets only a context, unlike the error dialogs below, which also
                    // get the activity.
                    ReferralUtils.showDialog(null, getString(R.string.info_no_internet_connection), this)
                    // re-post the current value to notify observers
                     referralViewModel.referralStatusResponse.value = referralViewModel.referralStatusResponse.value
                }
                // On success the status is stored for other observers and the screen is built from
                // it; response.response must be a ReferralStatus or the cast throws.
                200 -> when (response.statusCode) {
                    0 -> {
                        Log.i(TAG, "Got referral status from NETWORK ${response.response}")
                        referralViewModel.referralStatusResponse.value = response.response
                        updateUI(response.response as ReferralStatus)
                    }
                    else -> { when (response.statusCode) {
                        -50 -> {
                            // -50, -100 and -200 show the server's description, or unknown_error
                            // when it is null.
                            Log.w(TAG, "Invalid values ${response.status}")
                            ReferralUtils.showDialog(null, response.statusDescription ?: getString(R.string.unknown_error), this, this)
                        }
                        -100 -> {
                            Log.w(TAG, response.status.toString())
                            ReferralUtils.showDialog(null, response.statusDescription ?: getString(R.string.unknown_error), this, this)
                        }
                        -200 -> {
                            Log.w(TAG, response.status.toString())
                            ReferralUtils.showDialog(null, response.statusDescription ?: getString(R.string.unknown_error), this, this)
                        }
                        -300 -> {
                            // Token expiry shows a toast and then closes the activity.
                            Log.w(TAG, response.status.toString())
                              Toast.makeText(applicationContext, getString(R.string.msg_token_expired, "your"), Toast.LENGTH_LONG).show()
                            finish()
                        }
                        else -> {
                            // If Status code is not recognized or there is a server error
                            ReferralUtils.showDialog(null, getString(R.string.unknown_error), this, this)
                        }
                    }
                    }
                }
                else -> {
                    // Other HTTP codes only show a toast; the progress bar is hidden and the views
                    // stay as they were.
                    Log.w(TAG, "HTTP error: ${response.httpStatusCode}")
                    Toast.makeText(applicationContext, getString(R.string.unknown_error), Toast.LENGTH_LONG).show()
                }
            }
        }
        // Get the status of the referral application from the server
        AsyncReferralStatusCall(userId, token, onApiResponseListener).execute()
    }

    /**
     * Only a referralStatus of exactly "1" counts as active; any other value shows the status
     * fragment alone.
     */
    private fun updateUI(statusResponse: ReferralStatus){
        // If application is active, create ViewPager to show fragments;
        // otherwise, only show the ReferralStatusFragment.
        val appIsActive = statusResponse.referralStatus == "1"
        if(appIsActive){
            // Set the views' visibilities and properties
            bottomNavBar.visibility = View.VISIBLE
            viewPager.visibility = View.VISIBLE
            viewPager.adapter = ViewPagerAdapter()
            viewPager.setCurrentItem(0, true)
            // Each page change selects the matching nav item and publishes the position to
            // viewPagerPosition, which ReferralAccountFragment uses to decide when to show its
            // no-internet dialog.
            viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    when(position){
                        0 -> bottomNavBar.selectedItemId = R.id.btn_status
                        1 -> bottomNavBar.selectedItemId = R.id.btn_detailed_stats
                        2 -> bottomNavBar.selectedItemId = R.id.btn_banners
                        3 -> bottomNavBar.selectedItemId = R.id.btn_account
                    }
                    referralViewModel.viewPagerPosition.value = position
                }
            })
            // Maps nav items back to pages; returning true marks the tapped item as selected.
            bottomNavBar.setOnItemSelectedListener { item ->
                when(item.itemId){
                    R.id.btn_status -> viewPager.setCurrentItem(0, true)
                    R.id.btn_detailed_stats -> viewPager.setCurrentItem(1,true)
                    R.id.btn_banners -> viewPager.setCurrentItem(2, true)
                    R.id.btn_account -> viewPager.setCurrentItem(3, true)
                }
                true
            }
        } else {
            // Show the ReferralStatusFragment, unless a recreated activity got it back already
            val fragment = ReferralStatusFragment.newInstance()
            // Keeps a second status fragment from being added when the container already holds
            // one, such as after recreation.
            if (supportFragmentManager.findFragmentById(R.id.fragment_container_referral) == null) {
                supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim)
                        .add(R.id.fragment_container_referral, fragment)
                        .addToBackStack(null)
                        .commit()
            }
        }

    }

    /**
     * Home finishes the activity through onBackPressed. submit_application returns false so the
     * selection continues on to the fragments, where ReferralAccountFragment validates and submits
     * its form.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            // Home Button
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.more_info_button -> {
                // Go to info website

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.referral_program_url)))

                // Opens referral_program_url in whichever app handles ACTION_VIEW.
                startActivity(intent)
                true
            }
            // Not handled here
            2131361887, R.id.submit_application -> false
            // user is not signed up yet
            R.id.apply_button -> {

                // Go to the account fragment
                goToAccountFragment()

                true
            }


            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Replaces whatever is in fragment_container_referral with a new account fragment and adds the
     * change to the back stack, but only when NetUtils reports a connection. Offline, it shows a
     * toast and nothing changes.
     */
    override fun goToAccountFragment() {
        // only go to fragment if there is an internet connection
        if(NetUtils.HasInternetConnection(applicationContext)){
            val fragment = ReferralAccountFragment.newInstance()
            supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim)
                    .replace(R.id.fragment_container_referral, fragment)
                    .addToBackStack(null)
                    .commit()
        } else{
            val actionPerformedString = getString(R.string.tried_to_action_while_offline, "load application")
            Toast.makeText(applicationContext, actionPerformedString, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Copies the app-wide login into the ViewModel only when it differs by equals, which triggers
     * the login observers here and in ReferralAccountFragment; null logins are ignored.
     */
    override fun onChanged(loginEntity: LoginEntity?) {
        if(loginEntity != null){
            if(loginEntity != referralViewModel.loginEntity.value) {
                referralViewModel.loginEntity.value = loginEntity
                Log.d(TAG, "Got LoginEntity: ${referralViewModel.loginEntity.value!!.username}")
            }
        }
    }

    /**
     * Adapter class for controlling ViewPager
     */
    private inner class ViewPagerAdapter : FragmentStateAdapter(this@ReferralActivity){
        override fun getItemCount(): Int {
            return NUMBER_OF_FRAGMENTS
        }

        /**
         * Positions outside 0 to 3 are logged and throw; getItemCount keeps the pager from asking
         * for them.
         */
        override fun createFragment(position: Int): Fragment {
            return when(position){
                0 -> ReferralStatusFragment.newInstance()
                1 -> ReferralDetailedStatsFragment.newInstance()
                2 -> ReferralBannersFragment.newInstance()
                3 -> ReferralAccountFragment.newInstance()
                else -> {
                    Log.e(TAG, "ViewPagerAdapter could not create fragment with the position: $position")
                    throw Exception()
                }
            }
        }

    }
    /**
     * Back finishes the activity directly instead of popping the fragment back stack first.
     */
    override fun onBackPressed() {
        finish()
    }
}
