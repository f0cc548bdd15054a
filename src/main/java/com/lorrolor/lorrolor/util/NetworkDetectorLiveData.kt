/*
 * Exposes connectivity as a LiveData that listens to the system only while observed: onActive
 * publishes the current state and registers the callback, and onInactive unregisters that same
 * callback.
 */
package com.lorrolor.lorrolor.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import com.lorrolor.lorrolor.ManagementApp

/**
 * Emits whether the device has a network connection: the current state as soon as it has an
 * observer, then every change the system reports.
 */
object NetworkDetectorLiveData : LiveData<Boolean>() {

    private val connectivityManager: ConnectivityManager
        get() = ManagementApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // postValue, not value, because network callbacks arrive off the main thread.
            postValue(true)
        }

        override fun onLost(network: Network) {
            // Rechecks rather than posting false, since another network may still be connected
            // after this one is lost.
            postValue(isConnected())
        }
    }

    override fun onActive() {
        // onActive runs on the main thread, so the value can be set directly.
        value = isConnected()
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        connectivityManager.registerNetworkCallback(request, callback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(callback)
    }

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
