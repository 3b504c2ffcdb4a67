package com.taldevo.webphone.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import backend.standin.IdentityProvider;
import backend.standin.StandInBackend;

/**
 * The QR pairing screen as the boarding's SCAN stage opens it; the camera is replaced by the
 * screen's own QR injection broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class QrPairingTest {
    static final String INJECT_QR_CODE = "com.taldevo.webphone.webrtc.INJECT_QR_CODE";

    private StandInBackend backend;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void startBackend() throws Exception {
        backend = TestBackend.start(ApplicationProvider.getApplicationContext());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The intent boarding.view.MainActivity.startScanning builds. */
    static Intent scannerIntent() {
        return new Intent(ApplicationProvider.getApplicationContext(), WebRTCPairingActivity.class)
                .putExtra(WebRTCPairingActivity.EXTRAS_SHOW_SCAN_BRACKETS_KEY, true)
                .putExtra(WebRTCPairingActivity.EXTRA_SHOW_QR_CODE_NOT_FOUND_TROUBLESHOOT_KEY, true);
    }

    /** Opens the screen on a device with a back camera, whose frames are never read here. */
    static Activity openScanner(Intent intent) {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        return Robolectric.buildActivity(WebRTCPairingActivity.class, intent).setup().get();
    }

    static Activity scan(Intent intent, String payload) {
        Activity activity = openScanner(intent);
        activity.sendBroadcast(new Intent(INJECT_QR_CODE).putExtra("qr", payload));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Activity scan(String payload) {
        return scan(scannerIntent(), payload);
    }

    @Test
    public void pcCodeScannedPairsWithItsSid() throws Exception {
        TestBackend.signIn(ApplicationProvider.getApplicationContext());
        IdentityProvider.DeviceAuthorization pc = backend.idp.createPcUserCode();

        Activity screen = scan("https://localhost/?t=" + pc.userCode());
        TestBackend.waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(pc.session().sid, shadowOf(screen).getResultIntent().getStringExtra("EXTRA_PAIRED_SID"));
    }

    @Test
    public void payloadOfUnsupportedKindGives100() {
        Activity screen = scan("https://localhost/?tm=ab12-cd34");

        assertTrue(screen.isFinishing());
        assertEquals(100, shadowOf(screen).getResultCode());
    }

    @Test
    public void updateRequiredLinkGives101() {
        Activity screen = scan("https://w.company.example/pse");

        assertTrue(screen.isFinishing());
        assertEquals(101, shadowOf(screen).getResultCode());
    }

    @Test
    public void failingCodeGives99WithHandlerAndError() {
        ShadowActivity screen = shadowOf(scan("https://localhost/?x=ab12-cd34"));

        assertEquals(99, screen.getResultCode());
        assertEquals("URI", screen.getResultIntent().getStringExtra("EXTRA_CODE_HANDLER"));
        assertEquals("GeneralError", screen.getResultIntent().getStringExtra("EXTRA_ERROR_NAME"));
    }

    @Test
    public void qrNotFoundTappedCancelsWithItsExtra() {
        Activity activity = openScanner(scannerIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WebRTCPairingActivity.FOCUS_RETRY_DELAY_MS));

        activity.findViewById(R.id.qr_not_found_alert).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent()
                .getBooleanExtra(WebRTCPairingActivity.EXTRAS_QR_CODE_NOT_FOUND_DIALOG_CLICKED_KEY, false));
    }
}
