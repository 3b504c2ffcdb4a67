package com.taldevo.webphone.app.support;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.app.support.call.SupportCallManager;
import com.taldevo.webphone.app.support.call.view.CallSessionService;
import com.taldevo.webphone.applicationServices.ServiceSessionController;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import backend.standin.AgentPeer;
import backend.standin.StandInBackend;

/** A support call as the app runs one: the agent's room on the stand-in signaling server, the call service connected to it. */
final class SupportCall implements AutoCloseable {
    final Application app;
    final StandInBackend backend;
    AgentPeer agent;
    ServiceController<CallSessionService> service;

    SupportCall(Application app) throws Exception {
        this.app = app;
        backend = TestBackend.start(app);
        TestBackend.signIn(app);
        SupportRun.grantOverlay();
    }

    /** The agent opens a room; the phone is sent to it with the agent's cookies, as a picked-up code sends it. */
    void connect(String cookies) throws Exception {
        agent = AgentPeer.start(backend.url(), backend.idp.signInAnonymously("agent").accessToken(), SupportRun::pump);
        new ServiceSessionController(app).connectCall(agent.roomId(), cookies);
        startService(SupportRun.nextStarted(app, CallSessionService.class, true));
        agent.awaitChannel();
        SupportRun.until("active call", () -> SupportCallManager.getInstance().getSession() != null
                && SupportCallManager.getInstance().getSession().isActive());
    }

    void startService(Intent intent) {
        assertNotNull(intent);
        if (service == null) {
            service = Robolectric.buildService(CallSessionService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
    }

    @Override
    public void close() {
        if (agent != null) {
            agent.close();
        }
        if (service != null) {
            service.destroy();
        }
        SupportCallManager.getInstance().release();
        backend.stop();
    }
}
