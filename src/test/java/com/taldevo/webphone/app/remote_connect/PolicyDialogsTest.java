package com.taldevo.webphone.app.remote_connect;

import static com.taldevo.webphone.app.remote_connect.RemoteConnectScreens.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.hp.quickdrop.R;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.policy.FileInfo;
import com.taldevo.proto.rpc.services.policy.ResponseEvent;
import com.taldevo.proto.rpc.services.policy.SendFilesEvent;
import com.taldevo.proto.rpc.services.policy.SendScreenEvent;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.contacts.ContactInfo;
import backend.standin.PcPeer;
import backend.standin.StandInBackend;

/** Session policy dialogs: the PC's requests show while remote connect is open and the answer goes back to the PC. */
@RunWith(RobolectricTestRunner.class)
public class PolicyDialogsTest {
    private StandInBackend backend;
    private RemoteConnectScreens.PcSession session;
    private final BlockingQueue<ResponseEvent> answers = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void connect() throws Exception {
        RemoteConnectScreens.freshProcess();
        backend = TestBackend.start(app());
        TestBackend.signIn(app());
        session = RemoteConnectScreens.PcSession.connect(backend);
        // what the session search learnt about the session it found
        RemoteConfig.INSTANCE.setCachedDeviceName(session.pc.roomId());
        RemoteConfig.INSTANCE.setCachedState(new ContactInfo("Dana's PC", null));
        session.pc.register(PcPeer.MAIN, "policy.Policy.registerEventOnResponse", Empty.getDefaultInstance(),
                response -> answers.add(parse(response)));
        RemoteConnectScreens.open();
    }

    @After
    public void disconnect() {
        session.close();
        backend.stop();
    }

    private static ResponseEvent parse(RPC.RpcProto.Response response) {
        try {
            return ResponseEvent.parseFrom(response.getPayload());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Dialog awaitDialog() throws InterruptedException {
        RemoteConnectScreens.await("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private ResponseEvent awaitAnswer() throws InterruptedException {
        RemoteConnectScreens.await("the answer at the PC", () -> !answers.isEmpty());
        return answers.poll();
    }

    @Test
    public void filesAcceptedAndScreenShareRefusedGoBackToThePc() throws Exception {
        session.pc.call("policy.Policy.sendFiles", SendFilesEvent.newBuilder().setId("files-1").setName("Quarterly report")
                .addFiles(FileInfo.newBuilder().setFileName("report.pdf").setMimeType("application/pdf").setSize(2_500_000))
                .build(), Empty.parser());
        Dialog files = awaitDialog();
        assertEquals("Quarterly report", ((TextView) files.findViewById(R.id.titleText)).getText().toString());
        assertEquals("report.pdf", ((TextView) files.findViewById(R.id.fileName1)).getText().toString());
        files.findViewById(R.id.acceptButton).performClick();
        ResponseEvent accepted = awaitAnswer();
        assertEquals("files-1", accepted.getId());
        assertTrue(accepted.getAccepted());
        assertFalse(files.isShowing());

        session.pc.call("policy.Policy.sendScreen", SendScreenEvent.newBuilder().setId("screen-1").build(), Empty.parser());
        Dialog screen = awaitDialog();
        assertTrue(((TextView) screen.findViewById(R.id.descriptionText)).getText().toString().contains("Dana's PC"));
        screen.findViewById(R.id.rejectButton).performClick();
        ResponseEvent refused = awaitAnswer();
        assertEquals("screen-1", refused.getId());
        assertFalse(refused.getAccepted());
    }

    @Test
    public void pcRefusingOurFilesShowsTheRejectDialog() throws Exception {
        session.pc.call("policy.Policy.response", ResponseEvent.newBuilder().setId("send-1").setAccepted(false).build(), Empty.parser());
        Dialog rejected = awaitDialog();
        assertEquals(String.format(app().getString(R.string.london_remote_reject_files), "Dana's PC"),
                ((TextView) rejected.findViewById(R.id.description_text_view)).getText().toString());
        rejected.findViewById(R.id.dialog_button).performClick();
        assertFalse(rejected.isShowing());
    }
}
