package com.taldevo.webphone.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.boarding.view.PinConnectActivity;
import com.taldevo.webphone.utils.CodeView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.standin.IdentityProvider;
import backend.standin.StandInBackend;

/** The PIN screen as the boarding's showPinPairing opens it. */
@RunWith(RobolectricTestRunner.class)
public class PinPairingTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void pcCodeTypedPairsWithItsSid() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        StandInBackend backend = TestBackend.start(context);
        try {
            TestBackend.signIn(context);
            IdentityProvider.DeviceAuthorization pc = backend.idp.createPcUserCode();
            PinConnectActivity activity = Robolectric.buildActivity(PinConnectActivity.class).setup().get();

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PinConnectActivity.KEYBOARD_DELAY_MS));

            // typed on the keyboard the screen opened, as the PC shows it, into the focused field
            String typed = pc.userCode().replace("-", "");
            for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(typed.toCharArray())) {
                activity.dispatchKeyEvent(key);
            }
            assertEquals(typed, ((CodeView) activity.findViewById(R.id.pinCodeView)).getCode());
            activity.findViewById(R.id.buttonsLayout).findViewById(R.id.primaryButton).performClick();
            TestBackend.waitFor(activity::isFinishing);

            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(pc.session().sid, shadowOf(activity).getResultIntent().getStringExtra("EXTRA_PAIRED_SID"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void incompleteCodeIsRefused() {
        PinConnectActivity activity = Robolectric.buildActivity(PinConnectActivity.class).setup().get();
        CodeView code = activity.findViewById(R.id.pinCodeView);
        Button connect = activity.findViewById(R.id.buttonsLayout).findViewById(R.id.primaryButton);

        for (int i = 0; i < 7; i++) {
            code.getEditText(i).setText("A");
        }
        assertFalse(connect.isEnabled());

        code.getEditText(7).setText("B");
        assertTrue(connect.isEnabled());
    }
}
