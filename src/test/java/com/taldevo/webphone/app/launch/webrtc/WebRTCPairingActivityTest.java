package com.taldevo.webphone.app.launch.webrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.taldevo.webphone.AndroidKeyStoreStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The QR pairing screen takes a code through its injection broadcast and hands it to the pairing handler. */
@RunWith(RobolectricTestRunner.class)
public class WebRTCPairingActivityTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void injectedCodeReachesPairingHandler() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent start = new Intent(app, WebRTCPairingActivity.class)
                .putExtra(WebRTCPairingActivity.EXTRA_SHOW_SCAN_BRACKETS, true);
        // the device's camera, which the code reader opens
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        WebRTCPairingActivity activity = Robolectric.buildActivity(WebRTCPairingActivity.class, start).setup().get();

        // a web link is no pairing code: the handler answers "update required" (101)
        app.sendBroadcast(new Intent("com.taldevo.webphone.webrtc.INJECT_QR_CODE")
                .putExtra("qr", "https://w.company.example/pse"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(101, shadowOf(activity).getResultCode());
    }
}
