package com.taldevo.webphone.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.AppLauncher;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.backend.auth.AuthStateManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.standin.SignalRest;
import backend.standin.StandInBackend;

/** The welcome stage's continue button signs the app in anonymously and registers the device. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeRegisterTest {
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
    public void continueSignsInAndRegisters() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        backend = TestBackend.start(context);
        Activity activity = AppLauncher.launch().get();

        activity.findViewById(R.id.continueBtn).performClick();
        TestBackend.waitFor(() -> !backend.signal.devices.isEmpty());

        SignalRest.Device device = backend.signal.devices.values().iterator().next();
        AuthStateManager auth = AuthStateManager.getInstance(context);
        assertEquals("Android", device.os);
        assertEquals(auth.getSessionId(), device.sid);
        assertEquals(auth.getUserId(), device.accountId);
        assertTrue(backend.idp.session(auth.getCurrentState().getAccessToken()) != null);
    }
}
