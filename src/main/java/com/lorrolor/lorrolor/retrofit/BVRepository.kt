/*
 * Lazily created singleton that sends password requests through the Kotlin Retrofit service,
 * adding the current login's default fields to each request.
 */
package com.lorrolor.lorrolor.retrofit

import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.profile.model.PasswordDetail
import com.lorrolor.lorrolor.util.async.api.ApiResponse

class BVRepository {

    companion object {
        val instance: BVRepository by lazy { BVRepository() }
    }

    private val retrofit: BVServiceKotlin by lazy {
        BVRetrofit.getService(BVServiceKotlin::class.java)
    }

    /**
     * Read fresh on each access, so both calls throw if no one is logged in.
     */
    val loginEntity: LoginEntity?
        get() = ManagementApp.currentLoginLiveData.value

    suspend fun getPasswordDetails(): ApiResponse<PasswordDetail> {
        return retrofit.passwordDetails(loginEntity!!.buildDefaultFieldMap())
    }

    suspend fun updatePassword(current: String, newPwd: String, invalidateLogins: Boolean): ApiResponse<Unit> {
        val fields = loginEntity!!.buildDefaultFieldMap().apply {
            this["old_password"] = current
            this["new_password"] = newPwd
            // The flag is sent as the string 1 or 0.
            this["invalidate_logins"] = if (invalidateLogins) "1" else "0"
        }
        return retrofit.passwordUpdate(fields)
    }
}
