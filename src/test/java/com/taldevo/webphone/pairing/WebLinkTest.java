package com.taldevo.webphone.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.applicationServices.ServiceSessionController;
import com.taldevo.webphone.session.WebRTCSessionService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A web link handed to the link processor as MainActivity2 hands it its launch intent. */
@RunWith(RobolectricTestRunner.class)
public class WebLinkTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    private void open(String link) {
        new WebLinkUriProcessor(new ServiceSessionController(app))
                .handleIntent(app, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Test
    public void roomLinkOnWebLinkHostConnectsSessionOtherLinksAreIgnored() {
        open("https://localhost/?t=ab12-cd34");
        open("https://elsewhere.example/?t=eyJyIjoxfQ.c2lnbg");
        assertNull(shadowOf(app).getNextStartedService());

        open("https://localhost/?t=eyJyIjoxfQ.c2lnbg");

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WebRTCSessionService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.taldevo.bluephone.action.CONNECT", started.getAction());
        assertEquals("eyJyIjoxfQ.c2lnbg", started.getStringExtra("roomId"));
    }
}
