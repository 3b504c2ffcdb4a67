package com.taldevo.webphone.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.boarding.logic.BoardingStageStore.BoardingStage;
import com.taldevo.webphone.boarding.view.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The troubleshooting stages the scan screen inserts, and the e-mail form's checks. */
@RunWith(RobolectricTestRunner.class)
public class TroubleshootingTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void atScan() {
        BoardingFlow.pastBasicPermissions();
        BoardingFlow.done(BoardingStage.PERMISSIONS_NOTIFICATIONS);
        BoardingFlow.grant(android.Manifest.permission.CAMERA);
    }

    @Test
    public void troubleshootLinkLeadsToTheEmailFormWhichRefusesBadAddresses() throws Exception {
        MainActivity activity = BoardingFlow.launch().get();

        BoardingFlow.click(activity, R.id.troubleshoot_link);
        BoardingFlow.click(activity, R.id.primary_button);
        String invalid = activity.getString(R.string.invalid_email_address);
        BoardingFlow.click(activity, R.id.primary_button);
        assertEquals(invalid, errorText(activity));

        EditText email = BoardingFlow.stage(activity).findViewById(R.id.email_input);
        email.setText("no-at-sign.example");
        BoardingFlow.click(activity, R.id.primary_button);
        assertEquals(invalid, errorText(activity));

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNotNull(BoardingFlow.stage(activity).findViewById(R.id.question_1));
    }

    @Test
    public void qrNotFoundShowsTheStepsAndGotItReturnsToScan() throws Exception {
        MainActivity activity = BoardingFlow.launch().get();
        BoardingFlow.click(activity, R.id.open_scan_button);
        ShadowActivity.IntentForResult pairing = shadowOf(activity).getNextStartedActivityForResult();

        shadowOf(activity).receiveResult(pairing.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("EXTRAS_QR_CODE_NOT_FOUND_DIALOG_CLICKED", true));
        ShadowLooper.idleMainLooper();
        assertNotNull(BoardingFlow.stage(activity).findViewById(R.id.question_1));

        BoardingFlow.click(activity, R.id.secondary_button);
        assertNotNull(BoardingFlow.stage(activity).findViewById(R.id.open_scan_button));
    }

    private static String errorText(Activity activity) {
        return ((TextView) BoardingFlow.stage(activity).findViewById(R.id.error_text)).getText().toString();
    }
}
