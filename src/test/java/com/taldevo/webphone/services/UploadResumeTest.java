package com.taldevo.webphone.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.transfer_data.UploadEndedEvent;
import com.taldevo.proto.rpc.services.transfer_data.UploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.RequestType;
import com.taldevo.proto.rpc.services.transfer_signaling.ResumeUploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.ResumeUploadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.TransferProgressReport;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;
import com.taldevo.webphone.services.transfer.upload.UploadStateProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import backend.standin.PcPeer;

/**
 * Uploads cut off when the PC hangs up are kept 180 s: the PC that connects again resumes one
 * from the offset the phone reports and it lands whole; the one it leaves is failed at 180 s and
 * its part deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadResumeTest {
    private static final String SIGNALING = "transfer_signaling.TransferSignaling.";
    private static final String DATA = "transfer_data.TransferData.";
    private static final int CHUNK = 60_000;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void droppedUploadResumesWithin180SecondsAndTheOtherExpires() throws Exception {
        byte[] content = new byte[150_000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 17);
        }
        // the phone keeps dropped transfers per paired PC
        new DefaultPairingStore().setToken("pc-of-upload-resume");
        try (LiveSession session = new LiveSession()) {
            Map<Integer, Long> progress = new ConcurrentHashMap<>();
            session.pc.register(PcPeer.MAIN, SIGNALING + "registerEventOnUploadProgressReport", Empty.getDefaultInstance(), response -> {
                try {
                    TransferProgressReport report = TransferProgressReport.parseFrom(response.getPayload());
                    progress.merge(report.getTransactionId(), report.getProgress(), Math::max);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            int resumed = createUpload(session.pc, "5201", "resumed.bin", content.length);
            int left = createUpload(session.pc, "5202", "left.bin", content.length);
            sendChunk(session.pc, resumed, content, 0);
            sendChunk(session.pc, resumed, content, CHUNK);
            sendChunk(session.pc, left, content, 0);
            LiveSession.awaitTrue(() -> progress.getOrDefault(resumed, 0L) == 40 && progress.containsKey(left));

            session.pc.close();
            LiveSession.awaitTrue(() -> UploadStateProvider.INSTANCE.getRepository("pc-of-upload-resume").getState().size() == 2);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(170));
            session.connect();
            CompletableFuture<UploadEndedType> ended = new CompletableFuture<>();
            session.pc.register(PcPeer.SECONDARY, DATA + "registerEventOnUploadEnded", Empty.getDefaultInstance(), response -> {
                try {
                    UploadEndedEvent event = UploadEndedEvent.parseFrom(response.getPayload());
                    if (event.getTransactionId() == resumed) {
                        ended.complete(event.getResult());
                    }
                } catch (Exception e) {
                    ended.completeExceptionally(e);
                }
            });
            long offset = session.pc.call(SIGNALING + "resumeUpload", ResumeUploadRequest.newBuilder().setTransactionId(resumed).build(),
                    ResumeUploadResponse.parser()).getOffset();
            assertEquals(CHUNK, offset);
            for (long at = offset; at < content.length; at += CHUNK) {
                sendChunk(session.pc, resumed, content, (int) at);
            }
            assertEquals(UploadEndedType._Completed, LiveSession.await(ended));
            File cache = new File(session.app.getCacheDir(), "upload");
            assertArrayEquals(content, Files.readAllBytes(new File(cache, "resumed.bin").toPath()));
            assertTrue(new File(cache, "left.bin").exists());

            ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
            LiveSession.pump();
            assertFalse(new File(cache, "left.bin").exists());
        }
    }

    private static int createUpload(PcPeer pc, String itemId, String fileName, long size) throws Exception {
        return pc.call(SIGNALING + "createUpload", CreateUploadRequest.newBuilder().setItemId(itemId).setFileName(fileName).setSize(size)
                .setMimeType("application/octet-stream").setActionType(RequestType.Feed).build(), CreateUploadResponse.parser()).getTransactionId();
    }

    private static void sendChunk(PcPeer pc, int id, byte[] content, int offset) throws Exception {
        pc.send(PcPeer.SECONDARY, DATA + "upload", UploadRequest.newBuilder().setTransactionId(id).setOffset(offset)
                .setPayload(ByteString.copyFrom(content, offset, Math.min(CHUNK, content.length - offset))).build());
    }
}
