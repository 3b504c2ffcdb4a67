package com.taldevo.webphone.app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.app.support.call.SupportCallManager;
import com.taldevo.webphone.app.support.call.view.CallSessionService;
import com.taldevo.webphone.app.support.invite.AcceptInviteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import backend.standin.AgentPeer;
import backend.standin.StandInBackend;

/** An agent's invite link opens the accept screen: consumed, the inviter shown, accepted (cookies sent, the call started) or rejected. */
@RunWith(RobolectricTestRunner.class)
public class AcceptInviteTest {
    private StandInBackend backend;
    private AgentPeer agent;
    private ServiceController<CallSessionService> service;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void start() throws Exception {
        backend = TestBackend.start(ApplicationProvider.getApplicationContext());
    }

    @After
    public void stop() {
        if (agent != null) agent.close();
        if (service != null) service.destroy();
        SupportCallManager.getInstance().release();
        backend.stop();
    }

    private AcceptInviteActivity open(String inviteId) throws Exception {
        AcceptInviteActivity activity = Robolectric.buildActivity(AcceptInviteActivity.class,
                view("https://localhost/x/" + inviteId)).setup().get();
        SupportRun.until("inviter shown", () -> activity.findViewById(R.id.approveButton).getVisibility() == View.VISIBLE);
        assertEquals("Agent Smith", ((TextView) activity.findViewById(R.id.nameText)).getText().toString());
        assertEquals("agent@example.com", ((TextView) activity.findViewById(R.id.emailText)).getText().toString());
        return activity;
    }

    @Test
    public void acceptSendsCookiesAndCallsTheInvitingAgent() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestBackend.signIn(app);
        SupportRun.grantOverlay();
        agent = AgentPeer.start(backend.url(), backend.idp.signInAnonymously("agent").accessToken(), SupportRun::pump);
        String invite = backend.support.createInvite("Agent Smith", "agent@example.com", agent.roomId());
        AcceptInviteActivity activity = open(invite);
        activity.findViewById(R.id.approveButton).performClick();
        SupportRun.until("screen closed", activity::isFinishing);
        assertEquals("accepted", backend.support.invites.get(invite).status);
        assertEquals(1, backend.signal.published.size());
        Intent call = SupportRun.nextStarted(app, CallSessionService.class, true);
        assertEquals(CallSessionService.ACTION_CONNECT, call.getAction());
        assertTrue(call.getStringExtra(CallSessionService.EXTRA_SESSION_COOKIES).startsWith("at_v2="));

        service = Robolectric.buildService(CallSessionService.class, call).create().startCommand(0, 1);
        agent.awaitChannel();
        SupportRun.until("active call", () -> SupportCallManager.getInstance().getSession() != null
                && SupportCallManager.getInstance().getSession().isActive());
    }

    @Test
    public void rejectClosesWithoutCall() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        String invite = backend.support.createInvite("Agent Smith", "agent@example.com");
        AcceptInviteActivity activity = open(invite);
        activity.findViewById(R.id.denyButton).performClick();
        SupportRun.until("screen closed", activity::isFinishing);
        assertEquals("rejected", backend.support.invites.get(invite).status);
        assertNull(SupportRun.nextStarted(app, CallSessionService.class, true));
    }

    @Test
    public void approvingAnExpiredInviteKeepsTheButtons() throws Exception {
        String invite = backend.support.createInvite("Agent Smith", "agent@example.com");
        AcceptInviteActivity activity = open(invite);
        backend.support.invites.get(invite).status = "expired"; // expires while the screen is open
        activity.findViewById(R.id.approveButton).performClick();
        TextView message = activity.findViewById(R.id.messageText);
        SupportRun.until("expired shown", () -> activity.getString(R.string.support_invite_expired).contentEquals(message.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.denyButton).getVisibility());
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
