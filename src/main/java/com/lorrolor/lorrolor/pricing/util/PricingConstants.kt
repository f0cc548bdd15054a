/*
 * Collects constants shared by the pricing screens: intent extra keys, billing period codes,
 * service ID strings, and image and help page URLs.
 */
package com.lorrolor.lorrolor.pricing.util

object PricingConstants {

    /**
     * Intent Extras
     */
    const val LOGIN_ENTITY_INTENT_EXTRA = "login_entity"
    const val SELECTED_PLAN_ITEM_INTENT_EXTRA = "selected_plan"
    const val SKIP_PRICING_FRAGMENT = "skip_pricing_fragment"

    /**
     * Billing Period constants
     */
    const val BILLING_PERIOD_MONTHLY = 1
    const val BILLING_PERIOD_YEARLY = 2

    /**
     * Service ID constants
     */
    const val NO_SERVICE_ID_NUMBER = "0"
    const val FREE_PLAN_SERVICE_ID_NUMBER = "36"

    /**
     * IMAGES
     */
    const val BASE_IMAGE_ENDPOINT_URL = "https://www.appmaker.example/images/"
    /**
     * Built at compile time from the base endpoint, so changing that constant also moves the
     * confirmation image.
     */
    const val ORDER_CONFIRMATION_IMAGE_URL = BASE_IMAGE_ENDPOINT_URL + "pricing_change_confirmation.jpg"

    /**
     * Help Page Resources
     */
    const val SETUP_DEV_ACCOUNT_URL = "https://www.appmaker.example/faqs.asp?faq=50"
}
