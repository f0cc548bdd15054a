/*
 * Hosts the change-request screen. It installs a toolbar as the action bar with Up enabled, and on
 * first creation it adds a RequestChangeFragment and a SubmitFormFragment to two containers in a
 * single transaction. Activity results are passed on to whichever fragment sits in the submit
 * container. Up is handled like Back, followed by hiding the soft keyboard.
 */
package com.lorrolor.lorrolor.changerequest

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.lorrolor.R
import com.lorrolor.lorrolor.util.SoftKeyboardUtils

class RequestActivity: AppCompatActivity() {
    private var isBackButtonEnabled: Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request)

        // This must run before the supportActionBar!! calls below, or those calls would find no
        // action bar and throw.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_request))
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // On recreation the fragment manager restores both fragments itself, and adding them again
        // would stack duplicates in the containers.
        if (savedInstanceState != null) return
        val requestFragment = RequestChangeFragment()
        val submitFragment = SubmitFormFragment()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The tags let other code find each fragment with findFragmentByTag, apart from the
        // container lookup used in onActivityResult.
        fragmentTransaction.add(R.id.fragment_request_container, requestFragment, "requestFragment")
        fragmentTransaction.add(R.id.fragment_submit_container, submitFragment, "Submit_Fragment")

        fragmentTransaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment is looked up by container id rather than by tag, and nothing is forwarded
        // when the container is empty.
        val submitFrag = supportFragmentManager.findFragmentById(R.id.fragment_submit_container)
        if (submitFrag != null) {
            submitFrag.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up behaves like Back, and HideSoftKeyboard runs after it.
                onBackPressed()
                SoftKeyboardUtils.HideSoftKeyboard(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Shows or hides the Up arrow and its click handling according to the argument.
     */
    fun isBackButtonEnabled(isBackButtonEnabled: Boolean){
        this.isBackButtonEnabled = false
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(isBackButtonEnabled)
        this.supportActionBar!!.setHomeButtonEnabled(isBackButtonEnabled)
    }
}
