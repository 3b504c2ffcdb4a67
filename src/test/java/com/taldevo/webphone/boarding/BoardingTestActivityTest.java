package com.taldevo.webphone.boarding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.boarding.view.BoardingTestActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The backend URL switcher opens with the default endpoints chosen. */
@RunWith(RobolectricTestRunner.class)
public class BoardingTestActivityTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void opensWithDefaultEndpoints() {
        BoardingTestActivity activity = Robolectric.buildActivity(BoardingTestActivity.class).setup().get();

        assertTrue(((RadioButton) activity.findViewById(R.id.rbIdpDefault)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.rbSignalDefault)).isChecked());
        assertFalse(activity.findViewById(R.id.inputOtherIdp).isEnabled());
    }
}
