package com.taldevo.webphone.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.boarding.logic.BoardingStageStore.BoardingStage;
import com.taldevo.webphone.boarding.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/** The battery optimization stage, with its feature switched on and the overlay permission held. */
@RunWith(RobolectricTestRunner.class)
public class BatteryOptimizationTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void pastNotificationAccess() throws Exception {
        BoardingFlow.pastBasicPermissions();
        BoardingFlow.done(BoardingStage.PERMISSIONS_NOTIFICATIONS);
        BoardingFlow.feature("permissions_battery_optimization", true);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void switchOff() throws Exception {
        BoardingFlow.feature("permissions_battery_optimization", false);
    }

    @Test
    public void exemptionGrantedMovesOnToScan() throws Exception {
        ActivityController<MainActivity> controller = BoardingFlow.launch();
        MainActivity activity = controller.get();

        BoardingFlow.click(activity, R.id.continueButton);
        Intent request = shadowOf((Application) BoardingFlow.context()).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:" + activity.getPackageName(), request.getDataString());

        shadowOf(activity.getSystemService(PowerManager.class))
                .setIgnoringBatteryOptimizations(activity.getPackageName(), true);
        BoardingFlow.returnTo(controller);

        assertNotNull(BoardingFlow.stage(activity).findViewById(R.id.open_scan_button));
    }
}
