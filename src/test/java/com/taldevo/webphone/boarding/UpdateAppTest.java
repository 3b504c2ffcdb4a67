package com.taldevo.webphone.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.boarding.logic.BoardingStageStore.BoardingStage;
import com.taldevo.webphone.boarding.view.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import store.StoreResolver;

/** Pairing answers "unsupported" (result 100): the update-app dialog opens the store. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void unsupportedPairingOpensTheStore() throws Exception {
        BoardingFlow.pastBasicPermissions();
        BoardingFlow.done(BoardingStage.PERMISSIONS_NOTIFICATIONS);
        BoardingFlow.grant(android.Manifest.permission.CAMERA);
        MainActivity activity = BoardingFlow.launch().get();
        BoardingFlow.click(activity, R.id.open_scan_button);
        ShadowActivity.IntentForResult pairing = shadowOf(activity).getNextStartedActivityForResult();

        shadowOf(activity).receiveResult(pairing.intent, 100, new Intent());
        ShadowLooper.idleMainLooper();
        WelcomeTest.pressDialogButton(activity.getString(R.string.update_app_button));

        Intent store = shadowOf((Application) BoardingFlow.context()).getNextStartedActivity();
        Intent expected = new StoreResolver(activity).getStoreIntent();
        assertEquals(expected.getAction(), store.getAction());
        assertEquals(expected.getData(), store.getData());
    }
}
