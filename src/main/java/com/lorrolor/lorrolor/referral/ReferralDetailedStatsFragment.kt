/*
 * Shows a signed-in user's detailed referral entries in a vertical list, fetched from the server
 * and held in a ViewModel shared with the host activity. When the shared login entity arrives,
 * loadDetailedStats starts an async API call. Its listener either stores the returned list in the
 * ViewModel or reports an error, and an observer on that list then rebuilds the adapter. The
 * refresh button, the dialog's "Refresh" button and the manage-account menu item all go through
 * the same load method. A pager-position observer shows the no-internet panel when this page is
 * selected while offline, and an analytics event is sent each time the view is created.
 */
package com.lorrolor.lorrolor.referral

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrolor.AnalyticsApplication
import com.lorrolor.R
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.referral.model.ReferralDetailedStats
import com.lorrolor.lorrolor.referral.utils.ReferralUtils
import com.lorrolor.lorrolor.util.NetUtils
import com.lorrolor.lorrolor.util.async.AsyncCachedImageDownloader
import com.lorrolor.lorrolor.util.async.api.ApiResponse
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall
import com.lorrolor.lorrolor.util.async.api.AsyncReferralDetailedStatsApiCall
import com.lorrolor.databinding.FragmentReferralDetailedStatsBinding
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

/**
 * Log tag used by every log call in this file.
 */
private const val TAG = "ReferralDetailedStats"

/**
 * The lateinit fields below are set in onCreateView and onViewCreated, so nothing may read them
 * before those callbacks have run.
 */
class ReferralDetailedStatsFragment : Fragment() {
    private lateinit var binding: FragmentReferralDetailedStatsBinding
    /**
     * Scoped to the activity, so the login entity, pager position and results list are the same
     * instances the activity's other fragments see.
     */
    private lateinit var referralViewModel: ReferralViewModel
    private lateinit var detailedStatsRecyclerView: RecyclerView
    /**
     * Set only by the login-entity observer, and loadDetailedStats reads it, so any reload before
     * a non-null login entity has been observed throws.
     */
    private lateinit var mLoginEntity: LoginEntity
    private lateinit var noInternetDialog: AlertDialog
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentReferralDetailedStatsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        referralViewModel = ViewModelProvider(requireActivity()).get(ReferralViewModel::class.java)

        //enable fragment-specific options menu
        setHasOptionsMenu(true)


        // Hides the no-internet panel before retrying; the listener shows it again if the call
        // returns -1.
        binding.btnRefreshDetailedStats.setOnClickListener {
            binding.noInternetContainer.visibility = View.GONE
            loadDetailedStats()
        }

        // Offline prompt whose "Refresh" button reloads first and then dismisses.
        noInternetDialog =  AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.msg_no_internet))
            .setPositiveButton("Close") { dialog, _ ->
            dialog.dismiss()
        }
            .setNegativeButton("Refresh"
            ) { dialog, _ ->
            loadDetailedStats()
            dialog.dismiss()
        }.create()





        //observe loginentity
        referralViewModel.loginEntity.observe(viewLifecycleOwner, Observer { loginEntity ->
            if(loginEntity != null){
                // Each non-null emission, including the re-delivery to a newly created view,
                // triggers a fresh fetch with the latest credentials.
                mLoginEntity = loginEntity
                loadDetailedStats()
            }
        })
        //observe referral list
        referralViewModel.referralDetailedStatsResponseList.observe(viewLifecycleOwner,
            Observer { referrals ->
                if (referrals != null) {
                    // An empty list shows the no-referrals label and clears the adapter.
                    if (referralViewModel.referralDetailedStatsResponseList.value!!.isEmpty()) {
                        binding.tvNoReferrals.visibility = View.VISIBLE
                        // Clearing the adapter drops rows left over from an earlier non-empty
                        // result.
                        detailedStatsRecyclerView.adapter = null
                    } else {
                        binding.tvNoReferrals.visibility = View.GONE
                        // A new adapter is built on each emission rather than updating the old
                        // one, so every row is rebound from scratch.
                        val adapter = DetailedStatsAdapter(referrals as MutableList<ReferralDetailedStats>)
                        detailedStatsRecyclerView.adapter = adapter
                    }
                }
            }
        )

        //show the no-internet notice when page 2 is visible and there is no connection
        referralViewModel.viewPagerPosition.observe(viewLifecycleOwner, Observer { position ->
            //check if fragment visible
            if (position != null && position == 1 ) {
                // Only the offline case is handled here; regaining a connection does not hide the
                // panel, but the refresh button does.
                if (!NetUtils.HasInternetConnection(context)) {
                    binding.noInternetContainer.visibility = View.VISIBLE
                }
            }
        })


        // LiveData delivers values only once the view lifecycle is started, which happens after
        // onViewCreated returns, so this field is set before the list observer can use it.
        detailedStatsRecyclerView = binding.recyclerviewReferralDetailedStats
        val recyclerViewLayoutManager = LinearLayoutManager(context)
        recyclerViewLayoutManager.orientation = LinearLayoutManager.VERTICAL
        detailedStatsRecyclerView.layoutManager = recyclerViewLayoutManager
        //Google Analytics Tracker
        val appTracker: Tracker =(requireActivity().application as AnalyticsApplication).defaultTracker
        // One event per view creation with an empty label, so a view rebuilt from the back stack
        // counts again.
        appTracker.send(
            HitBuilders.EventBuilder()
                .setCategory(resources.getString(R.string.category_referral))
                .setAction(
                    resources.getString(R.string.analytics_referral_stats))
                .setLabel("")
                .build())

    }


    /**
     * Shows the spinner and starts the request; only the response listener hides the spinner
     * again.
     */
    private fun loadDetailedStats() {
        binding.progressBar.visibility = View.VISIBLE
        val userid = mLoginEntity.userId
        val token = mLoginEntity.token

        val referralDetailedStatsApiCallListener =
            AsyncApiCall.OnApiResponseListener { response: ApiResponse<MutableList<ReferralDetailedStats>> ->
                if (!isAdded || view == null) return@OnApiResponseListener

                binding.progressBar.visibility = View.GONE
                // Restores the list that the manage-account menu item hid before reloading.
                binding.recyclerviewReferralDetailedStats.visibility = View.VISIBLE

                // There are three outcomes. -1 means the call did not complete and shows the
                // offline panel, 200 is decided by the body's statusCode, and any other HTTP code
                // only logs and shows a toast.
                when (response.httpStatusCode) {
                    -1 ->
                        //-1 indicates unsuccessful call
                        binding.noInternetContainer.visibility = View.VISIBLE
                    // The result is written through a cast to MutableLiveData, and the list
                    // observer in onViewCreated picks it up to rebuild the adapter.
                    200 -> if (response.statusCode == 0) {
                        Log.i(TAG, "Got referral detailed stats list: " + response.response)
                        (referralViewModel.referralDetailedStatsResponseList as MutableLiveData<MutableList<ReferralDetailedStats>>).value =
                            response.response

                    } else {
                        // Starts as the generic message, so status codes not matched below still
                        // produce text.
                        var errorMsg: String = getString(R.string.unknown_error)
                        when (response.statusCode) {
                            -300 -> {
                                Log.w(TAG, response.status.toString())
                                // -300 gets a fixed token-expired text with "your" formatted into
                                // it; -200, -100 and -50 use the server's description instead.
                                errorMsg =
                                    getString(R.string.msg_token_expired, "your")
                            }
                            -200 -> {
                                Log.w(TAG, response.status.toString())
                                errorMsg = response.statusDescription
                            }
                            -100 -> {
                                Log.w(TAG, response.status.toString())
                                errorMsg = response.statusDescription
                            }
                            -50 -> {
                                Log.w(TAG, "Invalid values " + response.status)
                                errorMsg = response.statusDescription
                            }
                        }
                        // The raw status is appended after a space and a newline. For example, a
                        // description "Bad id" becomes "Bad id \n" followed by the status.
                        errorMsg = "$errorMsg \n${response.status}"
                        ReferralUtils.showDialog(null, errorMsg, requireContext())
                    }
                    else -> {
                        // got some other response code. log and show toast
                        Log.w(TAG, "HTTP error: " + response.httpStatusCode)
                        Toast.makeText(
                            context, getString(R.string.unknown_error), Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        // Each load builds its own call object and executes it once, so overlapping loads each
        // report to their own listener.
        val mAsyncReferralDetailedStatsApiCall = AsyncReferralDetailedStatsApiCall(userid, token, referralDetailedStatsApiCallListener)
        mAsyncReferralDetailedStatsApiCall.execute()

    }
    private inner class DetailedStatsViewHolder(itemLayout: ConstraintLayout) :
        RecyclerView.ViewHolder(itemLayout) {
        val date: TextView  = itemView.findViewById(R.id.tv_date_detailed_stats)
        val appImage: ImageView  = itemView.findViewById(R.id.iv_app_image_detailed_stats)
        val appName: TextView  = itemView.findViewById(R.id.tv_app_name_detailed_stats)
        val description: TextView  = itemView.findViewById(R.id.tv_description_detailed_stats)
        val amount: TextView  = itemView.findViewById(R.id.tv_amount_detailed_stats)
        /**
         * Captured when the holder is created, so a recycled row whose amount was grayed can get
         * its original colors back.
         */
        val defaultAmountColors = amount.textColors
        val comments: TextView  = itemView.findViewById(R.id.tv_comments_detailed_stats)

    }
    /**
     * Keeps the list it was given at construction; new data replaces the whole adapter instead of
     * changing this list.
     */
    private inner class DetailedStatsAdapter(private val detailedStats: MutableList<ReferralDetailedStats>) :
        RecyclerView.Adapter<DetailedStatsViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailedStatsViewHolder {
            return DetailedStatsViewHolder(
                layoutInflater.inflate(R.layout.detailed_stats_list_item, parent, false) as ConstraintLayout
            )
        }

        override fun onBindViewHolder(holder: DetailedStatsViewHolder, position: Int) {
            // Bind data to the ViewHolder
            val date: String = detailedStats[position].dateTime
            val appName: String = detailedStats[position].appName
            val description: String = detailedStats[position].description
            val amount: String = detailedStats[position].amount
            val comments: String = detailedStats[position].comments

            var amountString = "";

            // For example, "12.50" shows as the currency symbol followed by 12.50 in the default
            // color, while blank or whitespace-only text shows "--" in dark gray. Both branches
            // set the color because holders are reused.
            if(!amount.isBlank()){
                amountString = getString(R.string.usd_symbol) + amount
                holder.amount.setTextColor(holder.defaultAmountColors)
            }else{
                amountString = "--"
                holder.amount.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_gray))

            }
            // The date goes through ReferralUtils formatting; the other fields are shown as
            // received.
            holder.date.text = ReferralUtils.convertDateToDisplayFormat(date)
            holder.appName.text = appName
            holder.description.text = description
            holder.amount.text = amountString;
            holder.comments.text = comments
            //set image
            val userProfileImgUrl = String.format("https://www.media-host.example/images/users/%s-%s.jpg", detailedStats[position].userId,detailedStats[position].username)
            // Each bind starts a new downloader for the holder's image view, passing the app's
            // files directory, so scrolling can start several downloads for the same recycled
            // view.
            val cachedImageDownloader = AsyncCachedImageDownloader(holder.appImage, userProfileImgUrl, requireContext().filesDir, null, null)
            cachedImageDownloader.execute()
        }

        override fun getItemCount(): Int {
            // Size of the list captured at construction.
            return detailedStats.size
        }

    }

    /**
     * The manage-account item is forced visible and enabled each time this fragment's menu is
     * prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val manageAccount = menu.findItem(R.id.menu_manage_account)
        manageAccount.isVisible = true
        manageAccount.isEnabled = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Here this item hides the list and reloads; the response listener makes the list
            // visible again.
            R.id.menu_manage_account -> {
                binding.recyclerviewReferralDetailedStats.visibility = View.GONE
                loadDetailedStats()
                return true
            }
            else -> return false
        }

    }
    /**
     * Adds menu_referral's items; the setHasOptionsMenu call in onViewCreated is what makes the
     * system call this method.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_referral, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


    /**
     * Factory with no arguments; all data comes from the shared ViewModel.
     */
    companion object {
        fun newInstance(): ReferralDetailedStatsFragment {
            return ReferralDetailedStatsFragment()
        }
    }
}
