package com.taldevo.webphone.app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.app.support.call.view.CallSessionService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.standin.AgentPeer;
import backend.standin.SignalingServer;

/** Connect by code: the support API's code is shown with its hints, polled, and the agent's pick-up starts the call. */
@RunWith(RobolectricTestRunner.class)
public class ConnectByCodeTest {
    private static final int[] CODE = {R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6};
    private Application app;
    private SupportCall call;
    private ActivityController<SupportMainActivity> screen;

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
}
