package com.taldevo.webphone.permissions.user

import com.taldevo.webphone.permissions.UserFeaturePermission

/**
 * The user's in-app consent to features, by the id of the permission that guards each.
 */
interface UserPermissionsRepository {
    fun isUserGranted(permissionId: String): Boolean

    /** Remembers the permission that asks for the consent of a feature. */
    fun register(featureName: String, permission: UserFeaturePermission)

    /** Records the user's answer for a feature; a yes requests the system permission. */
    fun setUserGranted(featureName: String, granted: Boolean)
}
