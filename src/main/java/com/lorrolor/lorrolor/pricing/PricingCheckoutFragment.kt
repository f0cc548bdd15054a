package com.lorrolor.lorrolor.pricing

/**
 * Matches the payment-data result to the request that started it.
 */
private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 991
private const val TAG = "PricingCheckoutFragment"
