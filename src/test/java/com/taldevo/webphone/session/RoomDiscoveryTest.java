package com.taldevo.webphone.session;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.services.LiveSession;
import com.taldevo.webrtc.ConnectParams;
import com.taldevo.webrtc.DiscoveryClient;
import com.taldevo.webrtc.apprtc.AppRtcClient;
import com.taldevo.webrtc.controller.BaseSignalingController;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.util.concurrent.CompletableFuture;

import backend.standin.PcPeer;
import backend.standin.StandInBackend;

/** The app's signaling client sees the PC publish its room and joins it. */
@RunWith(RobolectricTestRunner.class)
public class RoomDiscoveryTest {
    private StandInBackend backend;
    private PcPeer pc;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void startBackend() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        backend = TestBackend.start(context);
        TestBackend.signIn(context);
    }

    @After
    public void stopBackend() {
        if (pc != null) {
            pc.close();
        }
        backend.stop();
    }

    @Test
    public void discoverySeesPublishedRoomAndJoinsIt() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ControllerFactoryImpl factory = new ControllerFactoryImpl(context);
        DiscoveryClient discovery = new DiscoveryClient(factory);
        CompletableFuture<ConnectParams> published = new CompletableFuture<>();
        discovery.addListener(published::complete);
        discovery.start();

        pc = PcPeer.start(backend.url(), backend.idp.signInAnonymously("pc"), LiveSession::pump);
        ConnectParams params = LiveSession.await(published);
        discovery.stop();
        assertEquals(pc.roomId(), params.getRoomId());
        assertEquals(pc.instanceId(), params.getInstanceId());

        CompletableFuture<AppRtcClient.AppRtcRoomInfo> joined = new CompletableFuture<>();
        BaseSignalingController controller = factory.createController(new JoinEvents(joined));
        controller.connect(new AppRtcClient.AppRtcConnectParams(params.getRoomId()));
        AppRtcClient.AppRtcRoomInfo room = LiveSession.await(joined);
        controller.disconnect();
        assertEquals(pc.clientId(), room.clientId);
    }

    private static final class JoinEvents implements AppRtcClient.AppRtcClientEvents {
        private final CompletableFuture<AppRtcClient.AppRtcRoomInfo> joined;

        JoinEvents(CompletableFuture<AppRtcClient.AppRtcRoomInfo> joined) {
            this.joined = joined;
        }

        @Override
        public void onConnectedToRoom(AppRtcClient client, AppRtcClient.AppRtcRoomInfo roomInfo) {
            joined.complete(roomInfo);
        }

        @Override
        public void onChannelError(AppRtcClient client, String description) {
            joined.completeExceptionally(new AssertionError(description));
        }

        @Override
        public void onClientLeft(AppRtcClient client) {
        }

        @Override
        public void onRoomPublished(AppRtcClient client, ConnectParams connectParams) {
        }

        @Override
        public void onRemoteDescription(AppRtcClient client, SessionDescription sdp) {
        }

        @Override
        public void onRemoteIceCandidate(AppRtcClient client, IceCandidate candidate) {
        }

        @Override
        public void onRemoteIceCandidatesRemoved(AppRtcClient client, IceCandidate[] candidates) {
        }

        @Override
        public void onChannelClose(AppRtcClient client) {
        }
    }
}
