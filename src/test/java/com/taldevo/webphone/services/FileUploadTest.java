package com.taldevo.webphone.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.transfer_data.UploadEndedEvent;
import com.taldevo.proto.rpc.services.transfer_data.UploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CancelUploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.RequestType;
import com.taldevo.proto.rpc.services.transfer_signaling.TransferProgressReport;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;
import com.taldevo.report.analytics.Analytics;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.renriTro.RenriTroFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import backend.standin.PcPeer;

/**
 * A file the PC sends in chunks lands in the upload cache and the feed, its metrics reported once;
 * a cancelled one ends as cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUploadTest {
    private static final String SIGNALING = "transfer_signaling.TransferSignaling.";
    private static final String DATA = "transfer_data.TransferData.";

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void pcUploadsFileInChunksThenCancelsAnother() throws Exception {
        byte[] content = new byte[150_000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        try (LiveSession session = new LiveSession()) {
            PcPeer pc = session.pc;
            Map<Integer, CompletableFuture<UploadEndedType>> ended = new ConcurrentHashMap<>();
            Map<Integer, Long> progress = new ConcurrentHashMap<>();
            pc.register(PcPeer.SECONDARY, DATA + "registerEventOnUploadEnded", Empty.getDefaultInstance(), response -> {
                try {
                    UploadEndedEvent event = UploadEndedEvent.parseFrom(response.getPayload());
                    ended.computeIfAbsent(event.getTransactionId(), id -> new CompletableFuture<>()).complete(event.getResult());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            pc.register(PcPeer.MAIN, SIGNALING + "registerEventOnUploadProgressReport", Empty.getDefaultInstance(), response -> {
                try {
                    TransferProgressReport report = TransferProgressReport.parseFrom(response.getPayload());
                    progress.merge(report.getTransactionId(), report.getProgress(), Math::max);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });

            // the finished upload's metrics go to analytics once, with its size
            String size = new DecimalFormat("0.000").format(content.length / 1000.0);
            Analytics analytics = Analytics.getInstance(session.app);
            Supplier<Long> metrics = () -> analytics.getEvents().stream().filter(event -> "file_received".equals(event.getName())
                    && size.equals(event.getProperties().get("size")) && size.equals(event.getProperties().get("transferred"))).count();
            long before = metrics.get();

            int id = pc.call(SIGNALING + "createUpload", CreateUploadRequest.newBuilder().setItemId("4101")
                    .setFileName("holiday-notes.bin").setSize(content.length).setMimeType("application/octet-stream")
                    .setActionType(RequestType.Feed).build(), CreateUploadResponse.parser()).getTransactionId();
            for (int offset = 0; offset < content.length; offset += 60_000) {
                pc.send(PcPeer.SECONDARY, DATA + "upload", UploadRequest.newBuilder().setTransactionId(id).setOffset(offset)
                        .setPayload(ByteString.copyFrom(content, offset, Math.min(60_000, content.length - offset))).build());
            }
            assertEquals(UploadEndedType._Completed, LiveSession.await(ended.computeIfAbsent(id, k -> new CompletableFuture<>())));
            File landed = new File(new File(session.app.getCacheDir(), "upload"), "holiday-notes.bin");
            assertArrayEquals(content, Files.readAllBytes(landed.toPath()));
            LiveSession.awaitTrue(() -> progress.getOrDefault(id, 0L) > 0);
            LiveSession.awaitTrue(() -> metrics.get() == before + 1);
            LiveSession.awaitTrue(() -> RenriTroFactory.INSTANCE.createFeedData().getItems().stream()
                    .anyMatch(item -> item.getLocalId() == 4101 && "holiday-notes.bin".equals(item.getExtraData().getFileName())));

            int second = pc.call(SIGNALING + "createUpload", CreateUploadRequest.newBuilder().setItemId("4102")
                    .setFileName("big.bin").setSize(content.length).setMimeType("application/octet-stream")
                    .setActionType(RequestType.Feed).build(), CreateUploadResponse.parser()).getTransactionId();
            pc.send(PcPeer.SECONDARY, DATA + "upload", UploadRequest.newBuilder().setTransactionId(second)
                    .setPayload(ByteString.copyFrom(content, 0, 60_000)).build());
            pc.call(SIGNALING + "cancelUpload", CancelUploadRequest.newBuilder().setTransactionId(second).build(), Empty.parser());
            assertEquals(UploadEndedType._Canceled, LiveSession.await(ended.computeIfAbsent(second, k -> new CompletableFuture<>())));
            assertTrue(id != second);
            assertEquals(before + 1, (long) metrics.get());
        }
    }
}
