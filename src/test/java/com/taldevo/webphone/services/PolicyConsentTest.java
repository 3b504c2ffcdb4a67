package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.policy.FileInfo;
import com.taldevo.proto.rpc.services.policy.ResponseEvent;
import com.taldevo.proto.rpc.services.policy.SendFilesEvent;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.ResourceIds;
import com.taldevo.webphone.app.remote_connect.RemoteConfig;
import com.taldevo.webphone.app.remote_connect.session.share_files.ShareFilesActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import app.contacts.ContactInfo;
import backend.standin.PcPeer;

/** The PC asks to send files; the share screen's dialog asks the user, whose accept or reject reaches the PC. */
@RunWith(RobolectricTestRunner.class)
public class PolicyConsentTest {
    private static final String POLICY = "policy.Policy.";

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    private static SendFilesEvent request(String id) {
        return SendFilesEvent.newBuilder().setId(id).setName("Quarterly slides")
                .addFiles(FileInfo.newBuilder().setFileName("slides.pdf").setMimeType("application/pdf").setSize(2_500_000)).build();
    }

    @Test
    public void userAcceptsThenRejectsPcFiles() throws Exception {
        RemoteConfig.INSTANCE.setCachedState(new ContactInfo("Dana", null));
        try (LiveSession session = new LiveSession()) {
            PcPeer pc = session.pc;
            Map<String, CompletableFuture<Boolean>> answers = new ConcurrentHashMap<>();
            pc.register(PcPeer.MAIN, POLICY + "registerEventOnResponse", Empty.getDefaultInstance(), response -> {
                try {
                    ResponseEvent event = ResponseEvent.parseFrom(response.getPayload());
                    answers.computeIfAbsent(event.getId(), id -> new CompletableFuture<>()).complete(event.getAccepted());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            Robolectric.buildActivity(ShareFilesActivity.class).setup();

            pc.call(POLICY + "sendFiles", request("req-1"), Empty.parser());
            LiveSession.awaitTrue(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(ResourceIds.ViewIds.acceptButton).performClick();
            assertTrue(LiveSession.await(answers.computeIfAbsent("req-1", id -> new CompletableFuture<>())));

            pc.call(POLICY + "sendFiles", request("req-2"), Empty.parser());
            LiveSession.awaitTrue(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewIds.rejectButton).performClick();
            assertEquals(false, LiveSession.await(answers.computeIfAbsent("req-2", id -> new CompletableFuture<>())));
        }
    }
}
