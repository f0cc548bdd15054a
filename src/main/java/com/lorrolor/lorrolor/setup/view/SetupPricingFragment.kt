/*
 * Shows the plan selection screen inside GenericFragmentActivity. Tapping its button shows a
 * toast, disables the button and then waits on currentLoginLiveData. On each value it starts the
 * main screen, opens PricingActivity on top and finishes the host activity.
 */
package com.lorrolor.lorrolor.setup.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.lorrolor.R
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.SplashActivity
import com.lorrolor.lorrolor.pricing.PricingActivity
import com.lorrolor.lorrolor.util.GenericFragmentActivity
import com.lorrolor.databinding.ViewSelectPlanBinding

class SetupPricingFragment : Fragment(){

    companion object {
        fun launch(activity: Activity){
            GenericFragmentActivity.startActivity(activity, SetupPricingFragment::class.java, 1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        requireActivity().title = getString(R.string.selectmyplan)
        val binding = ViewSelectPlanBinding.inflate(inflater)
        binding.btn.setOnClickListener {
            Toast.makeText(requireContext(),R.string.afterpay,Toast.LENGTH_LONG).show()
            // Disabling the button stops further taps from adding more observers to the same
            // LiveData.
            it.isEnabled = false
            // LiveData hands a value that is already set to a new observer at once, and
            // viewLifecycleOwner removes the observer when this view is destroyed.
            ManagementApp.currentLoginLiveData.observe(viewLifecycleOwner, Observer {
                SplashActivity.launchMain(requireActivity())
                val i= Intent(requireContext(),PricingActivity::class.java)
                startActivity(i)
                requireActivity().finish()
            })
        }
        return binding.root
    }
}
