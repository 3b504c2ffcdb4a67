package com.taldevo.webphone.app.remote_connect;

import static com.taldevo.webphone.app.remote_connect.RemoteConnectScreens.app;
import static com.taldevo.webphone.app.remote_connect.RemoteConnectScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webphone.setup.telephony.SmsReceiver;
import com.taldevo.webphone.utils.CodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import backend.standin.StandInBackend;

/** SMS step: the phone API texts a code, the code typed is verified and the flow moves on; a number already verified skips entry; a wrong code says so. */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeTest {
    private static final String NUMBER = "+33612345678";
    private StandInBackend backend;
    private ShadowPausedLooper playServices;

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
        if (playServices != null) {
            playServices.unPause();
        }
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

    /**
     * Play services is not on this host: its API thread fails every request, and the failure would stop the retriever.
     * Held after a first answer, it leaves the retriever listening as on a phone that has Play services.
     */
    private static ShadowPausedLooper holdPlayServices() throws InterruptedException {
        Task<Void> probe = SmsRetriever.getClient(app()).startSmsRetriever();
        RemoteConnectScreens.await("Play services' answer", probe::isComplete);
        Looper api = ShadowLooper.getAllLoopers().stream()
                .filter(looper -> "GoogleApiHandler".equals(looper.getThread().getName())).findFirst().orElseThrow();
        ShadowPausedLooper held = Shadow.extract(api);
        held.pause();
        return held;
    }

    @Test
    public void retrievedSmsFillsTheCodeAndIsVerifiedOnce() throws Exception {
        playServices = holdPlayServices();
        RemoteConnectActivity activity = numberEntered();
        RemoteConnectScreens.await("the code to be texted", () -> backend.phone.sentCode(NUMBER) != null);
        String code = backend.phone.sentCode(NUMBER);
        RemoteConnectScreens.await("the SMS retriever listening", () -> shadowOf(app()).getRegisteredReceivers().stream()
                .anyMatch(receiver -> receiver.broadcastReceiver instanceof SmsReceiver));

        // as Play services, which holds the retriever's send permission, hands the app the SMS it retrieved
        shadowOf(app()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        app().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your code is " + code + "\nFA+9qCX9VSu"));

        RemoteConnectScreens.await("the contacts step", () -> activity.findViewById(R.id.skipButton) != null);
        assertTrue(backend.phone.isVerified(AuthStateManager.getInstance(app()).getUserId(), NUMBER));
        assertEquals(1, backend.phone.verifyRequests.get());
        assertNull(ShadowToast.getLatestToast());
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
