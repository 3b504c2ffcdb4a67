package com.taldevo.webphone.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.hp.quickdrop.R;
import com.taldevo.proto.rpc.services.apps.AppsRequest;
import com.taldevo.proto.rpc.services.apps.AppsResponse;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.info.DeviceInfomation;
import com.taldevo.proto.rpc.services.session.HandshakeResponse;
import com.taldevo.webphone.backend.auth.AuthError;
import com.taldevo.webphone.pairing.BaseCodeHandler;
import com.taldevo.webphone.pairing.ConnectCodeType;
import com.taldevo.webphone.pairing.PairingCodeHandler;
import com.taldevo.webphone.services.LiveSessionBase;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;
import com.taldevo.webphone.services.pairing.PairingManager;
import com.taldevo.webphone.services.pairing.PairingManagerImpl;
import com.taldevo.webrtc.controller.SessionSettingsFactory;
import com.taldevo.webrtc.WebRtcSessionController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;

import RPC.RpcProto;
import backend.standin.IdentityProvider;
import backend.standin.PcPeer;

/** The PC session: discovery starts the session service; the PC's handshake and RPC calls are answered; either side ends it, and its end checks the pairing. */
@RunWith(RobolectricTestRunner.class)
public class PcSessionTest extends LiveSessionBase {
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

        startService(new Intent(WebRTCSessionService.DISCONNECT_ACTION, null, app, WebRTCSessionService.class));
        assertEquals(RpcProto.Close.Reason.USER_REQUESTED, pc.awaitClosedByPhone());
    }

    @Test
    public void destroyedServiceNoLongerFollowsItsController() {
        ServiceController<WebRTCSessionService> service = Robolectric.buildService(WebRTCSessionService.class).create();
        WebRtcSessionController controller = service.get().getSessionController();
        service.destroy();
        controller.startSession("room", null, new ControllerFactoryImpl(app), new SignalingRpcHandler((main, secondary, done) -> { }),
                SessionSettingsFactory.create(), result -> { }, null);
        pump();
        assertNull(shadowOf(service.get()).getLastForegroundNotification());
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
            pump();
        }
        assertEquals(WebRtcSessionController.SessionState.DISCONNECTED, facade.getState());
    }

    @Test
    public void sessionEndKeepsTrustedPcPairedAndUnpairsOnceBackendDropsIt() throws Exception {
        IdentityProvider.DeviceAuthorization code = backend.idp.createPcUserCode();
        CompletableFuture<String> paired = new CompletableFuture<>();
        new BaseCodeHandler(app, ConnectCodeType.URI).handleCode(code.userCode().replace("-", ""), new PairingCodeHandler.ResultCallback() {
            @Override public void onSuccess(String userKey) { paired.complete(userKey); }
            @Override public void onError(AuthError error) { paired.completeExceptionally(new AssertionError(error)); }
            @Override public void onUserCode(String userCode) { }
            @Override public void onWebAppUpdateRequired() { }
            @Override public void onUnsupportedCode() { }
            @Override public void onCodeParsed() { }
        });
        await(paired);
        // one per process, built as the home screen's factory builds it
        PairingManagerImpl.INSTANCE = null;
        PairingManager pairing = PairingManagerImpl.getInstance(new DefaultPairingStore(), SessionTaskFactory.INSTANCE.createSessionTask(app));

        assertTrue(pairingCheckWhenPcHangsUp(pairing, code.session()));
        assertEquals(code.session().sid, new DefaultPairingStore().getDeviceId());

        code.session().account.trustedClients.clear();
        assertFalse(pairingCheckWhenPcHangsUp(pairing, code.session()));
        assertFalse(new DefaultPairingStore().isPaired());
    }

    /** Connects to the PC (which the app then holds as its pairing) and returns the pairing check run when the PC hangs up. */
    private boolean pairingCheckWhenPcHangsUp(PairingManager pairing, IdentityProvider.Session pcSession) throws Exception {
        connect(pcSession);
        pump();
        CompletableFuture<Boolean> check = new CompletableFuture<>();
        PairingManager.PairingStateListener listener = check::complete;
        pairing.addListener(listener);
        pc.close();
        try {
            return await(check);
        } finally {
            pairing.removeListener(listener);
        }
    }
}
