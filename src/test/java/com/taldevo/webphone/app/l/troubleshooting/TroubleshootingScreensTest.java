package com.taldevo.webphone.app.l.troubleshooting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.app.l.troubleshooting.connection.ConnectionTroubleshootingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The troubleshooting screens open the system screens they name and hand on the store link. */
@RunWith(RobolectricTestRunner.class)
public class TroubleshootingScreensTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void notificationTroubleshootingOpensListenerSettings() {
        Activity activity = Robolectric.buildActivity(NotificationTroubleshootingActivity.class,
                new Intent(app, NotificationTroubleshootingActivity.class)).setup().get();
        // still in onboarding: the steps are shown
        assertTrue(activity.findViewById(R.id.stepsLayout).isShown());

        activity.findViewById(R.id.stepsLayout).findViewById(R.id.openSettingsFallbackButton).performClick();

        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void connectionTroubleshootingHandsOnStoreLink() {
        Activity activity = Robolectric.buildActivity(ConnectionTroubleshootingActivity.class,
                ConnectionTroubleshootingActivity.Companion.createIntent(app, true)).setup().get();

        activity.findViewById(R.id.storeLinkButton).performClick();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.web_app_store_link), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
