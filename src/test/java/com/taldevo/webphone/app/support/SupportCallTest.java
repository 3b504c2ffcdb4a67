package com.taldevo.webphone.app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.display.mirrorprovider.MirrorProviderActivity;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.app.support.call.SupportCallImpl;
import com.taldevo.webphone.app.support.call.SupportCallManager;
import com.taldevo.webphone.app.support.call.view.CallActivity;
import com.taldevo.webphone.app.support.call.view.CallSessionService;
import com.taldevo.webphone.permissions.RuntimeBatteryOptimizationsActivity;
import com.taldevo.webrtc.WebRtcSessionController;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import backend.standin.SignalingServer;

/** The support call: joins the agent's room with the agent's cookies, shows its state, opens the call screen, ends from the notification. */
@RunWith(RobolectricTestRunner.class)
public class SupportCallTest {
    private Application app;
    private SupportCall call;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void start() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        call = new SupportCall(app);
    }

    @After
    public void stop() {
        call.close();
    }

    @Test
    public void connectsToAgentThenNotificationDisconnects() throws Exception {
        call.connect("at_v2=agent-cookie");
        assertEquals("at_v2=agent-cookie", SignalingServer.joinCookie(call.agent.roomId()));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String connected = app.getString(R.string.support_notification_text, app.getString(R.string.connected));
        SupportRun.until("connected notification", () -> shadowOf(notifications).getNotification(101) != null
                && connected.equals(shadowOf(notifications).getNotification(101).extras.getString(Notification.EXTRA_TEXT)));
        assertNotNull(SupportRun.nextStarted(app, CallActivity.class, false));

        Notification.Action disconnect = shadowOf(notifications).getNotification(101).actions[0];
        Intent sent = shadowOf(disconnect.actionIntent).getSavedIntent();
        assertEquals(CallSessionService.class.getName(), sent.getComponent().getClassName());
        call.startService(sent);
        call.agent.awaitHangUp();
        SupportRun.until("call ended", () -> SupportCallManager.getInstance().getSession() == null);
        assertNull(shadowOf(notifications).getNotification(101));
    }

    @Test
    public void agentRequestTogglesMirroring() throws Exception {
        call.connect("at_v2=agent-cookie");
        // the stop-mirroring chip: the overlay window that takes clicks, attached hidden
        View chip = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().stream()
                .filter(View::hasOnClickListeners).findFirst().get();
        JSONObject mirroring = new JSONObject().put("type", "mirroring");
        call.agent.send(mirroring);
        Intent[] consent = new Intent[1];
        SupportRun.until("capture consent", () -> (consent[0] = SupportRun.nextStarted(app, MirrorProviderActivity.class, false)) != null);
        MirrorProviderActivity provider = Robolectric.buildActivity(MirrorProviderActivity.class, consent[0]).setup().get();
        shadowOf(provider).receiveResult(shadowOf(provider).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        SupportRun.until("chip shown", () -> chip.getVisibility() == View.VISIBLE);

        call.agent.send(mirroring);
        SupportRun.until("chip hidden", () -> chip.getVisibility() == View.GONE);
        // the stop finishes (its capture track removed on the peer connection's thread) before the agent asks again
        Field controller = SupportCallImpl.class.getDeclaredField("sessionController");
        controller.setAccessible(true);
        WebRtcSessionController session = (WebRtcSessionController) controller.get(SupportCallManager.getInstance().getSession());
        SupportRun.until("capture stopped", () -> !session.isScreenShareActive());
        call.agent.send(mirroring); // the consent given is kept: mirroring starts again at once
        SupportRun.until("chip shown again", () -> chip.getVisibility() == View.VISIBLE);
    }

    @Test
    public void agentMessagesInARowShowTheLast() throws Exception {
        call.connect("at_v2=agent-cookie");
        call.agent.send(new JSONObject().put("type", "message").put("text", "One moment"));
        call.agent.send(new JSONObject().put("type", "message").put("text", "Open Settings"));
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        SupportRun.until("last message", () -> windows.getViews().stream().map(v -> (TextView) v.findViewById(R.id.txtMessage))
                .anyMatch(text -> text != null && "Open Settings".contentEquals(text.getText())));
    }

    @Test
    public void serviceKeptFromTheForegroundOpensTheBatteryScreen() {
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setBackgroundRestricted(true);
        CallSessionService service = Robolectric.buildService(CallSessionService.class).create().get();

        service.onStateChanged(WebRtcSessionController.SessionState.CONNECTING);

        assertNotNull(SupportRun.nextStarted(app, RuntimeBatteryOptimizationsActivity.class, false));
    }

    @Test
    public void agentReceivesTheDeviceInfoOnceTheChannelIsOpen() throws Exception {
        call.connect("at_v2=agent-cookie");
        SupportRun.until("device info", () -> call.agent.received().stream().anyMatch(m -> "device_info".equals(m.optString("type"))));
        JSONObject info = call.agent.received().stream().filter(m -> "device_info".equals(m.optString("type"))).findFirst().get();
        assertFalse(info.getBoolean("aux"));
    }
}
