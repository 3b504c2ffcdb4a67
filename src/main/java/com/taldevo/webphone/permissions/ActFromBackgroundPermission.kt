/*
 * Decides whether the app may act from the background by checking companion device associations
 * first, and otherwise defers to a wrapped fallback permission. Everything except the id and the
 * state check is forwarded to that fallback. Requesting, watching, priority and refreshability
 * therefore behave exactly as the fallback's do.
 */
package com.taldevo.webphone.permissions

import android.os.Build
import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.companion.CompanionDeviceProvider
import com.taldevo.log.Logger

class ActFromBackgroundPermission(
    private val permissionId: String,
    private val companionDeviceProvider: CompanionDeviceProvider,
    private val backgroundFallbackPermission: PermissionManager.FeaturePermission
) : PermissionManager.FeaturePermission {

    companion object {
        private const val ActFromBackgroundTag = "ActFromBackgroundPermission"
    }

    override fun stopWatching() {
        backgroundFallbackPermission.stopWatching()
    }

    override fun requestPermission(done: PermissionManager.PermissionCallback) {
        backgroundFallbackPermission.requestPermission(done)
    }

    /**
     * Below Android Q the result is always Granted. On Q and later it is Granted when either
     * companion store has at least one associated device, and otherwise it is whatever the
     * fallback reports. Example: a Q device with an empty device store and one fallback-store
     * device gives Granted without consulting the fallback.
     */
    override fun checkState(): PermissionManager.PermissionStatus {
        Logger.d(ActFromBackgroundTag, "getGrantedState")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return PermissionManager.PermissionStatus.Granted // always granted below Android Q
        }

        if (companionDeviceProvider.deviceStore.associatedDevices.isNotEmpty() ||
            companionDeviceProvider.fallbackStore.associatedDevices.isNotEmpty()
        ) {
            Logger.d(ActFromBackgroundTag, "getGrantedState from companion")
            return PermissionManager.PermissionStatus.Granted
        } else {
            Logger.d(ActFromBackgroundTag, "getGrantedState from fallback")
            return backgroundFallbackPermission.checkState()
        }
    }

    override fun startWatching(changed: PermissionManager.PermissionCallback) {
        backgroundFallbackPermission.startWatching(changed)
    }

    override val id: String
        get() = permissionId

    override val priority: PermissionManager.Priority
        get() = backgroundFallbackPermission.priority

    override val refreshable: Boolean
        get() = backgroundFallbackPermission.refreshable
}
