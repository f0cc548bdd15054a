/*
 * Shows a user's referral status in a fragment that reads an activity-scoped ReferralViewModel.
 * Each non-null ReferralStatus goes to updateUI, which picks one of three layouts from the
 * referralStatus string and fills in the header image, the texts, the referral counts or the
 * formatted earnings. updateUI also sets isRegistered and isNewApplication and turns on the
 * options menu, and onPrepareOptionsMenu later reads that state to choose which items to show.
 * Refresh hides both sections and asks ReferralActivity to reload, and the new response comes back
 * through the same observer.
 */
package com.lorrolor.lorrolor.referral

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorrolor.AnalyticsApplication
import com.lorrolor.R
import com.lorrolor.lorrolor.referral.model.ReferralStatus
import com.lorrolor.lorrolor.referral.utils.ReferralUtils
import com.lorrolor.lorrolor.util.NetUtils
import com.lorrolor.lorrolor.util.async.AsyncCachedImageDownloader
import com.lorrolor.databinding.FragmentReferralStatusBinding
import com.google.android.gms.analytics.HitBuilders
import java.text.NumberFormat
import java.util.Locale

private const val TAG = "ReferralStatus"

class ReferralStatusFragment : Fragment() {

    private lateinit var binding: FragmentReferralStatusBinding
    private lateinit var referralViewModel: ReferralViewModel

    /**
     * Only the "1" branch of updateUI sets this, and nothing here sets it back to false, so once
     * registered the menu keeps showing more-info instead of apply.
     */
    private var isRegistered = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentReferralStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to the activity, so its values outlive this fragment's view and
        // are shared with anything else that gets the ViewModel from the same activity.
        referralViewModel = ViewModelProvider(requireActivity()).get(ReferralViewModel::class.java)

        // The observer is tied to the view lifecycle, so it stops when the view is destroyed. Null
        // values are logged and then ignored, which leaves the current layout unchanged.
        referralViewModel.referralStatusResponse.observe(viewLifecycleOwner, Observer<ReferralStatus> {
            Log.d(TAG, "Referral Status: " + it)
            if (it != null) {
                updateUI(it)
            }
        })

        referralViewModel.viewPagerPosition.observe(viewLifecycleOwner, Observer<Int> {
            // The check runs each time the pager position becomes 0, so going back to this page
            // while offline shows the dialog again.
            if (it == 0 &&!NetUtils.HasInternetConnection(context)) {
                ReferralUtils.showDialog(message = getString(R.string.info_no_internet_connection), context = requireContext())
            }
        })

        // Both sections start hidden, and updateUI reveals at most one of them. Nothing is shown
        // until a response arrives.
        binding.containerExistingUser.visibility = View.GONE
        binding.containerNewUser.visibility = View.GONE

        //Set the analytics event, used to track events such as user activity
        val application = requireActivity().application as AnalyticsApplication
        // One analytics event with an empty label is sent each time the view is created, including
        // after recreation.
        val mTracker = application.defaultTracker

        // Build and send an Event.
        mTracker.send(
                HitBuilders.EventBuilder().setCategory(resources.getString(R.string.analytics_referral))
                        .setAction(resources.getString(R.string.analytics_referral_status))
                        .setLabel("").build())
    }

    private fun updateUI(response: ReferralStatus) {
        try {
            //An empty status shows the apply screen, "1" shows the totals of a registered user,
            //and any other status shows its status text with a button to leave the screen
            if (response.referralStatus != "" && response.referralStatus != "1") {
                binding.containerNewUser.visibility = View.VISIBLE
                // In this branch setHasOptionsMenu is not called, so this fragment adds no menu
                // items.
                referralViewModel.isNewApplication.value = true
                binding.tvStatusText.text = response.statusText
                binding.btnApply.text = getString(R.string.return_btn)

                binding.btnApply.setOnClickListener {
                    requireActivity().finish()
                }

                AsyncCachedImageDownloader(binding.ivHeaderImage, response.headerImageUrl, context?.filesDir, null, null).execute()
            } else if (response.referralStatus == "") {
                //Set the visibility of the new user and existing user sections
                binding.containerNewUser.visibility = View.VISIBLE
                referralViewModel.isNewApplication.value = true
                // isRegistered is still false here, so onPrepareOptionsMenu shows the apply item
                // and hides more-info.
                setHasOptionsMenu(true)

                AsyncCachedImageDownloader(binding.ivHeaderImage, response.headerImageUrl, context?.filesDir, null, null).execute()

                //Set listener of the Apply Now button
                binding.btnApply.setOnClickListener {
                    // callbacks is null when the host does not implement Callbacks, and then the
                    // click does nothing.
                    callbacks?.goToAccountFragment()
                }

                binding.tvStatusText.text = response.statusText
            } else if (response.referralStatus == "1") {
                //Set the status as registered
                isRegistered = true

                //Set the visibility of the new user and existing user sections
                binding.containerExistingUser.visibility = View.VISIBLE

                val totalRefItem = binding.itemTotalReferrals
                totalRefItem.root.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.navy_blue))
                totalRefItem.tvDesc.text = getString(R.string.total_referrals)
                totalRefItem.tvAmount.text = response.countTotal

                val unpaidRefItem = binding.itemUnpaidReferrals
                unpaidRefItem.root.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.darker_gray))
                unpaidRefItem.tvDesc.text = getString(R.string.unpaid_referrals)
                unpaidRefItem.tvAmount.text = response.countUnpaid

                //Set earnings and make the text bold
                val earnings = if (response.earnings.isNotBlank()) response.earnings else "0"
                // DecimalFormat rounds half-even by default, so with no fraction digits "12.50"
                // formats as "$12" and a blank value becomes "$0".
                val nf = NumberFormat.getCurrencyInstance(Locale.US)
                nf.maximumFractionDigits = 0
                // Earnings are parsed as a decimal, so amounts such as "12.50" are accepted. With no
                // fraction digits, "1250" formats as "$1,250".
                val currencyString = nf.format(earnings.toDouble())

                // The amount comes first, so the spans only need its length to style it apart from
                // the description.
                val spannableString = createSpannableString(currencyString, getString(R.string.earnings))

                binding.tvEarningsAmount.text = spannableString

                setHasOptionsMenu(true)
            }
        } catch (e: Exception) {
            Log.w(TAG, "Could not update UI: $e")
            ReferralUtils.showDialog(message = getString(R.string.unknown_error), context = requireContext(), activity = requireActivity())
        }

    }

    /**
     * The text is the amount, two spaces, then the description, and both spans cover only [0,
     * amount.length). For "$1,250" that is characters 0 to 6, so the description keeps the view's
     * own size and font.
     */
    private fun createSpannableString(amount: String, description: String): SpannableString {
        //Set font to bold
        val tf = ResourcesCompat.getFont(requireContext(), R.font.segoe_ui_light)
        // The bold style is derived from the loaded font family, so the amount stays in the same
        // family.
        val typeface = Typeface.create(tf, Typeface.BOLD)
        val boldTf = this.CustomTypefaceSpan(typeface)

        val moneyLength = amount.length

        val spanText = SpannableString(amount + "  " + description)
        spanText.setSpan(RelativeSizeSpan(2.8235f), 0, moneyLength, 0)
        spanText.setSpan(boldTf, 0, moneyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spanText
    }

    /**
     * The refresh item is forced visible only when isNewApplication is exactly false. A null or
     * true value leaves the item as the menu resource defines it.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        if (referralViewModel.isNewApplication.value == false) {
            val item = menu.findItem(R.id.refresh_button)
            item.isVisible = true
            item.isEnabled = true
        }

        val moreInfoItem = menu.findItem(R.id.more_info_button)
        // More-info and apply are never visible together, because both follow isRegistered with
        // opposite values.
        moreInfoItem.isVisible = isRegistered
        moreInfoItem.isEnabled = isRegistered

        val applyItem = menu.findItem(R.id.apply_button)
        applyItem.isVisible = !isRegistered
        applyItem.isEnabled = !isRegistered
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.refresh_button -> {
                // Both sections are hidden before reloading so that stale content does not stay on
                // screen. The cast throws if the host is not a ReferralActivity.
                binding.containerExistingUser.visibility = View.GONE
                binding.containerNewUser.visibility = View.GONE
                (activity as ReferralActivity).loadReferralStatus()

                return true
            }
            else -> return false
        }
    }

    /**
     * The menu is inflated only after setHasOptionsMenu(true), which updateUI calls in the
     * empty-status and "1" branches.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_referral, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * This is assigned in onAttach from the host context.
     */
    private var callbacks: Callbacks? = null

    /**
     * The typeface is set for both drawing and measuring, so the line width is computed with the
     * bold glyphs that are actually drawn.
     */
    private inner class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.typeface = this.typeface
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.typeface = this.typeface
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? gives null instead of throwing when the host does not implement Callbacks.
        callbacks = context as? Callbacks
    }

    interface Callbacks {
        fun goToAccountFragment()
    }

    companion object {

        /**
         * It takes no arguments and passes no Bundle, so all data comes from the ViewModel.
         */
        fun newInstance(): ReferralStatusFragment {
            return ReferralStatusFragment()
        }
    }
}
