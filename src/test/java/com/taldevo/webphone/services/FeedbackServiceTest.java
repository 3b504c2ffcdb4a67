package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.taldevo.proto.rpc.services.feedback.TriggerFeedbackRequest;
import com.taldevo.proto.rpc.services.feedback.TriggerFeedbackResponse;
import com.taldevo.report.analytics.Analytics;
import com.taldevo.webphone.services.feedback.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FeedbackServiceTest extends LiveSessionBase {

    /** The PC asks for feedback; the app starts the rate-us screen, which shows its dialog. */
    private AlertDialog requestFeedback() throws Exception {
        TriggerFeedbackResponse response = pc.call("feedback.Feedback.triggerFeedback", TriggerFeedbackRequest.getDefaultInstance(),
                TriggerFeedbackResponse.parser());
        assertTrue(response.getDidTriggerFeedback());
        pump();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(FeedbackActivity.class, started).setup();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pcRequestOpensRateUsAndRateOpensTheStoreWhileLaterAndNeverAreKept() throws Exception {
        connect();

        requestFeedback().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("?id=" + app.getPackageName()));

        requestFeedback().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        pump();
        requestFeedback().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        pump();
        List<String> choices = Analytics.getInstance(app).getEvents().stream().filter(e -> e.getName().equals("rate_us"))
                .map(e -> e.getProperties().get("action")).collect(Collectors.toList());
        assertEquals(List.of("shown", "dismissed", "dismissed"), choices.subList(choices.size() - 3, choices.size()));
    }
}
