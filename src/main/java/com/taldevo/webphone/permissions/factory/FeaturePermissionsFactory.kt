/*
 * Builds, for each Feature, the list of permission objects it needs, choosing concrete types from
 * platform checks, device capabilities and feature flags. resolvePermissions is the entry point
 * and dispatches to one private builder per feature. Each builder creates fresh permission and
 * request-dispatcher objects on every call, bound to the caller's looper. Features with nothing to
 * hold yield an empty list. The class is open, so a subclass can reuse this resolution and replace
 * individual features' lists.
 */
package com.taldevo.webphone.permissions.factory

import android.Manifest
import android.content.Context
import android.os.Looper
import app.permissions.Analytics
import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.companion.CompanionDeviceProvider
import com.taldevo.log.Logger
import com.taldevo.proto.rpc.services.permissions.Feature
import com.taldevo.proto.rpc.services.permissions.PermissionId
import com.taldevo.setup.NotificationAccessChecker
import com.taldevo.utils.ServiceRestrictionUtils
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.permissions.AccessibilityServicePermission
import com.taldevo.webphone.permissions.ActFromBackgroundPermission
import com.taldevo.webphone.permissions.AndroidRuntimePermission
import com.taldevo.webphone.permissions.AutoStartPermission
import com.taldevo.webphone.permissions.NotificationListenerPermission
import com.taldevo.webphone.permissions.OverlayPermission
import com.taldevo.webphone.permissions.UsageStatsPermission
import com.taldevo.webphone.permissions.bluetooth.BluetoothDiscoveryPermission
import com.taldevo.webphone.permissions.request.PermissionRequestDispatcher
import com.taldevo.webphone.permissions.request.PermissionRequestFactory
import com.taldevo.webphone.setup.SetupPermissions
import com.taldevo.webphone.utils.DeviceUtils
import com.taldevo.webphone.utils.elevation.ElevationPluginManager

/**
 * Flags, setup permissions and device checks are queried again on each resolution, so the results
 * follow their current values rather than values captured at construction.
 */
open class FeaturePermissionsFactory(
    private val context: Context,
    private val featureProvider: FeatureFlags,
    private val permissionsProvider: SetupPermissions,
    private val requestPermissionFactory: PermissionRequestFactory
) : PermissionListProvider {
    companion object {
        const val FeaturePermissionsFactoryTag = "FeaturePermissionsFactory"
    }

    /**
     * Runtime permissions use this request code and overlay permissions use the one from
     * createOverlayRequest. A new dispatcher is made for every permission object.
     */
    private fun createCommonRequest(): PermissionRequestDispatcher {
        return requestPermissionFactory.createRequest(103)
    }

    private fun createOverlayRequest(): PermissionRequestDispatcher {
        return requestPermissionFactory.createRequest(104)
    }

    /**
     * Holds one Mandatory runtime entry whose Android permission names come from SetupPermissions,
     * all reported under the single PhoneStateAndContactsAndSms id.
     */
    private fun createSmsPermissions(looper: Looper): List<PermissionManager.FeaturePermission> {
        val perms = mutableListOf<PermissionManager.FeaturePermission>()
        perms.add(
            AndroidRuntimePermission(
                context,
                PermissionId.PhoneStateAndContactsAndSms.name,
                PermissionManager.Priority.Mandatory,
                permissionsProvider.getSmsPermissions(),
                createCommonRequest(),
                looper
            )
        )
        return perms
    }

    /**
     * Unlike the other runtime builders, this one fixes the permission set to READ_CONTACTS
     * instead of taking it from SetupPermissions.
     */
    private fun createPhonebookPermissions(looper: Looper): List<PermissionManager.FeaturePermission> {
        val perms = mutableListOf<PermissionManager.FeaturePermission>()
        perms.add(
            AndroidRuntimePermission(
                context,
                PermissionId.ContactsAccess.name,
                PermissionManager.Priority.Mandatory,
                arrayOf(Manifest.permission.READ_CONTACTS),
                createCommonRequest(),
                looper
            )
        )
        return perms
    }

    /**
     * Always starts with the notification listener entry. When NotificationAccessChecker reports
     * that auto-start is required, a second entry follows under the same NotificationsService id.
     * On such a device the list has two entries sharing one id, and otherwise it has one.
     */
    private fun createNotificationsPermissions(looper: Looper): List<PermissionManager.FeaturePermission> {
        val perms = mutableListOf<PermissionManager.FeaturePermission>()
        perms.add(
            NotificationListenerPermission(
                context,
                PermissionId.NotificationsService.name,
                PermissionManager.Priority.Mandatory,
                Analytics.get(context),
                looper
            )
        )
        if (NotificationAccessChecker.isAutoStartRequired(context)) {
            perms.add(
                AutoStartPermission(
                    context,
                    PermissionId.NotificationsService.name,
                    PermissionManager.Priority.Mandatory,
                    looper
                )
            )
        }
        return perms
    }

    private fun createMissedCallsPermissions(looper: Looper): List<PermissionManager.FeaturePermission> {
        val perms = mutableListOf<PermissionManager.FeaturePermission>()
        perms.add(
            AndroidRuntimePermission(
                context,
                PermissionId.ReadCallLog.name,
                PermissionManager.Priority.Mandatory,
                permissionsProvider.getCallLogPermissions(),
                createCommonRequest(),
                looper
            )
        )
        return perms
    }

    private fun createStoragePermissions(looper: Looper): List<PermissionManager.FeaturePermission> {
        val perms = mutableListOf<PermissionManager.FeaturePermission>()
        perms.add(
            AndroidRuntimePermission(
                context,
                PermissionId.ReadExternalStorage.name,
                PermissionManager.Priority.Mandatory,
                permissionsProvider.getStoragePermissionArray(),
                createCommonRequest(),
                looper
            )
        )
        return perms
    }

    /**
     * The id is SpecialOverlay or Overlay depending on ServiceRestrictionUtils, but the object is
     * an OverlayPermission with the overlay request either way.
     */
    private fun createRotationPermissions(looper: Looper): List<PermissionManager.FeaturePermission> {
        val perms = mutableListOf<PermissionManager.FeaturePermission>()
        val permissionId = if (ServiceRestrictionUtils.isSpecialOverlayRequired()) {
            PermissionId.SpecialOverlay
        } else {
            PermissionId.Overlay
        }.name
        perms.add(
            OverlayPermission(
                context,
                createOverlayRequest(),
                permissionId,
                looper,
                PermissionManager.Priority.Mandatory
            )
        )
        return perms
    }

    /**
     * Shared by NotificationsAction and Mirroring. With the companion feature on, the overlay
     * permission becomes the fallback inside ActFromBackgroundPermission, and the entry's id
     * becomes ActFromBackground instead of Overlay. Otherwise the plain Overlay entry is returned.
     */
    private fun createOverlayPermission(looper: Looper): PermissionManager.FeaturePermission {
        val overlayPermission = OverlayPermission(
            context,
            createOverlayRequest(),
            PermissionId.Overlay.name,
            looper,
            PermissionManager.Priority.Mandatory
        )
        return if (featureProvider.isCompanionEnabled()) {
            ActFromBackgroundPermission(
                PermissionId.ActFromBackground.name,
                CompanionDeviceProvider.getInstance(context),
                overlayPermission
            )
        } else {
            overlayPermission
        }
    }

    private fun createNotificationsActionPermissions(looper: Looper): List<PermissionManager.FeaturePermission> {
        val perms = mutableListOf<PermissionManager.FeaturePermission>()
        perms.add(
            createOverlayPermission(looper)
        )
        return perms
    }

    /**
     * The list is empty when elevation is supported and the plugin is installed. Otherwise it
     * holds an Optional accessibility entry followed by the entry from createOverlayPermission.
     * Example: elevation supported but no plugin gives two entries.
     */
    private fun createMirroringPermissions(looper: Looper): List<PermissionManager.FeaturePermission> {
        val perms = mutableListOf<PermissionManager.FeaturePermission>()
        var isPluginAndSupported = false
        // The && short-circuits, so the plugin manager is looked up only when elevation is
        // supported.
        if (DeviceUtils.isElevationSupported() &&
            ElevationPluginManager.getInstance(context).isPluginInstalled
        ) {
            isPluginAndSupported = true
        }

        if (!isPluginAndSupported) {
            perms.add(
                AccessibilityServicePermission(
                    context,
                    PermissionId.AccessibilityService.name,
                    PermissionManager.Priority.Optional,
                    looper
                )
            )

            perms.add(
                createOverlayPermission(looper)
            )
        }
        return perms
    }

    /**
     * Adds the Overlay entry only when both the feature flag and ServiceRestrictionUtils call for
     * it. Either one being false gives an empty list. Unlike createOverlayPermission, no companion
     * wrapping happens here.
     */
    private fun createGeneralPermissions(looper: Looper): List<PermissionManager.FeaturePermission> {
        val perms = mutableListOf<PermissionManager.FeaturePermission>()
        if (featureProvider.isOverlayPermissionRequired() &&
            ServiceRestrictionUtils.needsOverlayPermission()
        ) {
            Logger.d(FeaturePermissionsFactoryTag, "registerGeneralPermissions() - needed overlay permission.")
            perms.add(
                OverlayPermission(
                    context,
                    createOverlayRequest(),
                    PermissionId.Overlay.name,
                    looper,
                    PermissionManager.Priority.Mandatory
                )
            )
        }
        return perms
    }

    /**
     * Empty unless the Bluetooth discovery flag is on, in which case it holds one Mandatory entry.
     */
    private fun createBluetoothPermissions(looper: Looper): List<PermissionManager.FeaturePermission> {
        val perms = mutableListOf<PermissionManager.FeaturePermission>()
        if (featureProvider.isBluetoothDiscoveryEnabled()) {
            perms.add(
                BluetoothDiscoveryPermission(
                    context,
                    PermissionId.BluetoothDiscovery.name,
                    PermissionManager.Priority.Mandatory,
                    looper
                )
            )
        }
        return perms
    }

    /**
     * Empty unless the diagnostics flag is on, in which case it holds one Optional usage-stats
     * entry.
     */
    private fun createDiagnosticsPermissions(looper: Looper): List<PermissionManager.FeaturePermission> {
        val perms = mutableListOf<PermissionManager.FeaturePermission>()
        if (featureProvider.isFeatureDiagnosticsEnabled()) {
            perms.add(
                UsageStatsPermission(
                    context,
                    PermissionId.UsageStats.name,
                    PermissionManager.Priority.Optional,
                    looper
                )
            )
        }
        return perms
    }

    /**
     * This when is an expression over the Feature enum, so it must stay exhaustive: a new Feature
     * value will not compile until it is listed here. Apps, Sharing and UNRECOGNIZED map to an
     * empty read-only list.
     */
    override fun resolvePermissions(feature: Feature, looper: Looper): List<PermissionManager.FeaturePermission> = when (feature) {
        Feature.Notifications -> createNotificationsPermissions(looper)
        Feature.Sms -> createSmsPermissions(looper)
        Feature.MissedCalls -> createMissedCallsPermissions(looper)
        Feature.Phonebook -> createPhonebookPermissions(looper)
        Feature.Storage -> createStoragePermissions(looper)
        Feature.Rotation -> createRotationPermissions(looper)
        Feature.General -> createGeneralPermissions(looper)
        Feature.Mirroring -> createMirroringPermissions(looper)
        Feature.BtPairing -> createBluetoothPermissions(looper)
        Feature.Diagnostics -> createDiagnosticsPermissions(looper)
        Feature.NotificationsAction -> createNotificationsActionPermissions(looper)
        Feature.Apps, Feature.Sharing, Feature.UNRECOGNIZED -> listOf()
    }
}
