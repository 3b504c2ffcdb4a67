package com.taldevo.webphone.pairing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.backend.auth.AnonymousAuthHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.standin.IdentityProvider;
import backend.standin.StandInBackend;

/** With multi-account on, the scanning phone joins the account of the PC whose code it scanned. */
@RunWith(RobolectricTestRunner.class)
public class MultiAccountPairingTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private StandInBackend backend;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void restore() throws Exception {
        MultiAccountFlag.set(app, false);
        backend.stop();
    }

    @Test
    public void scannedPcCodeJoinsPcAccountAndPairsWithOwnerSid() throws Exception {
        backend = TestBackend.start(app);
        MultiAccountFlag.set(app, true);
        IdentityProvider.DeviceAuthorization pc = backend.idp.createPcUserCode();

        Activity screen = QrPairingTest.scan("https://localhost/?t=" + pc.userCode());
        TestBackend.waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(pc.session().sid, shadowOf(screen).getResultIntent().getStringExtra("EXTRA_PAIRED_SID"));
        assertEquals(pc.session().account.id, new AnonymousAuthHelper(app).getUserId());
    }
}
