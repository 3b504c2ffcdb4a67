package com.taldevo.webphone.app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.taldevo.common.services.cache.ServiceCache;
import com.taldevo.display.mirrorprovider.MirrorProviderActivity;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.app.support.aux_session.AuxSessionService;
import com.taldevo.webphone.app.support.aux_session.connection.ConnectionState;
import com.taldevo.webphone.applicationServices.ServiceSessionController;
import com.taldevo.webrtc.WebRtcSessionController;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

import backend.standin.AgentPeer;
import backend.standin.StandInBackend;

/** The aux session a scanned aux code starts: shares the camera or the screen to the agent's room and ends from its notification. */
@RunWith(RobolectricTestRunner.class)
public class AuxSessionTest {
    private Application app;
    private StandInBackend backend;
    private AgentPeer agent;
    private ServiceController<AuxSessionService> service;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void start() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        backend = TestBackend.start(app);
        TestBackend.signIn(app);
    }

    @After
    public void stop() {
        if (agent != null) {
            agent.close();
        }
        if (service != null) {
            service.destroy();
        }
        backend.stop();
    }

    @Test
    public void cameraShareConnectsThenNotificationDisconnects() throws Exception {
        agent = AgentPeer.start(backend.url(), backend.idp.signInAnonymously("agent").accessToken(), SupportRun::pump);
        new ServiceSessionController(app).connectAuxSession(agent.roomId(), "camera");
        Intent connect = SupportRun.nextStarted(app, AuxSessionService.class, true);
        service = Robolectric.buildService(AuxSessionService.class, connect).create().startCommand(0, 1);
        agent.awaitChannel();
        SupportRun.until("aux connected", () -> ConnectionState.INSTANCE.getState() == ConnectionState.Status2.CONNECTED);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(101);
        assertNotNull(shown);
        Intent disconnect = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        assertEquals(AuxSessionService.ACTION_DISCONNECT, disconnect.getAction());
        service.withIntent(disconnect).startCommand(0, 2);
        agent.awaitHangUp();
        SupportRun.until("aux disconnected", () -> ConnectionState.INSTANCE.getState() == ConnectionState.Status2.DISCONNECTED);
    }

    @Test
    public void screenShareStartsOnceCaptureIsAllowed() throws Exception {
        ServiceCache.getInstance().put("media_intent", null); // no capture consent kept from an earlier run
        agent = AgentPeer.start(backend.url(), backend.idp.signInAnonymously("agent").accessToken(), SupportRun::pump);
        new ServiceSessionController(app).connectAuxSession(agent.roomId(), "screen");
        service = Robolectric.buildService(AuxSessionService.class, SupportRun.nextStarted(app, AuxSessionService.class, true))
                .create().startCommand(0, 1);
        agent.awaitChannel();
        Intent[] consent = new Intent[1];
        SupportRun.until("capture consent", () -> (consent[0] = SupportRun.nextStarted(app, MirrorProviderActivity.class, false)) != null);
        MirrorProviderActivity provider = Robolectric.buildActivity(MirrorProviderActivity.class, consent[0]).setup().get();
        shadowOf(provider).receiveResult(shadowOf(provider).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());

        Field session = AuxSessionService.class.getDeclaredField("sessionController");
        session.setAccessible(true);
        WebRtcSessionController controller = (WebRtcSessionController) session.get(service.get());
        SupportRun.until("screen shared", controller::isScreenShareActive);
        assertEquals(ConnectionState.Status2.CONNECTED, ConnectionState.INSTANCE.getState());
    }
}
