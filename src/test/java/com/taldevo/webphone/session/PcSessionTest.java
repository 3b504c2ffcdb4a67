package com.taldevo.webphone.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.proto.rpc.services.apps.AppsRequest;
import com.taldevo.proto.rpc.services.apps.AppsResponse;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.info.DeviceInfomation;
import com.taldevo.proto.rpc.services.session.HandshakeResponse;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.applicationServices.ServiceSessionController;
import com.taldevo.webrtc.ConnectParams;
import com.taldevo.webrtc.DiscoveryClient;
import com.taldevo.webrtc.WebRtcSessionController;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.CompletableFuture;

import RPC.RpcProto;
import backend.standin.PcPeer;
import backend.standin.StandInBackend;

/** The PC session: discovery starts the session service; the PC's handshake and RPC calls are answered; either side ends it. */
@RunWith(RobolectricTestRunner.class)
public class PcSessionTest {
    private Application app;
    private StandInBackend backend;
    private PcPeer pc;
    private ServiceController<WebRTCSessionService> service;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void startBackend() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        backend = TestBackend.start(app);
        SessionTestSupport.signIn(app, backend.url());
    }

    @After
    public void stopBackend() {
        if (pc != null) {
            pc.close();
        }
        if (service != null) {
            service.destroy();
        }
        backend.stop();
    }

    /** The PC publishes its room, discovery hands it to the session service, the PC shakes hands. */
    private HandshakeResponse connect() throws Exception {
        DiscoveryClient discovery = new DiscoveryClient(new ControllerFactoryImpl(app));
        CompletableFuture<ConnectParams> published = new CompletableFuture<>();
        discovery.addListener(published::complete);
        discovery.start();
        pc = PcPeer.start(backend.url(), "pc-access-token", SessionTestSupport::pump);
        ConnectParams params = SessionTestSupport.await(published);
        discovery.stop();

        new ServiceSessionController(app).connectInstance(params.getRoomId(), params.getInstanceId());
        service = Robolectric.buildService(WebRTCSessionService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        return pc.handshake(app.getString(R.string.flavor_identifier));
    }

    @Test
    public void connectsAnswersHandshakeAndCallThenPhoneDisconnects() throws Exception {
        HandshakeResponse handshake = connect();
        assertEquals("Android", handshake.getOsName());
        assertFalse(handshake.getOobEncryptionKey().isEmpty());
        Notification foreground = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
        assertEquals(app.getString(R.string.connected), foreground.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(pc.clientId(), new SessionFacadeImpl().getPeerName());

        DeviceInfomation device = pc.call("info.Info.getDeviceInformation", Empty.getDefaultInstance(), DeviceInfomation.parser());
        assertEquals(Build.MODEL, device.getModel());

        service.withIntent(new Intent(WebRTCSessionService.DISCONNECT_ACTION, null, app, WebRTCSessionService.class))
                .startCommand(0, 2);
        assertEquals(RpcProto.Close.Reason.USER_REQUESTED, pc.awaitClosedByPhone());
    }

    @Test
    public void replyOfSeveralPacketsArrivesWholeThenPcHangsUp() throws Exception {
        for (int i = 0; i < 2500; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.installed.application.number" + i;
            info.versionName = "1.0." + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = "Installed application " + i;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        connect();

        AppsResponse apps = pc.call("apps.Apps.getApps", AppsRequest.getDefaultInstance(), AppsResponse.parser());
        assertTrue(apps.getSerializedSize() > 2 * PcPeer.MAX_PACKET_SIZE);
        assertTrue(apps.getAppsList().stream().anyMatch(a -> a.getPackageName().endsWith("number2499") && a.getVersionName().equals("1.0.2499")));

        pc.close();
        SessionFacadeImpl facade = new SessionFacadeImpl();
        long deadline = System.currentTimeMillis() + 10_000;
        while (facade.getState() != WebRtcSessionController.SessionState.DISCONNECTED && System.currentTimeMillis() < deadline) {
            SessionTestSupport.pump();
        }
        assertEquals(WebRtcSessionController.SessionState.DISCONNECTED, facade.getState());
    }
}
