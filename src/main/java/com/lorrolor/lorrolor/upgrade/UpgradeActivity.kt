package com.lorrolor.lorrolor.upgrade

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.lorrolor.R

/**
 * Hosts the upgrade screens: the list, the detail of one upgrade and its Google Pay checkout. The
 * fragments share the selected upgrade through the activity-scoped UpgradeViewModel and load the
 * login themselves.
 */
class UpgradeActivity : AppCompatActivity(), UpgradeFragment.Callbacks,
        UpgradeDetailFragment.Callbacks {

    private var isBackButtonEnabled: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The pricing host layout: toolbar, progress bar and one fragment container.
        setContentView(R.layout.activity_pricing)
        setSupportActionBar(findViewById<Toolbar>(R.id.activity_toolbar))
        supportActionBar!!.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        // After recreation the fragment manager restores the existing fragment, and this check
        // stops a second one being stacked on top.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val fragment: Fragment = UpgradeFragment.newInstance()
            supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim)
                    .add(R.id.fragment_container, fragment).commit()
        }
    }

    /**
     * Each step replaces the current one and goes on the back stack, so back returns to the
     * previous step.
     */
    override fun onUpgradeSelected() {
        val fragment: Fragment = UpgradeDetailFragment.newInstance()
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim)
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit()
    }

    /**
     * Called from both the list and the detail screen; the upgrade is already in the view model.
     */
    override fun onBuyButtonPressed() {
        val fragment: Fragment = UpgradeCheckoutFragment.newInstance()
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim)
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit()
    }

    /**
     * The Google Pay sheet is resolved against this activity, so its result arrives here and is
     * passed to the checkout step that is showing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        fragment?.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Keeps the flag and the up arrow in step, so both the toolbar and the system back press are
     * blocked together while a payment is being submitted.
     */
    fun isBackButtonEnabled(isEnabled: Boolean) {
        isBackButtonEnabled = isEnabled
        supportActionBar!!.setDisplayHomeAsUpEnabled(isEnabled)
        supportActionBar!!.setHomeButtonEnabled(isEnabled)
    }

    override fun onBackPressed() {
        // While back is disabled, the press is ignored.
        if (isBackButtonEnabled) {
            super.onBackPressed()
        }
    }

    /**
     * Home goes through onBackPressed so the same back rules apply to the toolbar arrow.
     */
    override fun onOptionsItemSelected(item: MenuItem)
            = true.also { if(item.itemId == android.R.id.home) onBackPressed() }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.upgrades_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }
}
