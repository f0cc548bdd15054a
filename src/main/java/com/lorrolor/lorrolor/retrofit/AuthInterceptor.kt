/*
 * Adds a bearer Authorization header to each outgoing request, taken from the auth header
 * published through ManagementApp's live data, which this object observes from construction
 * onward. The first request blocks until a header arrives or one minute passes; after a timeout it
 * goes out with an empty token. A 401 for a logged-in user triggers one setup-token fetch, whose
 * header is stored, posted back to the live data, and used for a single retry.
 */
package com.lorrolor.lorrolor.retrofit

import androidx.lifecycle.Observer
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.setup.model.AuthHeaderModel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor : Interceptor, Observer<AuthHeaderModel> {

    var authHeaderModel: AuthHeaderModel? = null

    var latch: CountDownLatch = CountDownLatch(1)

    init {
        ManagementApp.authHeaderLiveData.observeForever(this)
    }

    override fun onChanged(ahm: AuthHeaderModel?) {
        authHeaderModel = ahm
        // Only the first change releases waiting requests; later calls find the count at zero and
        // have no effect.
        latch.countDown()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val loginEntity = ManagementApp.currentLoginLiveData.value

        // Wait for the first auth header before sending the request
        if (authHeaderModel == null) {
            latch.await(1, TimeUnit.MINUTES)
        }

        var response = chain.proceed(remakeRequest(chain))

        // Fetch a new setup token and retry once
        if (response.code == 401 && loginEntity != null) {
            val retrofit = BVRetrofit.getService(BVService::class.java)
            // If the body is missing or has no string setup_token, the first 401 response is
            // returned as is. A thrown error closes that response before rethrowing.
            val setupToken = try {
                val newToken = retrofit.getSetupToken(loginEntity.userId, loginEntity.token, "android").execute().body()
                (newToken?.response as? HashMap<*, *>)?.get("setup_token") as? String ?: return response
            } catch (e: Exception) {
                response.close()
                throw e
            }
            authHeaderModel = AuthHeaderModel(loginEntity.username, setupToken, System.currentTimeMillis())
            ManagementApp.authHeaderLiveData.postValue(authHeaderModel)
            response.close()
            response = chain.proceed(remakeRequest(chain))
        }

        return response
    }

    private fun remakeRequest(chain: Interceptor.Chain): Request {
        return chain.request()
                .newBuilder()
                .addHeader("Authorization", "Bearer ${if (authHeaderModel != null) authHeaderModel!!.token else ""}")
                .build()

    }
}
