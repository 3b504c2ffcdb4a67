/*
 * Forwards WifiService calls to the WifiServiceImpl currently registered with ServiceManager,
 * looking it up again on every call instead of holding a reference. Requests and receiver
 * registrations throw when no service is registered. Between start and stop it listens for that
 * service being added or removed, and it posts the single stored callback to the given looper.
 */
package com.taldevo.webphone.services.wifi

import android.os.Handler
import android.os.Looper
import com.taldevo.servicemanager.ServiceManager
import wifiapi.WifiService

class WifiServiceProxy(looper: Looper) : WifiService {
    private val handler = Handler(looper)
    private var callback: (() -> Unit)? = null
    /**
     * Other service classes are ignored. The callback is read when the posted task runs, so one
     * set later is the one used, and if none is set nothing happens.
     */
    private val listener = object : ServiceManager.ServiceListener {
        override fun onServiceAdded(c: Class<*>?) {
            if (c != WifiServiceImpl::class.java) return
            handler.post {
                this@WifiServiceProxy.callback?.invoke()
            }
        }

        override fun onServiceRemoved(c: Class<*>?) {
            if (c != WifiServiceImpl::class.java) return
            handler.post {
                this@WifiServiceProxy.callback?.invoke()
            }
        }
    }

    private fun ensureConnected() {
        if (getService() == null) {
            throw Exception("not connected.")
        }
    }

    private fun getService(): WifiServiceImpl? =
        ServiceManager.getInstance().getService(WifiServiceImpl::class.java)

    override fun registerSavedApsReceiver(receiver: (error: String?, requestId: Long?, data: List<String>?) -> Unit) {
        ensureConnected()
        // The second lookup is null-safe, so if the service goes away right after the check, the
        // call is skipped without error.
        this.getService()?.registerSavedApsReceiver(receiver)
    }

    override fun registerDiscoveredApsReceiver(receiver: (error: String?, requestId: Long?, data: List<String>?) -> Unit) {
        ensureConnected()
        this.getService()?.registerDiscoveredApsReceiver(receiver)
    }

    override fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun registerConnectedApsReceiver(receiver: (error: String?, requestId: Long?, data: List<String>?) -> Unit) {
        ensureConnected()
        this.getService()?.registerConnectedApsReceiver(receiver)
    }

    override fun getDiscoveredAccessPoints(requestId: Long) {
        ensureConnected()
        this.getService()?.getDiscoveredAccessPoints(requestId)
    }

    /**
     * Reflects whether the service is registered right now, not whether start was called.
     */
    override val isStarted: Boolean
        get() = this.getService() != null

    override fun getConnectedAccessPoints(requestId: Long) {
        ensureConnected()
        this.getService()?.getConnectedAccessPoints(requestId)
    }

    override fun getSavedAccessPoints(requestId: Long) {
        ensureConnected()
        this.getService()?.getSavedAccessPoints(requestId)
    }

    override fun start() {
        ServiceManager.getInstance().addListener(this.listener)
    }

    override fun stop() {
        ServiceManager.getInstance().removeListener(this.listener)
    }
}
