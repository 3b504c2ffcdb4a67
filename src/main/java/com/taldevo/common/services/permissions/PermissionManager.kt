package com.taldevo.common.services.permissions

import android.os.Handler
import android.os.Looper
import com.taldevo.log.Logger

/**
 * Keeps the permissions each feature needs, watches them and tells its listeners when a feature's
 * state changes. Everything runs on the looper given to the constructor.
 */
class PermissionManager(val looper: Looper) {
    companion object {
        private const val TAG = "PermissionManager"
    }

    enum class PermissionStatus { Granted, NotGranted }

    /** How much a feature depends on a permission: only Mandatory ones decide the feature state. */
    enum class Priority { Mandatory, Optional }

    /** Listeners of higher priority hear of a change first. */
    enum class ListenerPriority { High, Low }

    fun interface PermissionCallback {
        fun call()
    }

    interface FeaturePermission {
        val id: String
        val priority: Priority
        val refreshable: Boolean
        fun checkState(): PermissionStatus
        fun requestPermission(done: PermissionCallback)
        fun startWatching(changed: PermissionCallback)
        fun stopWatching()
    }

    class PermissionResult(@JvmField val id: String, @JvmField val status: PermissionStatus)

    class PermissionRequestResult(
        @JvmField val featureName: String,
        @JvmField val permissionId: String,
        @JvmField val status: PermissionStatus
    )

    /**
     * Told of a feature's new state. The next listener is told only once `done` is called.
     */
    fun interface PermissionChangeListener {
        fun onPermissionChanged(featureName: String, result: PermissionResult, done: PermissionCallback)
    }

    private class ListenerEntry(
        val listener: PermissionChangeListener,
        val priority: ListenerPriority,
        val forRequest: Boolean
    )

    private val handler = Handler(looper)
    private val features = LinkedHashMap<String, List<FeaturePermission>>()
    private val states = HashMap<String, PermissionStatus>()
    private val listeners = ArrayList<ListenerEntry>()
    private var watching = false

    fun registerPermissions(featureName: String, permissions: List<FeaturePermission>) {
        handler.post {
            val old = features.put(featureName, permissions)
            if (watching) {
                old?.forEach { it.stopWatching() }
            }
            states[featureName] = featureState(permissions)
            if (watching) {
                watch(featureName, permissions)
            }
        }
    }

    /** Reads the current state of every feature and starts watching their permissions. */
    fun initialize() {
        handler.post {
            if (!watching) {
                watching = true
                for ((name, permissions) in features) {
                    states[name] = featureState(permissions)
                    watch(name, permissions)
                }
            }
        }
    }

    fun registerListener(listener: PermissionChangeListener, priority: ListenerPriority) {
        handler.post { listeners.add(ListenerEntry(listener, priority, false)) }
    }

    /** Adds a listener for the outcome of a request; stopListening removes it again. */
    fun requestPermissionWithPriority(listener: PermissionChangeListener, priority: ListenerPriority) {
        handler.post { listeners.add(ListenerEntry(listener, priority, true)) }
    }

    fun stopListening() {
        handler.post { listeners.removeAll { it.forRequest } }
    }

    /**
     * Asks the permission to be requested. `done` runs once the request is under way, with the
     * state at that moment; the user's answer reaches the listeners.
     */
    fun requestPermission(
        featureName: String,
        permissionId: String,
        done: (PermissionRequestResult) -> Unit
    ) {
        handler.post {
            val permission = features[featureName]?.firstOrNull { it.id == permissionId }
            if (permission == null) {
                Logger.warn(TAG, "requestPermission: no $permissionId in $featureName")
                done(PermissionRequestResult(featureName, permissionId, PermissionStatus.NotGranted))
            } else {
                permission.requestPermission {
                    handler.post {
                        done(PermissionRequestResult(featureName, permissionId, permission.checkState()))
                        recheck(featureName)
                    }
                }
            }
        }
    }

    /** Gives the current state of each permission, by feature. */
    fun checkPermissions(done: (HashMap<String, List<PermissionResult>>) -> Unit) {
        handler.post {
            val result = HashMap<String, List<PermissionResult>>()
            for ((name, permissions) in features) {
                result[name] = permissions.map { PermissionResult(it.id, it.checkState()) }
            }
            done(result)
        }
    }

    /** Reads again the features that have permissions whose state can change unwatched. */
    fun refresh() {
        handler.post {
            for ((name, permissions) in features) {
                if (permissions.any { it.refreshable }) {
                    recheck(name)
                }
            }
        }
    }

    fun refreshPermissions() = refresh()

    /**
     * Stops watching at the end of a session; features and listeners stay for the next session's
     * [initialize]. Whoever started the looper's thread ends it.
     */
    fun stop() {
        handler.post {
            for (permissions in features.values) {
                permissions.forEach { it.stopWatching() }
            }
            watching = false
        }
    }

    private fun watch(featureName: String, permissions: List<FeaturePermission>) {
        for (permission in permissions) {
            permission.startWatching { handler.post { recheck(featureName) } }
        }
    }

    private fun featureState(permissions: List<FeaturePermission>): PermissionStatus {
        val granted = permissions.filter { it.priority == Priority.Mandatory }
            .all { it.checkState() == PermissionStatus.Granted }
        return if (granted) PermissionStatus.Granted else PermissionStatus.NotGranted
    }

    private fun recheck(featureName: String) {
        val permissions = features[featureName] ?: return
        val state = featureState(permissions)
        if (states.put(featureName, state) != state) {
            Logger.debug(TAG, "$featureName changed to $state")
            val ordered = listeners.sortedBy { it.priority.ordinal }
            notify(ordered, 0, featureName, PermissionResult(featureName, state))
        }
    }

    private fun notify(
        ordered: List<ListenerEntry>,
        index: Int,
        featureName: String,
        result: PermissionResult
    ) {
        if (index >= ordered.size) return
        ordered[index].listener.onPermissionChanged(featureName, result) {
            handler.post { notify(ordered, index + 1, featureName, result) }
        }
    }
}
