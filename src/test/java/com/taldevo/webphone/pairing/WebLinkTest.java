package com.taldevo.webphone.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.ClassicScreens;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.app.support.invite.AcceptInviteActivity;
import com.taldevo.webphone.main.MainActivity2;
import com.taldevo.webphone.session.WebRTCSessionService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.standin.StandInBackend;

/** A web link the user opens, on an app that is set up: a room link starts the session for its room. */
@RunWith(RobolectricTestRunner.class)
public class WebLinkTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private StandInBackend backend;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    /** The app as a finished setup leaves it. */
    @Before
    public void setUpApp() throws Exception {
        backend = TestBackend.start(app);
        ClassicScreens.signIn(app);
        AppPreferences.setWelcomeOnboarding(app, true);
        AppPreferences.setSimplePermissionsOnboarding(app, true);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static Intent link(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    /** Android starts the activity whose filter takes the link, with the link as its launch intent. */
    private void open(String link) throws ClassNotFoundException {
        Intent view = link(link);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), view).setup();
    }

    @Test
    public void roomLinkOnWebLinkHostConnectsSessionOtherLinksAreIgnored() throws Exception {
        assertNull(app.getPackageManager().resolveActivity(link("https://elsewhere.example/?t=eyJyIjoxfQ.c2lnbg"), 0));
        open("https://localhost/?t=ab12-cd34");
        assertNull(shadowOf(app).getNextStartedService());

        open("https://localhost/?t=eyJyIjoxfQ.c2lnbg");

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WebRTCSessionService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.taldevo.bluephone.action.CONNECT", started.getAction());
        assertEquals("eyJyIjoxfQ.c2lnbg", started.getStringExtra("roomId"));
    }

    /** The activities of the app whose filters take the link. */
    private List<String> targets(String link) {
        return app.getPackageManager().queryIntentActivities(link(link), 0).stream()
                .map(r -> r.activityInfo.name).toList();
    }

    @Test
    public void pairingAndInviteLinksReachOneScreenEachLegalLinksNone() {
        assertEquals(List.of(MainActivity2.class.getName()), targets("https://localhost/?t=eyJyIjoxfQ.c2lnbg"));
        assertEquals(List.of(AcceptInviteActivity.class.getName()), targets("https://localhost/x/abc"));
        assertEquals(List.of(), targets(app.getString(R.string.privacy_policy_link)));
        assertEquals(List.of(), targets(app.getString(R.string.terms_of_use_link)));
    }
}
