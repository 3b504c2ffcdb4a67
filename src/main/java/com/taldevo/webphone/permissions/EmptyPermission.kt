/*
 * A fixed-status placeholder permission. checkState returns the status given at construction,
 * requesting calls back without showing anything, watching does nothing, and it is always Optional
 * and never refreshable.
 */
package com.taldevo.webphone.permissions

import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.log.Logger

class EmptyPermission(
    private val permissionId: String,
    private val state: PermissionManager.PermissionStatus
) : PermissionManager.FeaturePermission {
    companion object {
        private const val EmptyPermissionTag = "EmptyPermission"
    }

    /**
     * Invokes done synchronously, so completion is seen before requestPermission returns.
     */
    override fun requestPermission(done: PermissionManager.PermissionCallback) {
        done.call()
    }

    override fun checkState(): PermissionManager.PermissionStatus {
        Logger.d(EmptyPermissionTag, "getGrantedState")
        return state
    }

    override fun startWatching(changed: PermissionManager.PermissionCallback) {
        // NOP
    }

    override fun stopWatching() {
        // NOP
    }

    override val id: String
        get() = permissionId
    override val priority: PermissionManager.Priority
        get() = PermissionManager.Priority.Optional
    override val refreshable: Boolean
        get() = false
}
