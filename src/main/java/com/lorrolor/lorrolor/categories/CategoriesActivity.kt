/*
 * Hosts the categories screen: it shows the categories list fragment, swaps in a content fragment
 * when a tab is clicked, and feeds the current login into an activity-scoped ViewModel. The login
 * comes from the app-wide LiveData, which the activity observes itself. Changed, non-null logins
 * are copied into the ViewModel's own LiveData.
 */
package com.lorrolor.lorrolor.categories

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorrolor.R
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.data.login.LoginEntity

private const val TAG = "categoriesActivity"

class CategoriesActivity : AppCompatActivity(), Observer<LoginEntity>, CategoriesFragment.TabClickListener {
    private lateinit var categoriesContentViewModel: CategoriesContentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categories)
        categoriesContentViewModel =
            ViewModelProvider(this).get(CategoriesContentViewModel::class.java)
        // The progress bar view goes into the activity-scoped ViewModel, so anything that gets the
        // same ViewModel from this activity can reach it.
        categoriesContentViewModel.progressBar.value = findViewById(R.id.progress_bar)

        ManagementApp.currentLoginLiveData.observe(this, this)


        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        // On recreation the fragment manager restores the existing fragment, so the list fragment
        // is added only on first creation and is never duplicated.
        if (supportFragmentManager.findFragmentById(R.id.fragment_categories_container) == null) {
            val fragment = CategoriesFragment()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.nav_default_enter_anim,
                    R.anim.nav_default_exit_anim
                )
                .replace(R.id.fragment_categories_container, fragment)
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Observing is removed in onPause, so logins arrive only while resumed; registering again
        // here delivers the latest value on return.
        ManagementApp.currentLoginLiveData.observe(this, this)
    }

    override fun onPause() {
        super.onPause()
        ManagementApp.currentLoginLiveData.removeObserver(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        } else
            super.onOptionsItemSelected(item)
    }

    override fun onTabClicked(tab: List<UsedTabCategories>, selectedTabNumber: Int) {
        val categoryContentFragment = CategoriesContent(tab, selectedTabNumber)
        // Adding the transaction to the back stack means pressing back, or the home button via
        // onBackPressed, returns to the categories list.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.nav_default_enter_anim,
                R.anim.nav_default_exit_anim
            )
            .replace(R.id.fragment_categories_container, categoryContentFragment, "ContentFragment")
            .addToBackStack(null)
            .commit()
    }

    //posting nilai LoginEntity dari managementApp
    override fun onChanged(loginEntity: LoginEntity?) {
        // An equal login is not posted again, which avoids redundant ViewModel updates; null
        // logins fall through to the log-only branch.
        if (loginEntity != null && loginEntity != categoriesContentViewModel.loginEntity.value) {
            categoriesContentViewModel.loginEntity.postValue(loginEntity)
            Log.d(
                TAG,
                "Got login entity: ${loginEntity.username}"
            )
        } else {
            Log.d(TAG, "Login entity changed: $loginEntity")
        }
    }
}
