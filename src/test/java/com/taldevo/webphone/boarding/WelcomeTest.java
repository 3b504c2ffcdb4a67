package com.taldevo.webphone.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.boarding.view.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

/** The welcome stage: the terms line's links, the privacy dialog, and the reject path. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void termsLinkOpensTermsOfUse() throws Exception {
        MainActivity activity = BoardingFlow.launch().get();

        tapLink(activity, activity.getString(R.string.eula));

        Intent opened = shadowOf((Application) BoardingFlow.context()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(activity.getString(R.string.terms_of_use_link), opened.getDataString());
    }

    @Test
    public void privacyLinkOpensPolicyAfterTheDialog() throws Exception {
        MainActivity activity = BoardingFlow.launch().get();

        tapLink(activity, activity.getString(R.string.hpqd_privacy_policy));
        pressDialogButton(activity.getString(R.string.paris_privacy_dialog_ok));

        Intent opened = shadowOf((Application) BoardingFlow.context()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_link), opened.getDataString());
    }

    @Test
    public void chineseLocaleAsksReportingOptInAndRejectLeaves() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        try {
            MainActivity activity = BoardingFlow.launch().get();

            pressDialogButton(activity.getString(R.string.reporting_permission_deny_action));
            assertTrue(AppPreferences.isReportingPermissionAsked(activity));

            View reject = BoardingFlow.stage(activity).findViewById(R.id.boarding_reject_btn);
            assertTrue(reject.isShown());
            reject.performClick();
            assertTrue(activity.isFinishing());
        } finally {
            Locale.setDefault(before);
        }
    }

    private static void tapLink(MainActivity activity, String label) {
        TextView terms = BoardingFlow.stage(activity).findViewById(R.id.boarding_txt_terms);
        Spanned text = (Spanned) terms.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(label)) {
                span.onClick(terms);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no link spans \"" + label + "\" in " + text);
    }

    /** Presses the button with this label in the dialog on screen. */
    static void pressDialogButton(String label) {
        View button = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        if (button == null) {
            fail("no button \"" + label + "\" in the dialog");
        }
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View findText(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
