package com.taldevo.webphone.app.flow.boarding.onboarding.pinconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.utils.CodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.standin.IdentityProvider;
import backend.standin.StandInBackend;

/** The signed-in phone types the PC's code, confirms it twice, and the screen returns the PC's session. */
@RunWith(RobolectricTestRunner.class)
public class PinConnectActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private StandInBackend backend;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void signedIn() throws Exception {
        backend = TestBackend.start(app);
        TestBackend.signIn(app);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Opens the screen as the home screen does, types the code, confirms it and waits for the result. */
    private PinConnectActivity enter(String pin) throws InterruptedException {
        PinConnectActivity activity = Robolectric.buildActivity(PinConnectActivity.class,
                new Intent(app, PinConnectActivity.class)).setup().get();
        View connect = activity.findViewById(R.id.connectButton);
        assertFalse(connect.isEnabled());
        CodeView code = activity.findViewById(R.id.codeView);
        for (int i = 0; i < pin.length(); i++) code.getEditText(i).setText(pin.substring(i, i + 1));
        assertTrue(connect.isEnabled());

        connect.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.secondaryButton).performClick();
        TestBackend.waitFor(activity::isFinishing);
        return activity;
    }

    @Test
    public void pcCodePairsAndReturnsItsSession() throws Exception {
        IdentityProvider.DeviceAuthorization pc = backend.idp.createPcUserCode();

        PinConnectActivity activity = enter(pc.userCode().replace("-", ""));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(pc.session().sid, shadowOf(activity).getResultIntent().getStringExtra("EXTRA_PAIRED_SID"));
    }

    @Test
    public void unknownCodeFailsWithHandlerType() throws Exception {
        PinConnectActivity activity = enter("BCDFGHJK");

        assertEquals(99, shadowOf(activity).getResultCode());
        assertEquals("URI", shadowOf(activity).getResultIntent().getStringExtra("EXTRA_CODE_HANDLER"));
    }
}
