package com.taldevo.webphone.app.boarding.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.app.boarding.onboarding.OnboardingActivity;
import com.taldevo.webphone.backend.auth.AuthStateManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.standin.StandInBackend;

/** The intro carousel turns its pages, and Continue with the terms ticked signs in against the backend and opens the onboarding. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    private StandInBackend backend;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @org.junit.Before
    public void mountExternalStorage() {
        // a device has shared storage; the app's media folders live there
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
    }

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    private IntroActivity start() {
        Application app = ApplicationProvider.getApplicationContext();
        return Robolectric.buildActivity(IntroActivity.class, new Intent(app, IntroActivity.class)).setup().get();
    }

    @Test
    public void pagesAdvanceByThemselves() {
        IntroActivity activity = start();
        ViewPager2 pager = activity.findViewById(R.id.introPager);
        assertEquals(7, pager.getAdapter().getItemCount());
        // outside Simplified Chinese the terms are only the checkbox, no dialog
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(IntroActivity.AUTO_SCROLL_DELAY_MS));

        assertTrue(pager.getCurrentItem() > 0);
    }

    private static void acceptTermsAndContinue(IntroActivity activity) {
        Button continueBtn = activity.findViewById(R.id.continueBtn);
        ((CheckBox) activity.findViewById(R.id.termsCheckbox)).performClick();
        assertTrue(continueBtn.isEnabled());
        continueBtn.performClick();
    }

    @Test
    public void continueWithTermsAcceptedSignsInAndOpensOnboarding() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        backend = TestBackend.start(app);
        IntroActivity activity = start();

        acceptTermsAndContinue(activity);
        TestBackend.waitFor(activity::isFinishing);

        assertTrue(AppPreferences.isWelcomeOnboardingDone(app));
        assertTrue(AuthStateManager.getInstance(app).getCurrentState().isAuthorized());
        assertEquals(1, backend.signal.devices.size());
        assertEquals(OnboardingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedSignInSaysSoAndOffersContinueAgain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        backend = TestBackend.start(app);
        backend.stop();
        IntroActivity activity = start();

        acceptTermsAndContinue(activity);
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(app.getString(R.string.signup_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.continueBtn).isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseLocaleAsksTermsInDialogAndAcceptKeepsIntro() {
        IntroActivity activity = start();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        CheckBox checkBox = activity.findViewById(R.id.termsCheckbox);
        assertTrue(checkBox.isChecked());
        assertFalse(checkBox.isShown());

        terms.findViewById(R.id.acceptButton).performClick();

        assertFalse(terms.isShowing());
        assertTrue(activity.findViewById(R.id.continueBtn).isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void declinedTermsCloseTheApp() {
        IntroActivity activity = start();

        ShadowDialog.getLatestDialog().findViewById(R.id.declineButton).performClick();

        assertTrue(activity.isFinishing());
    }
}
