/*
 * Reuses the base permission resolution but replaces the lists for two features with placeholder
 * entries that always report Granted. resolvePermissions runs the base resolution first. For
 * Rotation and Mirroring it then discards that result in favour of EmptyPermission entries, and
 * every other feature keeps the base list unchanged.
 */
package com.taldevo.webphone.permissions.factory

import android.content.Context
import android.os.Looper
import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.proto.rpc.services.permissions.Feature
import com.taldevo.proto.rpc.services.permissions.PermissionId
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.permissions.EmptyPermission
import com.taldevo.webphone.permissions.UserFeaturePermission
import com.taldevo.webphone.permissions.request.ActivityPermissionLauncher
import com.taldevo.webphone.permissions.request.PermissionRequestFactory
import com.taldevo.webphone.permissions.user.UserPermissionsRepository
import com.taldevo.webphone.setup.SetupPermissions
import com.taldevo.webphone.utils.DeviceUtils
import com.taldevo.webphone.utils.elevation.ElevationPluginManager

class UserFeaturePermissionsFactory(
    private val userPermissionsRepository: UserPermissionsRepository,
    context: Context,
    featureProvider: FeatureFlags,
    permissionsProvider: SetupPermissions,
    requestPermissionFactory: PermissionRequestFactory
) :
    FeaturePermissionsFactory(
        context,
        featureProvider,
        permissionsProvider,
        requestPermissionFactory
    ) {
    /**
     * The base class keeps its context private, so this class holds its own reference for its
     * builders.
     */
    private val context = context

    /**
     * This is not an override, because the base builder of the same name is private. It repeats
     * the base elevation check: with the plugin available the list is empty, and otherwise it
     * holds one Granted placeholder under the ActFromBackground id.
     */
    private fun createMirroringPermissions(looper: Looper): List<PermissionManager.FeaturePermission> {
        val perms = mutableListOf<PermissionManager.FeaturePermission>()

        var isPluginAndSupported = false
        if (DeviceUtils.isElevationSupported() &&
            ElevationPluginManager.getInstance(context).isPluginInstalled
        ) {
            isPluginAndSupported = true
        }

        if (!isPluginAndSupported) {
            perms.add(
                EmptyPermission(
                    PermissionId.ActFromBackground.name,
                    PermissionManager.PermissionStatus.Granted
                )
            )
        }
        return perms
    }

    /**
     * Always a single Granted placeholder under the Overlay id, whatever SpecialOverlay choice the
     * base builder would make.
     */
    private fun createRotationPermissions(looper: Looper): List<PermissionManager.FeaturePermission> {
        val perms = mutableListOf<PermissionManager.FeaturePermission>()
        perms.add(
            EmptyPermission(
                PermissionId.Overlay.name,
                PermissionManager.PermissionStatus.Granted
            )
        )
        return perms
    }

    private fun wrapUserPermissions(
        feature: Feature,
        list: List<PermissionManager.FeaturePermission>,
        looper: Looper
    ): List<PermissionManager.FeaturePermission> {
        val result = list.map {
            UserFeaturePermission(
                context,
                feature.name,
                userPermissionsRepository,
                it,
                ActivityPermissionLauncher(context),
                looper
            )
        }
        result.firstOrNull()?.let {
            userPermissionsRepository.register(feature.name, it)
        }
        return result
    }

    override fun resolvePermissions(feature: Feature, looper: Looper): List<PermissionManager.FeaturePermission> {
        // The base list is built even for Rotation and Mirroring, so its builders' lookups and
        // object creation still happen before that list is replaced.
        var list = super.resolvePermissions(feature, looper)
        when (feature) {
            Feature.Rotation -> list = createRotationPermissions(looper)
            Feature.Mirroring -> list = createMirroringPermissions(looper)
            else -> {
            }
        }
        return list
    }
}
