// Stand-in for the Stripe Android SDK (com.stripe.android.ApiResultCallback), not the real library.
package com.stripe.android

/** Receives the result of a Stripe call. */
interface ApiResultCallback<ResultType> {
    fun onSuccess(result: ResultType)
    fun onError(e: Exception)
}
