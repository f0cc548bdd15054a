/*
 * Holds the referral screen's state as lazily created LiveData fields that observers read and
 * callers set directly, since the class has no methods of its own. Each field is built on first
 * access and then kept for the life of the ViewModel.
 */
package com.lorrolor.lorrolor.referral

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.referral.model.ReferralAccount
import com.lorrolor.lorrolor.referral.model.ReferralBanners
import com.lorrolor.lorrolor.referral.model.ReferralDetailedStats
import com.lorrolor.lorrolor.referral.model.ReferralStatus

class ReferralViewModel : ViewModel() {

    /**
     * Both the holder and the value are nullable, so observers must handle a null login.
     */
    val loginEntity: MutableLiveData<LoginEntity?> by lazy {
        MutableLiveData<LoginEntity?>()
    }
    val isNewApplication: MutableLiveData<Boolean> by lazy {
        // This is the only field given an initial value, false.
        MutableLiveData(false)
    }
    val referralStatusResponse: MutableLiveData<ReferralStatus> by lazy {
        MutableLiveData<ReferralStatus>()
    }
    /**
     * Elements may be null, so each entry needs a null check.
     */
    val referralDetailedStatsResponseList: MutableLiveData<List<ReferralDetailedStats?>> by lazy {
        MutableLiveData<List<ReferralDetailedStats?>>()
    }
    val referralBannersResponseList: MutableLiveData<List<ReferralBanners>> by lazy {
        MutableLiveData<List<ReferralBanners>>()
    }
    val referralAccountResponse: MutableLiveData<ReferralAccount> by lazy {
        MutableLiveData<ReferralAccount>()
    }
    /**
     * No initial value, so observers receive nothing until a position is set.
     */
    val viewPagerPosition: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
}
