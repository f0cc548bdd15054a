package com.lorrolor.lorrolor.referral

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorrolor.R

private const val TAG = "ReferralAccount"

/**
 * This displays the Referral information when the user is signed up
 * for the Referral Program.
 */
class ReferralAccountFragment : Fragment() {


    // Views
    private lateinit var mPayableToTextView: TextView
    private lateinit var mPaymentMethodTextView: TextView
    private lateinit var mUpdateApplicationBtn: Button

    init{
        // Logs every construction, including when the system recreates the fragment.
        Log.d(TAG, "init called")
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }


    companion object{
        /**
         * No arguments are set, so recreation needs nothing from a Bundle.
         */
        fun newInstance() : ReferralAccountFragment {
            return ReferralAccountFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The view fields are assigned only here, so reading them before onCreateView runs throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Get the views
        val view = inflater.inflate(R.layout.fragment_referral_account, container, false)
        mUpdateApplicationBtn = view.findViewById(R.id.btn_update_referral)
        mPayableToTextView = view.findViewById(R.id.payableToTxt)
        mPaymentMethodTextView = view.findViewById(R.id.paymentMethodTxt)

        mUpdateApplicationBtn.setOnClickListener {
        }

        return view
    }
}
