/*
 * Holds the pricing flow's state in one instance shared by that activity's fragments: plans,
 * selected plan, login, billing period, price API id and promo code result. Each setter assigns
 * LiveData.value directly, which has to happen on the main thread. Getters return the current
 * value, which is null until set, except for getLoginEntity.
 */
package com.lorrolor.lorrolor.pricing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorrolor.lorrolor.data.login.LoginEntity

class PricingViewModel : ViewModel() {

    private val pricingPlans = MutableLiveData<PricingPlans>()
    private val selectedPricingPlan = MutableLiveData<Services>()
    private val currentLoginEntity = MutableLiveData<LoginEntity>()
    /**
     * The promo code screen reads 1 as monthly and 2 as yearly.
     */
    private val billingPeriod = MutableLiveData<Int>()

    private val priceApiId = MutableLiveData<String>()

    private val promoCodeResponse = MutableLiveData<PromoCode>()

    /**
     * Passing null clears an earlier result, as the skip button does.
     */
    fun setPromoCodeResponse(item: PromoCode?) {
        promoCodeResponse.value = item
    }
    fun getPromoCodeResponse() : PromoCode? {
        return promoCodeResponse.value
    }

    fun setPricingPlansResponse(item: PricingPlans) {
        pricingPlans.value = item
    }
    fun getPricingPlansResponse() : PricingPlans? {
        return pricingPlans.value
    }

    fun setPriceApiId(item: String) {
        priceApiId.value = item
    }
    fun getPriceApiId() : String? {
        return priceApiId.value
    }

    fun setBillingPeriod(item: Int) {
        billingPeriod.value = item
    }
    fun getBillingPeriod() : Int? {
        return billingPeriod.value
    }

    fun setSelectedPricingPlan(item: Services) {
        selectedPricingPlan.value = item
    }
    fun getSelectedPricingPlan() : Services? {
        return selectedPricingPlan.value
    }

    fun setLoginEntity(item: LoginEntity) {
        currentLoginEntity.value = item
    }
    fun getLoginEntity() : LoginEntity {
        // Throws a NullPointerException if setLoginEntity has not been called yet.
        return currentLoginEntity.value!!
    }

}
