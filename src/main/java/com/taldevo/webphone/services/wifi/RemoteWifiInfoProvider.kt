/*
 * Turns the Wi-Fi service's callback-style requests into suspend functions. Each query stores its
 * continuation in pendingRequests under a fresh id and then asks the proxy. The service answers
 * through the receivers registered in start, and handleResponse uses the id to find, remove and
 * resume the waiting caller. When the service disappears, every waiting caller is failed with a
 * "disconnected" exception. start must run before any query so that replies have a receiver.
 */
package com.taldevo.webphone.services.wifi

import com.taldevo.log.Logger
import wifiapi.WifiInfoProvider
import wifiapi.WifiService
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class RemoteWifiInfoProvider(
    private val proxy: WifiService
) : WifiInfoProvider {
    companion object {
        const val TAG = "RemoteWifiInfoProvider"
    }
    /**
     * Guarded by this object's lock; each entry lives until its reply arrives or the service goes
     * away.
     */
    private val pendingRequests = LinkedHashMap<Long, Continuation<List<String>>>()
    private var nextRequestId = AtomicLong(0)

    private fun allocateRequest(cont: Continuation<List<String>>): Long {
        Logger.d(TAG, "allocateRequest")
        val requestId = this.nextRequestId()
        synchronized(this) {
            this.pendingRequests[requestId] = cont
        }
        return requestId
    }

    /**
     * Ids run from 1 to 99999 and then wrap: a counter of 100000 gives 0 and 100001 gives 1.
     */
    private fun nextRequestId(): Long {
        return this.nextRequestId.addAndGet(1) % 100000
    }

    @Synchronized
    private fun clearAllPendingRequests() {
        Logger.d(TAG, "clearAllPendingRequests")
        for (x in this.pendingRequests) {
            x.value.resumeWithException(Exception("disconnected"))
        }
        this.pendingRequests.clear()
    }

    /**
     * A null id, or an id with no waiting caller, is ignored. The entry is removed under the lock
     * before resuming, so a second reply for the same id finds nothing and cannot resume a
     * continuation twice. An error wins over data, and null data resumes the caller with an empty
     * list.
     */
    private fun handleResponse(error: String?, requestId: Long?, data: List<String>?) {
        if (requestId == null) return
        var cont: Continuation<List<String>>? = null
        synchronized(this) {
            cont = this.pendingRequests[requestId]
            if (cont != null) {
                this.pendingRequests.remove(requestId)
            }
        }
        if (error != null) {
            Logger.d(TAG, "resume with error: $error")
            cont?.resumeWithException(Exception(error))
        } else {
            cont?.resume(data ?: listOf())
        }
    }

    /**
     * The id is registered before the call, so a reply arriving during the call finds its caller.
     * A thrown exception whose message is null fails the caller with the exception's text.
     */
    override suspend fun getDiscoveredApSsids(): List<String> {
        return suspendCoroutine { cont ->
            Logger.d(TAG, "getDiscoveredApSsids")
            val requestId = this.allocateRequest(cont)
            try {
                this.proxy.getDiscoveredAccessPoints(requestId)
            } catch (e: Exception) {
                this.handleResponse(e.message ?: e.toString(), requestId, null)
            }
        }
    }

    /**
     * Follows the same register-then-call pattern as getDiscoveredApSsids, so a reply or a thrown
     * exception reaches the caller through handleResponse.
     */
    override suspend fun getConnectedApSsids(): List<String> {
        return suspendCoroutine { cont ->
            Logger.d(TAG, "getConnectedApSsids")
            val requestId = this.allocateRequest(cont)
            try {
                this.proxy.getConnectedAccessPoints(requestId)
            } catch (e: Exception) {
                this.handleResponse(e.message ?: e.toString(), requestId, null)
            }
        }
    }

    override suspend fun getSavedApSsids(): List<String> {
        return suspendCoroutine { cont ->
            Logger.d(TAG, "getSavedApSsids")
            val requestId = this.allocateRequest(cont)
            try {
                this.proxy.getSavedAccessPoints(requestId)
            } catch (e: Exception) {
                this.handleResponse(e.message ?: e.toString(), requestId, null)
            }
        }
    }

    /**
     * Each register call throws "not connected." when the service is absent, and that also stops
     * the disconnect callback from being set.
     */
    override fun start() {
        Logger.d(TAG, "start")
        this.proxy.start()
        this.proxy.registerConnectedApsReceiver(this::handleResponse)
        this.proxy.registerSavedApsReceiver(this::handleResponse)
        this.proxy.registerDiscoveredApsReceiver(this::handleResponse)
        // Runs on the proxy's looper whenever the service is added or removed, and waiting callers
        // are failed only when the service is gone.
        this.proxy.setCallback {
            Logger.d(TAG, "registeredChanged")
            if (this.proxy.isStarted) {
                Logger.d(TAG, "registeredChanged already started")
            } else {
                this.clearAllPendingRequests()
            }
        }
    }

    override fun stop() {
        Logger.d(TAG, "stop")
        this.proxy.stop()
    }
}
