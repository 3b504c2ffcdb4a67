package com.taldevo.webphone.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/**
 * Answers whether the device is online, and tells one listener when that changes.
 */
class NetworkChangeChecker(context: Context) {

    interface NetworkChangeListener {
        /**
         * true when the network is back (the "no network" alert can go), false when it is lost.
         */
        fun setNetworkAlertVisible(visible: Boolean)
    }

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var callback: ConnectivityManager.NetworkCallback? = null

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    fun isNetworkAvailable(): Boolean = isConnected()

    /** Replaces any earlier listener. */
    fun register(listener: NetworkChangeListener) {
        unregister()
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = listener.setNetworkAlertVisible(true)

            override fun onLost(network: Network) = listener.setNetworkAlertVisible(isConnected())
        }
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        callback = networkCallback
    }

    fun unregister() {
        callback?.let { connectivityManager.unregisterNetworkCallback(it) }
        callback = null
    }

    fun addListener(listener: NetworkChangeListener) = register(listener)

    fun removeListener() = unregister()
}
