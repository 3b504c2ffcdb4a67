/*
 * Answers permission and system-setting questions for the setup flow and builds the permission
 * arrays to request. Array builders choose their members from feature flags. The has* checks pass
 * those arrays to hasPermissions, which needs every entry granted. Other checks query platform
 * services for location, power and overlays, and read the enabled-listeners setting and the
 * running-service list. SetupActivity uses getSmsPermissions when building the basic-permissions
 * request.
 */
package com.taldevo.webphone.setup;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.taldevo.common.services.permissions.PermissionChecks;
import com.taldevo.utils.ServiceRestrictionUtils;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.services.notifications.NotificationListenerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetupPermissions {

    private Context context;
    private FeatureFlags featureProvider;

    public SetupPermissions(Context context, FeatureFlags featureProvider) {
        this.context = context;
        this.featureProvider = featureProvider;
    }

    public boolean hasSetupPermissions() {
        return hasPermissions(getRequiredPermissions());
    }

    public boolean isFeatureAvailable() {
        // Returns the mandatory-permissions flag; no device capability is checked.
        return featureProvider.isBasicPermissionsMandatory();
    }

    public boolean isLocationEnabled(boolean devicePaired) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only Android 9 (P) needs location on. On any other version, or when a device is already
        // paired, this is true, and short-circuiting means locationManager is queried only on P.
        return (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) || locationManager.isLocationEnabled() || devicePaired;
    }

    /**
     * E.g. with both flags on: READ_EXTERNAL_STORAGE, then the SMS set. With both off the array is
     * empty, which hasPermissions treats as all granted.
     */
    public String[] getRequiredPermissions() {
        List<String> permissions = new ArrayList<>();

        if (featureProvider.isBasicPermissionsStorageEnabled()) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (featureProvider.isBasicPermissionsSmsEnabled()) {
            permissions.addAll(Arrays.asList(getSmsPermissions()));
        }
        return permissions.toArray(new String[0]);
    }

    public String[] getCallLogPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_CALL_LOG);

        return permissions.toArray(new String[0]);
    }

    public String[] getCameraPermissions() {
        return new String[] {Manifest.permission.CAMERA};
    }

    /**
     * Five fixed entries, or six when the phone-state flag is on.
     */
    public String[] getSmsPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.SEND_SMS);
        permissions.add(Manifest.permission.READ_SMS);
        permissions.add(Manifest.permission.RECEIVE_MMS);
        permissions.add(Manifest.permission.RECEIVE_SMS);
        permissions.add(Manifest.permission.READ_CONTACTS);
        if (featureProvider.isSmsWithPhoneStateEnabled()) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        return permissions.toArray(new String[0]);
    }

    /**
     * Same as getSmsPermissions without READ_CONTACTS; hasSmsAccess uses this, so contacts access
     * does not affect it.
     */
    public String[] getSmsPermissionsWithoutContacts() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.SEND_SMS);
        permissions.add(Manifest.permission.READ_SMS);
        permissions.add(Manifest.permission.RECEIVE_MMS);
        permissions.add(Manifest.permission.RECEIVE_SMS);
        if (featureProvider.isSmsWithPhoneStateEnabled()) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        return permissions.toArray(new String[0]);
    }

    public String[] getStoragePermissionArray() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public boolean isBatteryOptimizationIgnored() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Below M (API 23) this is false, and short-circuiting skips the PowerManager call there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public boolean isAndroidPieOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public boolean isOverlayPermitted(Context context) {
        // Needs both the overlay permission for the given context and overlay support on the
        // device.
        return PermissionChecks.hasOverlayPermission(context) && ServiceRestrictionUtils.isOverlaySupported();
    }

    public boolean hasCallLogAccess() {
        return hasPermissions(getCallLogPermissions());
    }

    public boolean hasCameraAccess() {
        return hasPermissions(Manifest.permission.CAMERA);
    }

    public boolean hasContactsAccess() {
        return hasPermissions(Manifest.permission.READ_CONTACTS);
    }

    public boolean isNotificationListenerEnabled() {
        String className = NotificationListenerImpl.class.getName();
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // Substring match of the flattened component name against the colon-separated setting
        // value; a null setting counts as not enabled.
        return flat != null && flat.contains(new ComponentName(context, className).flattenToString());
    }

    public boolean isNotificationServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for the whole list; entries are matched on class name alone.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotificationListenerImpl.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasSmsAccess() {
        return hasPermissions(getSmsPermissionsWithoutContacts());
    }

    public boolean hasPermissions(String... permissions) {
        // Returns false on the first permission not granted; an empty argument list returns true.
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean hasPhoneStatePermission() {
        // Same result as hasPermissions with READ_PHONE_STATE alone.
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasStorageAccess() {
        return hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public String[] getStoragePermissionList() {
        List<String> permissions = new ArrayList<>();

        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        return permissions.toArray(new String[0]);
    }
}
