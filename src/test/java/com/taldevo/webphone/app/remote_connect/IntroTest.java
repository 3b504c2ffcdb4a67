package com.taldevo.webphone.app.remote_connect;

import static com.taldevo.webphone.app.remote_connect.RemoteConnectScreens.app;
import static com.taldevo.webphone.app.remote_connect.RemoteConnectScreens.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.CheckBox;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.backend.url.UrlProviderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.standin.StandInBackend;

/** Intro step: continue is offered once the terms are ticked and signs in, moving on for good; a failed sign-in says so and stays. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    private StandInBackend backend;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void setUp() throws Exception {
        RemoteConnectScreens.freshProcess();
        backend = TestBackend.start(app());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void termsTickedContinueSignsInAndAFailureIsShown() throws Exception {
        backend.handle("/down-idp/", exchange -> StandInBackend.respond(exchange, 503, "text/plain", ""));
        new UrlProviderFactory().createUrlProvider(app()).setIdpUrl(backend.url() + "down-idp/.well-known/openid-configuration");
        RemoteConnectActivity activity = RemoteConnectScreens.open();
        Button next = activity.findViewById(R.id.continueButton);
        CheckBox terms = activity.findViewById(R.id.termsCheckBox);
        terms.performClick();
        terms.performClick();
        assertFalse(next.isEnabled());

        terms.performClick();
        assertTrue(next.isEnabled());
        next.performClick();

        RemoteConnectScreens.await("the sign-in to fail", () -> app().getString(R.string.signup_failed).equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertTrue(next.isEnabled());
        assertFalse(RemoteConfig.INSTANCE.isTermsAccepted());
    }

    @Test
    public void signedInMovesOnToThePhoneNumberAndOnceBoardedTheIntroIsPassed() throws Exception {
        RemoteConnectActivity activity = RemoteConnectScreens.open();
        ((CheckBox) activity.findViewById(R.id.termsCheckBox)).performClick();
        activity.findViewById(R.id.continueButton).performClick();

        RemoteConnectScreens.await("the phone number step", () -> activity.findViewById(R.id.etPhoneNumber) != null);
        assertTrue(RemoteConfig.INSTANCE.isTermsAccepted());

        // the later steps done too, a new visit goes straight to the session search
        AppPreferences.setPhoneNumber(app(), "+33612345678");
        RemoteConfig.INSTANCE.setPageCompleted(RemoteConnectView.RemoteConnectStep.CONTACTS, true);
        RemoteConfig.INSTANCE.setPageCompleted(RemoteConnectView.RemoteConnectStep.DONE, true);
        assertNotNull(RemoteConnectScreens.open().findViewById(R.id.btnSearch));
    }
}
