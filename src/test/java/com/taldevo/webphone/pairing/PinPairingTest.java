package com.taldevo.webphone.pairing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.boarding.view.PinConnectActivity;
import com.taldevo.webphone.utils.CodeView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The PIN screen as the boarding's showPinPairing opens it. */
@RunWith(RobolectricTestRunner.class)
public class PinPairingTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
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
