package com.taldevo.webphone.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.boarding.view.MainActivity;
import com.taldevo.webphone.renriTro.view.RenriTroActivity;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.standin.IdentityProvider;
import backend.standin.StandInBackend;

/** The boarding activity handed the QR screen's result of a real pairing. */
@RunWith(RobolectricTestRunner.class)
public class BoardingAfterPairingTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private StandInBackend backend;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void pairedSidIsStoredAndShareFeedShown() throws Exception {
        backend = TestBackend.start(app);
        TestBackend.signIn(app);
        IdentityProvider.DeviceAuthorization pc = backend.idp.createPcUserCode();
        MainActivity boarding = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        boarding.startScanning();
        Intent scan = shadowOf(boarding).getNextStartedActivityForResult().intent;
        Activity scanner = QrPairingTest.scan(scan, "https://localhost/?t=" + pc.userCode());
        TestBackend.waitFor(scanner::isFinishing);

        shadowOf(boarding).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        assertEquals(pc.session().sid, new DefaultPairingStore().getDeviceId());
        assertEquals(RenriTroActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(boarding.isFinishing());
    }
}
