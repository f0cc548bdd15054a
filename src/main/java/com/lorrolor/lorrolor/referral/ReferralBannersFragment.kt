/*
 * Shows a vertical list of referral banners, each with an image, a text and a share button, using
 * a ReferralViewModel shared with the host activity. A non-null LoginEntity from the view model is
 * stored and starts the banners request. A status-0 reply is written back into the view model's
 * banners LiveData, whose observer installs a new BannersAdapter, while error replies hide the
 * spinner and show a dialog, a toast or the no-internet panel. Each bound row downloads its image,
 * and a finished download reveals the list and sets that row's share button. mLoginEntity must be
 * assigned before loadBanners runs or any row is bound.
 */
package com.lorrolor.lorrolor.referral

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrolor.AnalyticsApplication
import com.lorrolor.R
import com.lorrolor.lorrolor.ShareItem
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.referral.model.ReferralBanners
import com.lorrolor.lorrolor.referral.utils.ReferralUtils
import com.lorrolor.lorrolor.util.NetUtils
import com.lorrolor.lorrolor.util.async.AsyncCachedImageDownloader
import com.lorrolor.lorrolor.util.async.OnResourceDownloadListener
import com.lorrolor.lorrolor.util.async.api.AsyncApiCall
import com.lorrolor.lorrolor.util.async.api.AsyncReferralBannersCall
import com.lorrolor.databinding.FragmentReferralBannersBinding
import com.google.android.gms.analytics.HitBuilders

private const val TAG = "ReferralBanners"

class ReferralBannersFragment : Fragment() {
    private lateinit var referralViewModel: ReferralViewModel
    private lateinit var binding: FragmentReferralBannersBinding

    private lateinit var bannersRecyclerView: RecyclerView
    /**
     * Assigned only in loginObserver; loadBanners and onBindViewHolder both read it, so they
     * depend on a login having been delivered first.
     */
    private lateinit var mLoginEntity: LoginEntity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentReferralBannersBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity: FragmentActivity = requireActivity()

        // Scoped to the activity, so login, banner list and pager position are the same instances
        // that other fragments of that activity see.
        referralViewModel = ViewModelProvider(activity)[ReferralViewModel::class.java]

        // Retry hides the offline panel and sends the request again with the stored login.
        binding.btnRefreshBanners.setOnClickListener {
            binding.noInternetContainer.visibility = View.GONE
            loadBanners()
        }

        // Every non-null login emission fires a new request; a recreated view re-observing gets
        // the latest login again and so fetches again.
        val loginObserver = Observer { loginEntity: LoginEntity? ->
            if (null != loginEntity) {
                mLoginEntity = loginEntity
                loadBanners()
            }
        }

        val bannersObserver = Observer { bannersResponseList: List<ReferralBanners>? ->
            if (null != bannersResponseList) {
                // Each new list replaces the whole adapter, so every row is rebound and its image
                // downloaded again.
                val mGridAdapter = BannersAdapter(bannersResponseList)
                bannersRecyclerView.adapter = mGridAdapter
                // With no banners no image load reveals the list, so the spinner is hidden here.
                if (bannersResponseList.isEmpty()) {
                    binding.progressBar.visibility = View.GONE
                }
            }
        }

        // The panel is shown only for position 2 with no connection; no other position or state
        // hides it here.
        val positionObserver = Observer { position: Int? ->
            if (null != position && position == 2 && !NetUtils.HasInternetConnection(context)) {
                binding.noInternetContainer.visibility = View.VISIBLE
            }
        }

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are not delivered to a dead binding.
        referralViewModel.loginEntity.observe(viewLifecycleOwner, loginObserver)
        referralViewModel.referralBannersResponseList.observe(
            viewLifecycleOwner,
            bannersObserver
        )
        referralViewModel.viewPagerPosition.observe(
            viewLifecycleOwner,
            positionObserver
        )


        // Assigned after the observers are registered, which works because LiveData delivers only
        // once the view lifecycle is started, after onViewCreated returns.
        bannersRecyclerView = binding.recyclerviewReferralBanners
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        bannersRecyclerView.layoutManager = mLayoutManager

        //DECORATION - so lines are drawn between each item
        val dividerItemDecoration = DividerItemDecoration(
            context,
            mLayoutManager.orientation
        )
        bannersRecyclerView.addItemDecoration(dividerItemDecoration)

        // The list stays hidden behind the progress bar until the first banner image finishes
        // loading in onResourceDownloadComplete.
        binding.recyclerviewReferralBanners.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE

        // One analytics event with an empty label is sent each time the view is created.
        val application = requireActivity().application
        val mTracker = (application as AnalyticsApplication).defaultTracker
        mTracker.send(
            HitBuilders.EventBuilder()
                .setCategory(resources.getString(R.string.analytics_category_referral))
                .setAction(resources.getString(R.string.analytics_referral_banner))
                .setLabel("")
                .build()
        )
    }

    /**
     * Results arrive through apiListener: httpStatusCode -1 means no server reply and shows the
     * offline panel, 200 with statusCode 0 publishes the list, and any other outcome hides the
     * spinner and reports an error.
     */
    private fun loadBanners() {
        // Call async task to get referral data from server
        val userId = mLoginEntity.userId
        val userToken = mLoginEntity.token
        val apiListener = AsyncApiCall.OnApiResponseListener<List<ReferralBanners>> { result ->
            if (result.httpStatusCode != -1) { // if there is a response from server
                if (result.httpStatusCode == 200) {
                    if (result.statusCode == 0) {
                        // The list goes through the view model rather than straight to the
                        // adapter, so bannersObserver is the single place the adapter is built;
                        // the cast treats the exposed LiveData as mutable.
                        Log.i(TAG, "Got referral banners list: " + result.response)
                        (referralViewModel.referralBannersResponseList as MutableLiveData<Any?>).value = result.response
                    } else {
                        // getString and requireContext throw once the fragment is detached, so a
                        // late reply is dropped here.
                        if (!isAdded) return@OnApiResponseListener
                        var errorMessage: String
                        errorMessage = getString(R.string.unknown_error)
                        binding.progressBar.visibility = View.GONE
                        // Codes without a branch keep the unknown_error text; for example
                        // statusCode -300 gives the token-expired message formatted with "your".
                        when (result.statusCode) {
                            -50 -> {
                                Log.w(TAG, "Invalid values " + result.status)
                                errorMessage = result.statusDescription
                            }
                            -100 -> {
                                Log.w(TAG, result.status.toString())
                                errorMessage = result.statusDescription
                            }
                            -200 -> {
                                Log.w(TAG, result.status.toString())
                                errorMessage = result.statusDescription
                            }
                            -300 -> {
                                Log.w(TAG, result.status.toString())
                                errorMessage = getString(
                                    R.string.msg_token_expired,
                                    "your"
                                )
                            }
                        }
                        // The raw status is appended after a newline in every case, including
                        // codes without a branch.
                        errorMessage = errorMessage + " \n" + result.status

                        ReferralUtils.showDialog(
                            null,
                            errorMessage,
                            requireContext()
                        )
                    }
                } else {
                    // Any non-200 HTTP code only produces a toast; the list and offline panel are
                    // left unchanged.
                    Log.w(TAG, "HTTP error: " + result.httpStatusCode)
                    if (!isAdded) return@OnApiResponseListener
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(context, getString(R.string.unknown_error), Toast.LENGTH_LONG)
                        .show()
                }
            } else { //NO INTERNET CONNECTION
                binding.progressBar.visibility = View.GONE
                binding.noInternetContainer.visibility = View.VISIBLE
            }
        }
        // Fires the request and returns at once; all UI changes happen later in apiListener.
        AsyncReferralBannersCall(userId, userToken, apiListener).execute()
    }

    /**
     * Inner so rows can read mLoginEntity, binding and the fragment's context.
     */
    private inner class BannersAdapter(private val bannersResponse: List<ReferralBanners>) :
        RecyclerView.Adapter<BannersViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannersViewHolder {
            return BannersViewHolder(
                layoutInflater.inflate(R.layout.referral_banner_list_item, parent, false) as ConstraintLayout
            )
        }

        override fun onBindViewHolder(holder: BannersViewHolder, position: Int) {
            // A new download starts on every bind, including when a holder is recycled for another
            // position.
            val bannerId = bannersResponse[position].bannerId
            val bannerUrl = bannersResponse[position].bannerUrl
            val bannerText = bannersResponse[position].bannerText
            val referralShareLink =
                String.format("https://www.share-host.example/%s", mLoginEntity.username)
            holder.descTextView.text = bannerText
            val filesDir = requireContext().filesDir
            val downloadImage = AsyncCachedImageDownloader(
                holder.bannerImageView,
                bannerUrl,
                filesDir,
                null,
                object : OnResourceDownloadListener<Bitmap> {
                    // Every completed download shows the list and hides the spinner; the first one
                    // to finish is the one that reveals the list.
                    override fun onResourceDownloadComplete(imageBitmap: Bitmap?) {
                        binding.recyclerviewReferralBanners.visibility = View.VISIBLE
                        binding.progressBar.visibility = View.GONE
                        // The shared bitmap is read from the image view's drawable rather than
                        // from imageBitmap, and is captured when this download completes.
                        val drawable: BitmapDrawable =
                            holder.bannerImageView.getDrawable() as BitmapDrawable
                        val bitmap = drawable.getBitmap()
                        // A row gets its share action only once its own image has finished
                        // downloading.
                        holder.btnShare.setOnClickListener {
                            // Share feature
                            val shareItem =
                                ShareItem(requireActivity())
                            shareItem.Share(bannerText, referralShareLink, bitmap)
                        }
                    }
                })
            downloadImage.execute()
        }

        /**
         * An empty list gives zero rows, so no download ever reveals the list.
         */
        override fun getItemCount() = bannersResponse.size

    }

    /**
     * The three child views are looked up once per inflated row and reused across binds.
     */
    private inner class BannersViewHolder(itemLayout: ConstraintLayout) :
        RecyclerView.ViewHolder(itemLayout) {
        val bannerImageView: ImageView = itemView.findViewById(R.id.iv_image_banner)
        val descTextView: TextView = itemView.findViewById(R.id.tv_description_banner)
        val btnShare: Button = itemView.findViewById(R.id.ib_share_button_banner)
    }


    companion object {
        /**
         * The instance is built with no arguments; the apply block sets nothing.
         */
        fun newInstance() = ReferralBannersFragment().apply {
        }
    }
}
