/*
 * Gives repositories the shared service, the Gson instance, login state and a request field map
 * holding client, user id and token. Construction observes the app's login LiveData on the main
 * thread and sends true into a conflated channel on each change, so a slow reader only gets the
 * latest signal.
 */
package com.lorrolor.lorrolor.projects.model

import com.lorrolor.R
import com.lorrolor.lorrolor.ManagementApp
import com.lorrolor.lorrolor.data.login.LoginEntity
import com.lorrolor.lorrolor.retrofit.BVRetrofit
import com.lorrolor.lorrolor.retrofit.BVService
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

open class BaseRepository {
    val  service: BVService by lazy { BVRetrofit.getService(BVService::class.java) }
    val  gson: Gson = ManagementApp.gsonInstance
    val  loginEntityChannel = Channel<Boolean>(Channel.CONFLATED)
    val noNetwork = ManagementApp.instance.getString(R.string.err_setup_retry)
    init {
        // notify listeners on every login change
        GlobalScope.launch (Dispatchers.Main){
            ManagementApp.currentLoginLiveData.observeForever {
                GlobalScope.launch {  loginEntityChannel.send(true) }
            }
        }
    }


    val loginEntity: LoginEntity?
        get() = ManagementApp.currentLoginLiveData.value

    fun buildDefaultFieldMap(): MutableMap<String ,Any>{
        // Requires a logged-in user; loginEntity is read twice, and either !! throws if no login
        // is set.
        val uid = loginEntity!!.userId
        val token = loginEntity!!.token
        val fields = mutableMapOf<String, Any>()
        fields["clientid"] = "android"
        fields["userid"] = uid
        fields["usertoken"] = token
        return fields
    }
}
