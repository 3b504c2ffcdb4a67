package com.taldevo.webphone.pairing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.app.support.aux_session.AuxSessionService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The QR screen as SupportMainActivity opens it for an aux session. */
@RunWith(RobolectricTestRunner.class)
public class AuxPairingTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void auxCodeConnectsAuxSessionAndPairs() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, WebRTCPairingActivity.class)
                .putExtra("EXTRAS_SHOW_TITLE", true)
                .putExtra("EXTRAS_SHOW_DIALOG", false)
                .putExtra("EXTRAS_AUX_SESSION", true);
        Activity activity = QrPairingTest.scan(intent, "https://localhost/aux/room42?mode=view");

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AuxSessionService.class.getName(), started.getComponent().getClassName());
        assertEquals("room42", started.getStringExtra("com.taldevo.webphone.support.aux_session.EXTRA_ROOM_ID"));
        assertEquals("view", started.getStringExtra("com.taldevo.webphone.support.aux_session.EXTRA_MODE"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("EXTRA_PAIRED_SID"));
    }
}
