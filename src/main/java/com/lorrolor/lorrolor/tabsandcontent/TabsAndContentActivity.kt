/*
 * Hosts the tabs screen. It sets up the toolbar with an up button, puts TabsListFragment into the
 * container on first creation, and replaces it with ContentFragment when a row is clicked. It
 * passes the app-wide login LiveData into the shared TabsAndContentViewModel, and the list
 * fragment watches that value to start loading. The login is observed from onCreate and again on
 * each resume, and the observer is removed on each pause.
 */
package com.lorrolor.lorrolor.tabsandcontent

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorrolor.R
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.data.login.LoginEntity

private const val TAG = "TabsAndContentActivity"
class TabsAndContentActivity : AppCompatActivity(), Observer<LoginEntity>, TabsListFragment.TabClickListener {

    private lateinit var tabsAndContentViewModel: TabsAndContentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tabs_and_content)

        tabsAndContentViewModel = ViewModelProvider(this).get(TabsAndContentViewModel::class.java)
        // Puts the progress bar view into the shared view model so the fragments can show and hide
        // it. They read it with value!!, so it must be set here before any fragment starts a
        // request.
        tabsAndContentViewModel.progressBar.value = findViewById(R.id.progress_bar)
        // The activity is both the lifecycle owner and the observer. Calling observe again in
        // onResume with the same pair has no further effect.
        ManagementApp.currentLoginLiveData.observe(this, this)

        val toolbar = findViewById<Toolbar>(R.id.styleable_toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar!!
        actionBar.setHomeButtonEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(true)

        // After a recreation the fragment manager restores the existing fragment, so a new list
        // fragment is added only when the container is empty.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val fragment = TabsListFragment()

            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.nav_default_enter_anim,
                    R.anim.nav_default_exit_anim
                )
                .replace(R.id.fragment_container, fragment)
                .commit()
        }



    }

    override fun onResume() {
        super.onResume()
        ManagementApp.currentLoginLiveData.observe(this, this)
    }

    override fun onPause() {
        super.onPause()
        ManagementApp.currentLoginLiveData.removeObserver(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                // Up acts like Back: it pops ContentFragment off the back stack, or finishes the
                // activity when the list is showing.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // TabsList Interface (From TabsListFragment)
    override fun onTabClicked(tab: MutableList<UsedTab>, selectedTabNumber: Int) {
        // Receives the fragment's own slot list and the clicked position. The transaction is added
        // to the back stack so Back returns to the list.
        val fragment = ContentFragment(tab, selectedTabNumber)

        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.nav_default_enter_anim,
                R.anim.nav_default_exit_anim
            )
            .replace(R.id.fragment_container, fragment, "ContentFragment")
            .addToBackStack(null)
            .commit()
    }

    override fun onChanged(loginEntity: LoginEntity?) {
        // A null login, or one equal to the value already stored, is only logged. This stops the
        // fragment from reloading when the same login is delivered again on resume.
        if (loginEntity == null || loginEntity == tabsAndContentViewModel.loginEntity.value) {
            Log.d(TAG, "Login entity changed: ${loginEntity}")
        } else {
            // postValue hands the new login to the main thread later. The list fragment's observer
            // then calls loadTabsAndContentResponse.
            tabsAndContentViewModel.loginEntity.postValue(loginEntity)
            Log.d(TAG, "Got login entity: ${loginEntity.username}")
        }

    }
}
