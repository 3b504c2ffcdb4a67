package com.taldevo.webphone.permissions.user

import com.taldevo.webphone.permissions.UserFeaturePermission

/**
 * Consent kept for the life of a remote session; release() forgets it.
 */
object UserPermissions : UserPermissionsRepository {
    private val granted = HashSet<String>()
    private val permissions = HashMap<String, UserFeaturePermission>()

    @Synchronized
    override fun isUserGranted(permissionId: String): Boolean = granted.contains(permissionId)

    @Synchronized
    override fun register(featureName: String, permission: UserFeaturePermission) {
        permissions[featureName] = permission
    }

    override fun setUserGranted(featureName: String, granted: Boolean) {
        val permission = synchronized(this) {
            val permission = permissions[featureName] ?: return
            if (granted) this.granted.add(permission.id) else this.granted.remove(permission.id)
            permission
        }
        if (granted) {
            permission.requestPermission {}
        }
    }

    @Synchronized
    fun release() {
        granted.clear()
        permissions.clear()
    }
}
