/*
 * Shows the user's upgrades in two lists: a horizontal one with only the featured upgrades and a
 * vertical one with all of them. While the fragment is resumed it observes the shared login
 * LiveData, and each non-null login runs loadUpgrades. That method takes the upgrades from
 * UpgradesCache if the cache holds any; otherwise it runs an AsyncUpgradeCall and acts on the
 * returned HTTP and service status codes. A tapped upgrade is written into the activity-scoped
 * UpgradeViewModel before the host's Callbacks method fires.
 */
package com.lorrolor.lorrolor.upgrade

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrolor.R
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.pricing.PricingActivity
import com.lorrolor.lorrolor.upgrade.adapter.FeaturedUpgradesAdapter
import com.lorrolor.lorrolor.upgrade.adapter.UpgradesAdapter
import com.lorrolor.lorrolor.upgrade.util.UpgradesCache
import com.lorrolor.lorrolor.util.async.api.ApiResponse
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall
import com.lorrolor.lorrolor.util.async.api.AsyncUpgradeCall
import com.lorrolor.lorrolor.util.dialog.ExpiredTokenDialog

class UpgradeFragment : Fragment(), FeaturedUpgradesAdapter.ClickListener,
        UpgradesAdapter.ClickListener, Observer<LoginEntity> {

    private lateinit var progressBar: ProgressBar
    private lateinit var featuredUpgradesRecyclerView: RecyclerView
    private lateinit var upgradesRecyclerView: RecyclerView

    /**
     * Set only in onChanged, and loadUpgrades reads its userId and token, so loadUpgrades must not
     * run before a login has been observed.
     */
    private lateinit var mLoginEntity: LoginEntity
    private lateinit var upgradeViewModel: UpgradeViewModel
    /**
     * Null when the host does not implement Callbacks; clicks then still update the ViewModel but
     * notify no one.
     */
    private var callbacks: Callbacks? = null

    /*
    Required interface for hosting activities
     */
    interface Callbacks {
        fun onUpgradeSelected()
        fun onBuyButtonPressed()
    }

    companion object {
        fun newInstance(): UpgradeFragment {
            return UpgradeFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves callbacks null instead of throwing when the host lacks the
        // interface.
        callbacks = context as? Callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every fragment of the same activity gets this instance and
        // can read the upgrade chosen here.
        upgradeViewModel = ViewModelProvider(requireActivity()).get(UpgradeViewModel::class.java)
    }

    override fun onPause() {
        super.onPause()
        // Stops reloads while the fragment is not in the foreground.
        ManagementApp.currentLoginLiveData.removeObserver(this)
    }

    override fun onResume() {
        super.onResume()
        // A newly added observer receives the current login value, so every resume calls
        // loadUpgrades again; with a filled cache this only rebuilds the adapters.
        ManagementApp.currentLoginLiveData.observe(this, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_upgrade, container, false)
        // onCreateView runs before onResume, so these lateinit views are set before any login
        // callback can reach loadUpgrades.
        progressBar = view.findViewById(R.id.progress_bar_upgrade)

        featuredUpgradesRecyclerView = view.findViewById(R.id.rv_featured_upgrades)
        featuredUpgradesRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        upgradesRecyclerView = view.findViewById(R.id.rv_upgrades)
        upgradesRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        return view
    }

    private fun loadUpgrades() {
        // A non-empty cache skips the network entirely; an empty one falls through to a fresh
        // call.
        val upgrades = UpgradesCache.getResponse()
        if (upgrades.isNotEmpty()) {
            Log.d("UpgradeFragment","Retrieved Upgrade response from CACHE")
            updateUI(upgrades)
            progressBar.visibility = View.GONE
        } else {
            AsyncUpgradeCall(
                mLoginEntity.userId,
                mLoginEntity.token,
                AsyncApiCall.OnApiResponseListener { response: ApiResponse<List<Upgrade>> ->
                    if (!isAdded) return@OnApiResponseListener
                    // The isAdded check above drops responses that arrive after the fragment
                    // leaves its activity, where getString and requireActivity would throw.
                    progressBar.visibility = View.GONE
                    // Both -1 and any HTTP code other than 200 end the activity; only a 200 goes
                    // on to read the service statusCode.
                    when (response.httpStatusCode) {
                        -1 -> {
                            val error = getString(R.string.retrieve_upgrades)
                            Toast.makeText(context, getString(R.string.unknown_error_reason,
                                    error), Toast.LENGTH_LONG).show()
                            requireActivity().finish()
                        }
                        200 -> {
                            Log.d("UpgradeFragment","Retrieved Upgrade response from NETWORK")
                            when (response.statusCode) {
                                0 -> try {
                                    // Only statusCode 0 counts as success: the list goes to the
                                    // ViewModel, then to the cache so later loads skip the
                                    // network, then to the adapters. Any exception in these steps
                                    // is logged and shown as a toast, and the activity stays open.
                                    upgradeViewModel.setUpgradeList(response.response as List<Upgrade>)
                                    UpgradesCache.setResponse(response.response as List<Upgrade>)
                                    updateUI(response.response as List<Upgrade>)

                                } catch (e: Exception) {
                                    Log.w("UpgradeFragment","Could not update UI: $e")
                                    Toast.makeText(context, getString(R.string.unknown_error),
                                            Toast.LENGTH_LONG).show()
                                }
                                -100 -> {
                                    // Shows the server's code and description to the user, for
                                    // example "-100" followed by its description text.
                                    Log.w("UpgradeFragment",response.status.toString())
                                    Toast.makeText(context, "${response.statusCode} ${response.statusDescription}",
                                            Toast.LENGTH_LONG).show()
                                }
                                -200, -300 -> {
                                    Log.w("UpgradeFragment",response.status.toString())
                                    // Both -200 and -300 open the expired-token dialog with the
                                    // current login.
                                    ExpiredTokenDialog.ShowActivateServiceDialog(requireActivity() as AppCompatActivity,
                                            mLoginEntity)
                                }
                                -400 -> {
                                    // The dialog cannot be cancelled, so the user must pick a
                                    // button, and both buttons finish the activity. The positive
                                    // button also opens PricingActivity. The casts require the
                                    // host to be an UpgradeActivity.
                                    Log.w("UpgradeFragment",response.status.toString())
                                    // Service has not been activated
                                    AlertDialog.Builder(requireContext())
                                            .setTitle(R.string.service_not_active_title)
                                            .setMessage(R.string.service_not_active_msg)
                                            .setCancelable(false)
                                            .setNegativeButton(R.string.closeButton) { _: DialogInterface, _: Int ->
                                                (activity as UpgradeActivity).finish()
                                            }
                                            .setPositiveButton(R.string.service_not_active_confirm) { _: DialogInterface, _: Int ->
                                                val registerIntent = Intent(context, PricingActivity::class.java)
                                                (activity as UpgradeActivity).finish()
                                                startActivity(registerIntent)
                                            }
                                            .create()
                                            .show()
                                }
                                else -> {
                                    // Unlisted service codes only show a toast; the activity stays
                                    // open with the progress bar hidden and no adapters set.
                                    Log.w("UpgradeFragment","Error retrieving upgrades: ${response.status}")
                                    Toast.makeText(context, R.string.unknown_error,
                                            Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                        else -> {
                            // For example, a 500 lands here, is logged, and closes the activity.
                            Log.w("UpgradeFragment","HTTP Error: ${response.httpStatusCode}")
                            Toast.makeText(context, getString(R.string.unknown_error),
                                    Toast.LENGTH_LONG).show()
                            requireActivity().finish()
                        }
                    }
                }
            ).execute()
        }
    }

    private fun updateUI(upgrades: List<Upgrade>) {
        // Upgrades flagged as featured appear in both lists. For example, given A (featured), B
        // and C (featured), the featured list is [A, C] and the full list is [A, B, C].
        val featuredUpgrades = mutableListOf<Upgrade>()
        for (upgrade in upgrades) {
            if(upgrade.isFeatured) {
                featuredUpgrades.add(upgrade)
            }
        }
        // New adapters are built on every call and replace the previous ones.
        val featuredUpgradesAdapter = FeaturedUpgradesAdapter(layoutInflater,
                featuredUpgrades, this@UpgradeFragment, requireContext())
        val upgradesAdapter = UpgradesAdapter(layoutInflater, upgrades, this@UpgradeFragment,
                requireContext())
        featuredUpgradesRecyclerView.adapter = featuredUpgradesAdapter
        upgradesRecyclerView.adapter = upgradesAdapter
    }

    override fun onItemViewClicked(upgrade: Upgrade) {
        // The ViewModel is updated before the callback so the host reads the newly chosen upgrade.
        upgradeViewModel.setUpgradeItem(upgrade)
        callbacks?.onUpgradeSelected()
    }

    override fun onBuyButtonPressed(upgrade: Upgrade) {
        upgradeViewModel.setUpgradeItem(upgrade)
        callbacks?.onBuyButtonPressed()
    }

    /**
     * Null values are ignored, leaving any previously stored login in place.
     */
    override fun onChanged(loginEntity: LoginEntity?) {
        loginEntity?.let {
            mLoginEntity = it
            loadUpgrades()
        }
    }
}
