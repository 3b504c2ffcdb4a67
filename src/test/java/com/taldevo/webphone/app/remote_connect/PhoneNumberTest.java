package com.taldevo.webphone.app.remote_connect;

import static com.taldevo.webphone.app.remote_connect.RemoteConnectScreens.app;
import static com.taldevo.webphone.app.remote_connect.RemoteConnectScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.AppPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Phone number step: the number is normalised for the chosen country; one libphonenumber rejects is refused. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void setUp() {
        RemoteConnectScreens.freshProcess();
        shadowOf(app().getSystemService(TelephonyManager.class)).setNetworkCountryIso("gb");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void numberIsNormalisedForTheChosenCountryAndAnInvalidOneIsRefused() {
        RemoteConnectActivity activity = RemoteConnectScreens.open();
        // the intro moves on to this step once signed in
        activity.navigateTo(RemoteConnectView.RemoteConnectStep.PHONE_INPUT);
        idle();
        EditText number = activity.findViewById(R.id.etPhoneNumber);
        assertEquals("44", ((EditText) activity.findViewById(R.id.kbCountryCode)).getText().toString());

        number.setText("12345");
        activity.findViewById(R.id.btnOk).performClick();
        assertEquals(app().getString(R.string.london_verification_invalid_phone), ShadowToast.getTextOfLatestToast());
        assertNull(AppPreferences.getTempPhoneNumber(app()));

        Spinner countries = activity.findViewById(R.id.spinnerCountryCode);
        countries.setSelection(((ArrayAdapter<String>) countries.getAdapter()).getPosition("France"));
        idle();
        assertEquals("33", ((EditText) activity.findViewById(R.id.kbCountryCode)).getText().toString());
        number.setText("6 12 34 56 78");
        activity.findViewById(R.id.btnOk).performClick();

        // kept for the SMS step, which the activity now builds
        assertEquals("+33612345678", AppPreferences.getTempPhoneNumber(app()));
    }

    @Test
    public void noNetworkCountryStartsOnTheUs() {
        shadowOf(app().getSystemService(TelephonyManager.class)).setNetworkCountryIso("");
        RemoteConnectActivity activity = RemoteConnectScreens.open();
        activity.navigateTo(RemoteConnectView.RemoteConnectStep.PHONE_INPUT);
        idle();
        assertEquals("1", ((EditText) activity.findViewById(R.id.kbCountryCode)).getText().toString());
    }
}
