/*
 * Setup page that asks whether the user has a referral. Validation needs either yes with non-blank
 * referral text or an explicit no. A valid Next submits through SetupCreateVM, and the fragment
 * follows that ViewModel's LiveData. Status 0 shows the parent's loading state. Status 3 clears
 * loading, opens the pricing screen and finishes this activity. Status -1 clears loading and shows
 * the error.
 */
package com.lorrolor.lorrolor.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer

import com.lorrolor.R
import com.lorrolor.lorrolor.retrofit.basicTILSetup
import com.lorrolor.lorrolor.setup.view.SetupPricingFragment
import com.lorrolor.databinding.SetupCreateBinding

class SetupCreateFragment : PageFragment<SetupCreateVM, SetupParentViewModel, SetupCreateBinding>(4) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        binding = SetupCreateBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        binding.tilReferral.basicTILSetup(null, 150){ binding.tilReferral.error = null }
        // Picking an answer clears the yes-or-no error, and the referral field is enabled only
        // while yes is checked.
        binding.rdReferral.setOnCheckedChangeListener { _, i ->
            binding.title.error = null
            binding.tilReferral.isEnabled = i == R.id.rd_yes
        }
        pageViewModel.liveData.observe(viewLifecycleOwner, Observer {
            when(it.status){
                3 -> {
                    parentViewModel.clearLoading()
                    SetupPricingFragment.launch(requireActivity())
                    requireActivity().finish()
                }
                0 -> parentViewModel.startLoading()
                -1 -> {
                    parentViewModel.clearLoading()
                    it.processError(binding.root)
                }
                else -> {}
            }
        })
    }

    override fun pageNavigation() = parentViewModel.clearLoading()

    override fun validatePage(showError: Boolean): Boolean {
        // With neither button checked, the else branch sets the yes-or-no error and returns false;
        // yes with blank text sets the referral error instead.
        val validated = if (binding.rdYes.isChecked) {
            (binding.edReferral.text.toString().isNotBlank()).apply {
                if (!this)
                    binding.tilReferral.error = getString(R.string.err_referraltxt_reqd)
            }
        } else {
            binding.rdNo.isChecked.apply {
                if (!this)
                    binding.title.error = getString(R.string.err_yesorno)
            }
        }
        return validated
    }

    override fun onNextClicked(): Boolean {
        val validated = validatePage(true)
        if(validated) 
            // The referral text is sent only for yes; a no answer submits null.
            pageViewModel.submit(if(binding.rdYes.isChecked) binding.edReferral.text.toString() else null)
        return validated
    }

    override val pageVMType get() = SetupCreateVM::class.java

    override val parentVMType get() = SetupParentViewModel::class.java

    override fun sendJson() {} //no json update required
}
