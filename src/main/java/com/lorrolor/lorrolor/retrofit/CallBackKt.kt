package com.lorrolor.lorrolor.retrofit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The callback that Call.enqueue { } builds: the block sets what to do with the response and with
 * a failure.
 */
class CallBackKt<T> : Callback<T> {
    var onResponse: ((Response<T>) -> Unit)? = null
    var onFailure: ((Throwable) -> Unit)? = null

    override fun onResponse(call: Call<T>, response: Response<T>) {
        onResponse?.invoke(response)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        onFailure?.invoke(t)
    }
}
