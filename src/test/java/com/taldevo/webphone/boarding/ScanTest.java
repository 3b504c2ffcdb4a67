package com.taldevo.webphone.boarding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.boarding.logic.BoardingStageStore.BoardingStage;
import com.taldevo.webphone.boarding.view.MainActivity;
import com.taldevo.webphone.boarding.view.PinConnectActivity;
import com.taldevo.webphone.pairing.WebRTCPairingActivity;
import com.taldevo.webphone.renriTro.view.RenriTroActivity;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The scan stage hands over to the pairing screens; a paired device finishes boarding. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void pastNotificationAccess() {
        BoardingFlow.pastBasicPermissions();
        BoardingFlow.done(BoardingStage.PERMISSIONS_NOTIFICATIONS);
    }

    @Test
    public void scanAsksForTheCameraThenOpensThePairingScreen() throws Exception {
        MainActivity activity = BoardingFlow.launch().get();

        BoardingFlow.click(activity, R.id.open_scan_button);
        ShadowActivity.PermissionsRequest request = BoardingFlow.answer(activity, true, false);

        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        ShadowActivity.IntentForResult pairing = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebRTCPairingActivity.class.getName(), pairing.intent.getComponent().getClassName());
        assertEquals(MainActivity.PAIRING_REQUEST_CODE, pairing.requestCode);
        assertTrue(pairing.intent.getBooleanExtra("EXTRA_SHOW_QR_CODE_NOT_FOUND_TROUBLESHOOT", false));
    }

    @Test
    public void pairingScreenBannerReadsWithoutPlaceholder() throws Exception {
        MainActivity activity = BoardingFlow.launch().get();
        BoardingFlow.click(activity, R.id.open_scan_button);
        BoardingFlow.answer(activity, true, false);
        Intent pairing = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);

        WebRTCPairingActivity screen = Robolectric.buildActivity(WebRTCPairingActivity.class, pairing).setup().get();

        TextView banner = screen.findViewById(R.id.whereToFindTxv);
        assertFalse(banner.getText().toString().contains("%1$s"));
    }

    @Test
    public void pinOpensThePinScreen() throws Exception {
        MainActivity activity = BoardingFlow.launch().get();

        BoardingFlow.click(activity, R.id.pin_pairing_button);

        ShadowActivity.IntentForResult pairing = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PinConnectActivity.class.getName(), pairing.intent.getComponent().getClassName());
        assertEquals(MainActivity.PAIRING_REQUEST_CODE, pairing.requestCode);
    }

    @Test
    public void pairedDeviceCompletesBoarding() throws Exception {
        new DefaultPairingStore().setToken("pc-1");

        MainActivity activity = BoardingFlow.launch().get();

        Intent next = shadowOf((Application) BoardingFlow.context()).getNextStartedActivity();
        assertEquals(RenriTroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
