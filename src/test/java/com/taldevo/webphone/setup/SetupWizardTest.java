package com.taldevo.webphone.setup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.ClassicScreens;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webphone.services.notifications.NotificationListenerImpl;
import com.taldevo.webphone.setup.accessNotifications.AccessNotificationsFragment;
import com.taldevo.webphone.setup.overlayPermission.OverlayAccessMonitorService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

import backend.standin.SignalRest;
import backend.standin.StandInBackend;

/** The setup wizard as MainActivity2 starts it: each step gives way once its grant is there. */
@RunWith(RobolectricTestRunner.class)
public class SetupWizardTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    private void clickStep(Activity activity) {
        ShadowLooper.idleMainLooper();
        ClassicScreens.button(activity.findViewById(R.id.fragmentPlaceHolder)).performClick();
    }

    @Test
    public void welcomeSignsInRegistersDeviceAndMovesOn() throws Exception {
        StandInBackend backend = TestBackend.start(app);
        try {
            SetupActivity activity =
                    Robolectric.buildActivity(SetupActivity.class, new Intent(app, SetupActivity.class)).setup().get();

            clickStep(activity);
            TestBackend.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentPlaceHolder)
                    instanceof basicpermissions.BasicPermissionsFragment);

            SignalRest.Device device = backend.signal.devices.values().iterator().next();
            assertEquals(AuthStateManager.getInstance(app).getSessionId(), device.sid);
            assertTrue(AppPreferences.isWelcomeOnboardingDone(app));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void stepsMoveOnWhenGrantedAndWizardEndsOk() {
        AppPreferences.setWelcomeOnboarding(app, true);
        ActivityController<SetupActivity> wizard =
                Robolectric.buildActivity(SetupActivity.class, new Intent(app, SetupActivity.class)).setup();
        SetupActivity activity = wizard.get();

        clickStep(activity);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        clickStep(activity);
        Intent monitor = shadowOf(app).getNextStartedService();
        assertEquals(OverlayAccessMonitorService.class.getName(), monitor.getComponent().getClassName());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildService(OverlayAccessMonitorService.class, monitor).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(SetupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        wizard.pause().resume();

        clickStep(activity);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationListenerAccessGranted(new ComponentName(app, NotificationListenerImpl.class), true);
        wizard.pause().resume();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationStepPausesAfterRecreate() {
        AppPreferences.setWelcomeOnboarding(app, true);
        AppPreferences.setSimplePermissionsOnboarding(app, true);
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<SetupActivity> wizard =
                Robolectric.buildActivity(SetupActivity.class, new Intent(app, SetupActivity.class)).setup();
        ShadowLooper.idleMainLooper();

        wizard.recreate().pause();

        assertTrue(wizard.get().getSupportFragmentManager().findFragmentById(R.id.fragmentPlaceHolder)
                instanceof AccessNotificationsFragment);
    }

    @Test
    public void deniedMandatoryBasicPermissionKeepsStep() {
        AppPreferences.setWelcomeOnboarding(app, true);
        SetupActivity activity =
                Robolectric.buildActivity(SetupActivity.class, new Intent(app, SetupActivity.class)).setup().get();

        clickStep(activity);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        assertEquals(false, AppPreferences.isSimplePermissionsOnboarding(app));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentPlaceHolder)
                instanceof basicpermissions.BasicPermissionsFragment);
    }
}
