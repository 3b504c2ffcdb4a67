package com.taldevo.webphone.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.hp.quickdrop.R;
import com.taldevo.setup.NotificationAccessChecker;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.boarding.view.MainActivity;
import com.taldevo.webphone.boarding.view.NotificationPermissionActivity;
import com.taldevo.webphone.services.notifications.NotificationListenerImpl;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

/** The notification-listener stage, on a plain device and on one that restricts listeners. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAccessTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void pastBasicPermissions() {
        BoardingFlow.pastBasicPermissions();
    }

    @Test
    public void accessGrantedInSettingsMovesOnToScan() throws Exception {
        ActivityController<MainActivity> controller = BoardingFlow.launch();
        MainActivity activity = controller.get();

        BoardingFlow.click(activity, R.id.primaryButton);
        Intent opened = shadowOf((Application) BoardingFlow.context()).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, opened.getAction());

        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(activity, NotificationListenerImpl.class).flattenToString());
        BoardingFlow.returnTo(controller);

        assertNotNull(BoardingFlow.stage(activity).findViewById(R.id.open_scan_button));
    }

    @Test
    public void restrictedDeviceGuidesThroughAutostartThenSkips() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        ActivityController<MainActivity> controller = BoardingFlow.launch();
        Application app = (Application) BoardingFlow.context();

        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationPermissionActivity.class.getName(), guide.getComponent().getClassName());
        ActivityController<NotificationPermissionActivity> screen =
                Robolectric.buildActivity(NotificationPermissionActivity.class, guide).setup();
        NotificationPermissionActivity permissions = screen.get();
        View notifications = permissions.findViewById(R.id.notificationsButton);
        assertFalse(notifications.isEnabled());

        permissions.findViewById(R.id.autoStartButton).performClick();
        assertEquals(NotificationAccessChecker.AUTOSTART_INTENT.getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());
        screen.pause().resume();
        assertTrue(notifications.isEnabled());
        notifications.performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());

        permissions.findViewById(R.id.skipButton).performClick();
        assertTrue(permissions.isFinishing());
        BoardingFlow.returnTo(controller);
        assertNotNull(BoardingFlow.stage(controller.get()).findViewById(R.id.open_scan_button));
    }
}
