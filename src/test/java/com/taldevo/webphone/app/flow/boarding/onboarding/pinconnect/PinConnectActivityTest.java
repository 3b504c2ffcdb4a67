package com.taldevo.webphone.app.flow.boarding.onboarding.pinconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.backend.url.UrlProviderFactory;
import com.taldevo.webphone.utils.CodeView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.standin.StandInBackend;

/** A typed PIN, confirmed twice, goes to the pairing handler, which starts signing in with the backend. */
@RunWith(RobolectricTestRunner.class)
public class PinConnectActivityTest {
    private StandInBackend backend;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    @Test
    public void confirmedPinGoesToPairingHandler() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        backend = TestBackend.start(app);
        List<String> requests = new CopyOnWriteArrayList<>();
        backend.handle("/pin-idp/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            StandInBackend.respond(exchange, 503, "text/plain", "");
        });
        new UrlProviderFactory().createUrlProvider(app)
                .setIdpUrl(backend.url() + "pin-idp/.well-known/openid-configuration");
        PinConnectActivity activity = Robolectric.buildActivity(PinConnectActivity.class,
                new Intent(app, PinConnectActivity.class).putExtra(PinConnectActivity.DENIED_KEY, false)).setup().get();
        View connect = activity.findViewById(R.id.connectButton);
        assertFalse(connect.isEnabled());

        CodeView code = activity.findViewById(R.id.codeView);
        String pin = "AB12CD34";
        for (int i = 0; i < pin.length(); i++) code.getEditText(i).setText(pin.substring(i, i + 1));
        assertTrue(connect.isEnabled());
        connect.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.secondaryButton).performClick();

        for (int i = 0; i < 100 && requests.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("/pin-idp/.well-known/openid-configuration", requests.get(0));
    }
}
