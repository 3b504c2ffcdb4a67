package com.taldevo.webphone.boarding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.boarding.logic.BoardingStageStore.BoardingStage;
import com.taldevo.webphone.boarding.view.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The basic permissions stage: the runtime permissions SetupPermissions lists, and each answer. */
@RunWith(RobolectricTestRunner.class)
public class BasicPermissionsTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void pastWelcome() {
        BoardingFlow.signIn();
        BoardingFlow.done(BoardingStage.WELCOME);
    }

    @Test
    public void grantedMovesOnToNotificationAccess() throws Exception {
        MainActivity activity = BoardingFlow.launch().get();

        BoardingFlow.click(activity, R.id.primary_button);
        ShadowActivity.PermissionsRequest request = BoardingFlow.answer(activity, true, false);

        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertNotNull(BoardingFlow.stage(activity).findViewById(R.id.subtitleText));
    }

    @Test
    public void deniedExplainsWhyThePermissionIsNeeded() throws Exception {
        MainActivity activity = BoardingFlow.launch().get();

        BoardingFlow.click(activity, R.id.primary_button);
        BoardingFlow.answer(activity, false, true);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(WelcomeTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.permission_is_required)));
        WelcomeTest.pressDialogButton(activity.getString(R.string.dialog_btn_ok));
        assertNotNull(BoardingFlow.stage(activity).findViewById(R.id.primary_button));
    }

    @Test
    public void neverAskAgainOpensTheAppSettings() throws Exception {
        MainActivity activity = BoardingFlow.launch().get();

        BoardingFlow.click(activity, R.id.primary_button);
        BoardingFlow.answer(activity, false, false);
        BoardingFlow.click(activity, R.id.primary_button);

        Intent opened = shadowOf((Application) BoardingFlow.context()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:" + activity.getPackageName(), opened.getDataString());
    }
}
