package com.taldevo.webphone.app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.app.l.troubleshooting.connection.ConnectionTroubleshootingActivity;
import com.taldevo.webphone.app.support.call.view.CallSessionService;
import com.taldevo.webphone.app.support.connect.ConnectionDeviceFactory;
import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webphone.pairing.WebRTCPairingActivity;
import com.taldevo.webphone.session.WebRTCSessionService;

import net.openid.appauth.AuthState;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import backend.standin.AgentPeer;
import backend.standin.PcPeer;
import backend.standin.SignalingServer;

/**
 * Connect by code: the support API's code is shown with its hints, polled, and the agent's pick-up starts the call;
 * scanning pairs with a PC and connects its session; troubleshoot opens the connection troubleshooting screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectByCodeTest {
    private static final int[] CODE = {R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6};
    private Application app;
    private SupportCall call;
    private ActivityController<SupportMainActivity> screen;
    private PcPeer pc;
    private ServiceController<WebRTCSessionService> session;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void start() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        call = new SupportCall(app);
    }

    @After
    public void stop() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (pc != null) {
            pc.close();
        }
        if (session != null) {
            session.destroy();
        }
        call.close();
    }

    private static String shownCode(View page) {
        StringBuilder code = new StringBuilder();
        for (int id : CODE) {
            code.append(((TextView) page.findViewById(id)).getText());
        }
        return code.toString();
    }

    @Test
    public void agentPicksUpShownCodeAndCallStarts() throws Exception {
        screen = Robolectric.buildActivity(SupportMainActivity.class).setup();
        View page = screen.get().findViewById(R.id.page_container);
        SupportRun.until("code shown", () -> shownCode(page).length() == 6);
        String code = shownCode(page);
        assertTrue(call.backend.support.listeners.containsKey(code));
        assertEquals("Zero One Two Three Four Five Six Seven Eight Nine".split(" ")[code.charAt(0) - '0'],
                ((TextView) page.findViewById(R.id.txtWord1)).getText().toString());

        page.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(code, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        call.agent = AgentPeer.start(call.backend.url(), call.backend.idp.signInAnonymously("agent").accessToken(), SupportRun::pump);
        assertTrue(call.backend.support.pickUp(code, call.agent.roomId()));
        Intent[] connect = new Intent[1];
        SupportRun.until("call service started", () -> (connect[0] = SupportRun.nextStarted(app, CallSessionService.class, true)) != null);
        assertEquals(call.agent.roomId(), connect[0].getStringExtra(CallSessionService.EXTRA_ROOM_ID));
        call.startService(connect[0]);
        call.agent.awaitChannel();
        String cookies = connect[0].getStringExtra(CallSessionService.EXTRA_SESSION_COOKIES);
        assertTrue(cookies, cookies.startsWith("at_v2="));
        assertNotNull(SignalingServer.joinCookie(call.agent.roomId()));
        assertTrue(cookies.startsWith(SignalingServer.joinCookie(call.agent.roomId())));
    }

    @Test
    public void scanPairsWithPcThenItsSessionIsShown() throws Exception {
        AuthStateManager.getInstance(app).replaceState(new AuthState());
        TestBackend.signIn(app); // pairing needs a sign-in the identity provider knows
        String pcCode = call.backend.idp.createPcUserCode().userCode();
        // an agent's support room is published too: the PC discovery leaves it out
        call.agent = AgentPeer.start(call.backend.url(), call.backend.idp.signInAnonymously("agent").accessToken(), SupportRun::pump);
        screen = Robolectric.buildActivity(SupportMainActivity.class).setup();
        View page = screen.get().findViewById(R.id.page_container);
        page.findViewById(R.id.btnJoin).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen.get()).getNextStartedActivityForResult();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Activity scanner = Robolectric.buildActivity(WebRTCPairingActivity.class, scan.intent).setup().get();
        scanner.sendBroadcast(new Intent("com.taldevo.webphone.webrtc.INJECT_QR_CODE").putExtra("qr", "https://localhost/?t=" + pcCode));
        SupportRun.until("paired", scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(screen.get()).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());

        pc = PcPeer.start(call.backend.url(), call.backend.idp.signInAnonymously("pc"), SupportRun::pump);
        Intent[] connect = new Intent[1];
        SupportRun.until("session service started", () -> (connect[0] = SupportRun.nextStarted(app, WebRTCSessionService.class, true)) != null);
        assertEquals(pc.roomId(), connect[0].getStringExtra(WebRTCSessionService.EXTRA_ROOM_ID));
        assertEquals(pc.instanceId(), connect[0].getStringExtra(WebRTCSessionService.EXTRA_INSTANCE_ID));
        session = Robolectric.buildService(WebRTCSessionService.class, connect[0]).create().startCommand(0, 1);
        pc.handshake(app.getString(R.string.flavor_identifier));
        SupportRun.until("session page", () -> page.findViewById(R.id.peerName) != null);
    }

    @Test
    public void troubleshootOpensConnectionTroubleshooting() throws ReflectiveOperationException {
        Field shared = ConnectionDeviceFactory.ConnectionDeviceFactoryHolder.class.getDeclaredField("instance");
        shared.setAccessible(true);
        shared.set(null, null); // the process-wide instance an earlier test's application left
        screen = Robolectric.buildActivity(SupportMainActivity.class).setup();
        screen.get().findViewById(R.id.btnTroubleshoot).performClick();
        Intent opened = SupportRun.nextStarted(app, ConnectionTroubleshootingActivity.class, false);
        assertNotNull(opened);
        assertNotNull(Robolectric.buildActivity(ConnectionTroubleshootingActivity.class, opened).setup().get()
                .findViewById(R.id.storeLinkButton));
    }
}
