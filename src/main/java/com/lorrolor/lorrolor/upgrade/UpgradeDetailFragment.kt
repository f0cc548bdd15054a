/*
 * Shows the details of one upgrade, taking it from a view model shared with the host activity and
 * redrawing the views each time that view model publishes a new item. onCreateView binds every
 * view field, then onViewCreated starts observing, so updateUI only runs once the views exist and
 * an upgrade has arrived. Buy taps are passed to the host activity through Callbacks, the Play
 * button opens the upgrade's link, and the picture is fetched in the background.
 */
package com.lorrolor.lorrolor.upgrade

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorrolor.R
import com.lorrolor.lorrolor.upgrade.util.UpgradeUtils
import com.lorrolor.lorrolor.util.async.AsyncCachedImageDownloader
import com.lorrolor.lorrolor.util.listener.OnClickStartActivityListener

class UpgradeDetailFragment : Fragment() {
    /**
     * Stays null when the host does not implement Callbacks, and then taps on the buy button do
     * nothing.
     */
    private var callbacks: Callbacks? = null
    /**
     * Set only by the observer in onViewCreated, so updateUI must never run before the first item
     * is emitted.
     */
    private lateinit var upgrade: Upgrade
    private lateinit var serviceName: TextView
    private lateinit var shortDesc: TextView
    private lateinit var longDesc: TextView
    private lateinit var upgradePicture: ImageView
    private lateinit var fixCost: TextView
    private lateinit var strikeThroughPrice: TextView
    private lateinit var btnBuy: Button
    private lateinit var datePurchased: TextView
    private lateinit var btnGooglePlay: ImageButton

    private lateinit var upgradeViewModel: UpgradeViewModel
    /**
     * Implemented by the host activity, which decides what a purchase does.
     */
    interface Callbacks {
        fun onBuyButtonPressed()
    }
    companion object {

        /**
         * Takes no arguments because the upgrade comes from the shared view model, not from a
         * Bundle.
         */
        fun newInstance(): UpgradeDetailFragment {
            return UpgradeDetailFragment()
        }

    }

    /**
     * Initialize callbacks during attachment
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The `as?` cast gives null instead of throwing when the activity does not implement
        // Callbacks.
        callbacks = context as? Callbacks
    }

    /**
     * Setup [UpgradeViewModel]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to the activity makes every fragment of that activity get the same
        // UpgradeViewModel, and so the same upgradeItem.
        upgradeViewModel = ViewModelProvider(requireActivity()).get(UpgradeViewModel::class.java)
    }

    /**
     * Inflate the UI and reference the views here when needed, then set the actual values later
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_upgrade_detail, container, false)
        serviceName = view.findViewById(R.id.tv_service_name)
        shortDesc = view.findViewById(R.id.tv_short_desc)
        fixCost = view.findViewById(R.id.tv_fix_cost)
        strikeThroughPrice = view.findViewById(R.id.tv_strikethrough_price)
        upgradePicture = view.findViewById(R.id.iv_upgrade_picture)
        btnBuy = view.findViewById(R.id.btn_buy_upgrade)
        datePurchased = view.findViewById(R.id.tv_date_purchased)
        longDesc = view.findViewById(R.id.tv_long_desc)
        btnGooglePlay = view.findViewById(R.id.ib_google_play)

        return view
    }

    /**
     * Hook up observable [upgradeViewModel.upgradeItem] to the UI
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
        // the lateinit view fields are never written after their views are gone.
        upgradeViewModel.upgradeItem.observe(
            viewLifecycleOwner, Observer { upgradeItem ->
                upgrade = upgradeItem
                updateUI()
            }
        )
    }

    /**
     * Runs on every emission. It fills the texts, picks the sale or regular price layout, shows
     * the purchase date when there is one, rewires both buttons to the current item, starts the
     * picture download and makes the long description scrollable.
     */
    private fun updateUI() {
        serviceName.text = upgrade.serviceName
        shortDesc.text = upgrade.shortDesc
        longDesc.text = upgrade.longDesc

        // Check if there's an active discount sale
        if (upgrade.saleCost.isNotEmpty()) {
            // There is discount sale
            val currentPrice = "${context?.resources?.getString(R.string.usd_symbol)}${upgrade.saleCost}"
            // With a fixCost of 4.99 and a saleCost of 2.99, fixCost shows symbol+2.99 and the
            // struck line shows " symbol+4.99 ". The padding spaces stretch the strike line past
            // the digits.
            val crossOutPrice = " ${context?.resources?.getString(R.string.usd_symbol)}${upgrade.fixCost} "
            fixCost.text = currentPrice
            strikeThroughPrice.text = crossOutPrice
            // Assigning the flag sets the paint flags to strike-through only.
            strikeThroughPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            strikeThroughPrice.visibility = TextView.VISIBLE
        } else {
            // With no sale, only the regular price is written.
            val formattedCost = "${context?.resources?.getString(R.string.usd_symbol)}${upgrade.fixCost}"
            fixCost.text = formattedCost
        }

        // Check if the upgrade was purchased
        if (upgrade.datePurchased.isNotEmpty()) {
            val formattedDatePurchased = "${context?.resources?.getString(R.string.purchased)} " +
                    UpgradeUtils.convertDateToDisplayFormat(upgrade.datePurchased)
            datePurchased.text = formattedDatePurchased
            // A purchased upgrade shows its date in place of the buy button.
            datePurchased.visibility = TextView.VISIBLE
            btnBuy.visibility = Button.GONE
        }

        // Set listeners
        btnBuy.setOnClickListener { callbacks?.onBuyButtonPressed() }
        // Built again on each update, so the button always opens the link of the item now shown.
        btnGooglePlay.setOnClickListener(
            OnClickStartActivityListener(
                context,
                Intent.ACTION_VIEW, Uri.parse(upgrade.googlePlayLink)
            )
        )

        // asynchronously download and cache the picture
        AsyncCachedImageDownloader(
            upgradePicture,
            upgrade.pictureUrl,
            context?.filesDir,
            null,
            null
        ).execute()

        // Set me as scrollable
        longDesc.movementMethod = ScrollingMovementMethod()
    }

}
