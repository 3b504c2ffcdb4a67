package com.taldevo.webphone.app.support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.app.support.invite.AcceptInviteActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** An agent's invite link opens the accept screen; a link without a token closes it. */
@RunWith(RobolectricTestRunner.class)
public class AcceptInviteTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    private static Intent view(String link) {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        assertTrue(link, found.stream().anyMatch(r -> r.activityInfo.name.equals(AcceptInviteActivity.class.getName())));
        return intent.setClassName(app, AcceptInviteActivity.class.getName());
    }

    @Test
    public void linksWithoutTokenCloseTheScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        view("https://localhost/x/abc");
        assertTrue(app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/about")).addCategory(Intent.CATEGORY_BROWSABLE), 0)
                .stream().noneMatch(r -> r.activityInfo.name.equals(AcceptInviteActivity.class.getName())));
        AcceptInviteActivity https = Robolectric.buildActivity(AcceptInviteActivity.class, view("https://localhost/x/")).setup().get();
        AcceptInviteActivity pointme = Robolectric.buildActivity(AcceptInviteActivity.class, view("pointme:")).setup().get();
        assertTrue(https.isFinishing());
        assertTrue(pointme.isFinishing());
    }
}
