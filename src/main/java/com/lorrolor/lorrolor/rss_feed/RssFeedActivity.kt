/*
 * Hosts the RSS feed screen. It makes the toolbar the action bar with an up button and adds a
 * RssFeedFragment to its container on first creation. The home button navigates back and hides the
 * soft keyboard.
 */
package com.lorrolor.lorrolor.rss_feed

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.lorrolor.R
import com.lorrolor.lorrolor.util.SoftKeyboardUtils

class RssFeedActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rss_feed)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // After recreation the fragment manager restores the existing fragment, so adding one here
        // would create a duplicate.
        if (savedInstanceState != null) return
        val rssFeedFragment = RssFeedFragment()
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.fragment_rss_feed_container, rssFeedFragment, "rssFeedFragment")
        transaction.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            android.R.id.home->{
                onBackPressed()
                SoftKeyboardUtils.HideSoftKeyboard(this)
                // Returning true marks the home press as handled.
                true
            }
            else->{super.onOptionsItemSelected(item)}
        }
    }
}
