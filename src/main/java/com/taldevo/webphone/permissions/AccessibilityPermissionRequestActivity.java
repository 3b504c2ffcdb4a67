/*
 * Opens system accessibility settings so the user can enable the app's accessibility service. The
 * window may show over the lock screen, turns the screen on and keeps it on. When
 * ServiceRestrictionUtils reports a restriction, the installed-services screen named by
 * installedServiceAction is tried first. Any Exception or Error thrown while starting it falls
 * back to the generic accessibility settings.
 */
package com.taldevo.webphone.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.taldevo.utils.ServiceRestrictionUtils;

public class AccessibilityPermissionRequestActivity extends Activity {
    /**
     * A custom intent action: if no activity handles it, startActivity throws
     * ActivityNotFoundException, and the catch in onCreate turns that into the generic fallback.
     */
    public static final String installedServiceAction = "com.samsung.accessibility.installed_service";

    public static class ExtraKeys {
        public static final String setupStateKey = "setupState";
    }

    private void openAccessibilitySettings() {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 0);
    }

    private void openInstalledServiceSettings() {
        Intent intent = new Intent(installedServiceAction);
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        if (ServiceRestrictionUtils.isRestricted(getApplicationContext())) {
            // fall back to the generic accessibility settings if the dedicated screen can't be opened
            try {
                openInstalledServiceSettings();
            } catch (Exception | Error e) {
                openAccessibilitySettings();
            }
        } else {
            openAccessibilitySettings();
        }
    }
}
