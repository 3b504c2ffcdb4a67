package com.taldevo.webphone.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.google.protobuf.Message;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.media_type.MediaType;
import com.taldevo.proto.rpc.services.transfer_data.DownloadChunkEvent;
import com.taldevo.proto.rpc.services.transfer_data.DownloadEndedEvent;
import com.taldevo.proto.rpc.services.transfer_signaling.CancelDownloadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateDownloadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateDownloadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.RequestType;
import com.taldevo.proto.rpc.services.transfer_signaling.ResumeDownloadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.ResumeDownloadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.StartDownloadRequest;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;
import com.taldevo.webphone.services.transfer.download.FileDownloadStateRepositoryProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.IntConsumer;

import backend.standin.PcPeer;

/**
 * The PC cancels a download after its first chunk and the phone stops sending it. A download cut
 * off when the PC hangs up is kept 190 s: the PC that connects again resumes it from the bytes it
 * has, and the photo reaches it whole.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCancelResumeTest {
    private static final String SIGNALING = "transfer_signaling.TransferSignaling.";
    private static final String DATA = "transfer_data.TransferData.";

    private final Map<Integer, byte[]> received = new ConcurrentHashMap<>();
    private final Map<Integer, AtomicLong> receivedBytes = new ConcurrentHashMap<>();
    private final Map<Integer, CompletableFuture<DownloadEndedType>> ended = new ConcurrentHashMap<>();
    /** What the PC does once the first chunk of a download is in. */
    private volatile IntConsumer afterFirstChunk;
    /** Set when the PC hangs up: what the phone still sends is lost. */
    private volatile boolean hungUp;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void pcCancelsOneDownloadMidwayAndResumesAnotherAfterHangingUp() throws Exception {
        MediaStoreStandIn.install();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        byte[] content = new byte[16_000_000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 13);
        }
        String item = FileDownloadTest.photo(app, "lake.jpg", content).getLastPathSegment();
        // the phone keeps dropped transfers per paired PC
        new DefaultPairingStore().setToken("pc-of-download-resume");
        try (LiveSession session = new LiveSession()) {
            listen(session.pc, content.length);
            int canceled = createDownload(session.pc, item);
            afterFirstChunk = id -> send(session.pc, SIGNALING + "cancelDownload", CancelDownloadRequest.newBuilder().setTransactionId(id).build());
            send(session.pc, SIGNALING + "startDownload", StartDownloadRequest.newBuilder().setTransactionId(canceled).build());
            assertEquals(DownloadEndedType.Canceled, LiveSession.await(ended(canceled)));
            long sent = receivedBytes.get(canceled).get();
            assertTrue(sent + " of " + content.length, sent > 0 && sent < content.length);

            int dropped = createDownload(session.pc, item);
            afterFirstChunk = id -> {
                hungUp = true;
                session.pc.close();
            };
            send(session.pc, SIGNALING + "startDownload", StartDownloadRequest.newBuilder().setTransactionId(dropped).build());
            LiveSession.awaitTrue(() -> FileDownloadStateRepositoryProvider.INSTANCE.getRepository("pc-of-download-resume")
                    .getActiveDownloads().containsKey(dropped));
            ShadowSystemClock.advanceBy(Duration.ofSeconds(185));
            session.connect();
            hungUp = false;
            listen(session.pc, content.length);
            ResumeDownloadResponse resume = session.pc.call(SIGNALING + "resumeDownload", ResumeDownloadRequest.newBuilder()
                    .setTransactionId(dropped).setOffset(receivedBytes.get(dropped).get()).build(), ResumeDownloadResponse.parser());
            assertTrue(resume.getResumable());
            assertEquals(DownloadEndedType.Completed, LiveSession.await(ended(dropped)));
            assertArrayEquals(content, received.get(dropped));
        }
    }

    private CompletableFuture<DownloadEndedType> ended(int id) {
        return ended.computeIfAbsent(id, k -> new CompletableFuture<>());
    }

    /** The PC takes in the chunks and ends of its downloads. */
    private void listen(PcPeer pc, int size) throws Exception {
        pc.register(PcPeer.SECONDARY, DATA + "registerEventOnDownloadChunk", Empty.getDefaultInstance(), response -> {
            try {
                DownloadChunkEvent chunk = DownloadChunkEvent.parseFrom(response.getPayload());
                int id = chunk.getTransactionId();
                if (!hungUp) {
                    chunk.getPayload().copyTo(received.computeIfAbsent(id, k -> new byte[size]), (int) chunk.getOffset());
                    if (receivedBytes.computeIfAbsent(id, k -> new AtomicLong()).getAndAdd(chunk.getPayload().size()) == 0) {
                        afterFirstChunk.accept(id);
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        pc.register(PcPeer.SECONDARY, DATA + "registerEventOnDownloadEnded", Empty.getDefaultInstance(), response -> {
            try {
                DownloadEndedEvent event = DownloadEndedEvent.parseFrom(response.getPayload());
                if (!hungUp) {
                    ended(event.getTransactionId()).complete(event.getResult());
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static int createDownload(PcPeer pc, String item) throws Exception {
        return pc.call(SIGNALING + "createDownload", CreateDownloadRequest.newBuilder().setItemId(item).setMediaType(MediaType.Image)
                .setRequestType(RequestType.Media).build(), CreateDownloadResponse.parser()).getTransactionId();
    }

    private static void send(PcPeer pc, String method, Message request) {
        try {
            pc.send(PcPeer.MAIN, method, request);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
