package com.taldevo.webphone.backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.AppLauncher;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.boarding.view.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.standin.SignalRest;
import backend.standin.StandInBackend;

/**
 * "QR code not found" on the scan screen leads to the troubleshooting steps and the send-link
 * form; the backend mails the link, and past its limit for one address its 403 shows the
 * too-many-tries text.
 */
@RunWith(RobolectricTestRunner.class)
public class SendLinkEmailTest {
    private StandInBackend backend;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void linkIsMailedUntilTheBackendRefuses() throws Exception {
        backend = TestBackend.start(ApplicationProvider.getApplicationContext());
        Activity activity = AppLauncher.launch().get();
        ViewGroup stages = activity.findViewById(R.id.main_view);
        View form = null;
        for (int sent = 0; sent <= SignalRest.MAX_SINGLE_EMAILS; sent++) {
            shadowOf(activity).callOnActivityResult(MainActivity.PAIRING_REQUEST_CODE, Activity.RESULT_CANCELED,
                    new Intent().putExtra("EXTRAS_QR_CODE_NOT_FOUND_DIALOG_CLICKED", true));
            ShadowLooper.idleMainLooper();
            stages.getChildAt(0).findViewById(R.id.primary_button).performClick();
            ShadowLooper.idleMainLooper();
            form = stages.getChildAt(0);
            ((EditText) form.findViewById(R.id.email_input)).setText("pc@example.com");
            form.findViewById(R.id.primary_button).performClick();
            View current = form;
            TestBackend.waitFor(() -> stages.getChildAt(0) != current || current.findViewById(R.id.error_container).isShown());
        }

        assertEquals(SignalRest.MAX_SINGLE_EMAILS, backend.signal.emails.size());
        assertEquals(activity.getString(R.string.send_email_fail_passed_max_tries_message),
                ((TextView) form.findViewById(R.id.error_text)).getText().toString());
    }
}
