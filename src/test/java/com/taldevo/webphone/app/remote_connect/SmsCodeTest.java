package com.taldevo.webphone.app.remote_connect;

import static com.taldevo.webphone.app.remote_connect.RemoteConnectScreens.app;
import static com.taldevo.webphone.app.remote_connect.RemoteConnectScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webphone.utils.CodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.standin.StandInBackend;

/** SMS step: the phone API texts a code, the code typed is verified and the flow moves on; a number already verified skips entry; a wrong code says so. */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeTest {
    private static final String NUMBER = "+33612345678";
    private StandInBackend backend;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void setUp() throws Exception {
        RemoteConnectScreens.freshProcess();
        shadowOf(app().getSystemService(TelephonyManager.class)).setNetworkCountryIso("fr");
        backend = TestBackend.start(app());
        TestBackend.signIn(app());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The phone number step as the intro leads to it, the number entered and the SMS step awaiting its code. */
    private RemoteConnectActivity numberEntered() throws InterruptedException {
        RemoteConnectActivity activity = RemoteConnectScreens.open();
        activity.navigateTo(RemoteConnectView.RemoteConnectStep.PHONE_INPUT);
        idle();
        ((EditText) activity.findViewById(R.id.etPhoneNumber)).setText("6 12 34 56 78");
        activity.findViewById(R.id.btnOk).performClick();
        return activity;
    }

    private static void type(RemoteConnectActivity activity, String code) {
        CodeView view = activity.findViewById(R.id.codeView);
        for (int i = 0; i < code.length(); i++) {
            view.getEditText(i).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void typedCodeIsVerifiedAndAVerifiedNumberSkipsEntry() throws Exception {
        RemoteConnectActivity activity = numberEntered();
        RemoteConnectScreens.await("the code to be texted", () -> backend.phone.sentCode(NUMBER) != null);
        type(activity, backend.phone.sentCode(NUMBER));

        RemoteConnectScreens.await("the contacts step", () -> activity.findViewById(R.id.skipButton) != null);
        assertTrue(backend.phone.isVerified(AuthStateManager.getInstance(app()).getUserId(), NUMBER));
        assertEquals(NUMBER, AppPreferences.getPhoneNumber(app()));

        // a new sign-in forgets the stored number; the phone API still knows it verified
        AppPreferences.clearPhoneNumber(app());
        RemoteConnectActivity again = numberEntered();
        RemoteConnectScreens.await("the contacts step", () -> again.findViewById(R.id.skipButton) != null);
        assertNull(backend.phone.sentCode(NUMBER));
        assertEquals(NUMBER, AppPreferences.getPhoneNumber(app()));
    }

    @Test
    public void wrongCodeShowsItsErrorAndReturnsToTheNumber() throws Exception {
        RemoteConnectActivity activity = numberEntered();
        RemoteConnectScreens.await("the code to be texted", () -> backend.phone.sentCode(NUMBER) != null);
        type(activity, backend.phone.sentCode(NUMBER).equals("000000") ? "111111" : "000000");

        RemoteConnectScreens.await("the wrong code message",
                () -> app().getString(R.string.london_verification_wrong_code).equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertTrue(activity.findViewById(R.id.etPhoneNumber) != null);
        assertNull(AppPreferences.getPhoneNumber(app()));
        assertFalse(backend.phone.isVerified(AuthStateManager.getInstance(app()).getUserId(), NUMBER));
    }
}
