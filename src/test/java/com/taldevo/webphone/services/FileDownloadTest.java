package com.taldevo.webphone.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.test.core.app.ApplicationProvider;

import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.media_type.MediaType;
import com.taldevo.proto.rpc.services.transfer_data.DownloadChunkEvent;
import com.taldevo.proto.rpc.services.transfer_data.DownloadEndedEvent;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateDownloadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateDownloadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.RequestType;
import com.taldevo.proto.rpc.services.transfer_signaling.StartDownloadRequest;
import com.taldevo.webphone.AndroidKeyStoreStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

import backend.standin.PcPeer;

/** A photo the phone holds reaches the PC whole, in chunks on the secondary channel. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {
    private static final String SIGNALING = "transfer_signaling.TransferSignaling.";
    private static final String DATA = "transfer_data.TransferData.";

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    /** A photo of the given bytes in the media store, as the camera leaves one. */
    static Uri photo(Application app, String name, byte[] content) throws IOException {
        File photo = new File(app.getFilesDir(), name);
        Files.write(photo.toPath(), content);
        ContentValues row = MediaStorageTest.media(name, 7, 1_700_000_000);
        row.put(MediaStore.MediaColumns.DATA, photo.getAbsolutePath());
        row.put(MediaStore.MediaColumns.SIZE, content.length);
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        return app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Test
    public void pcDownloadsPhotoWhole() throws Exception {
        MediaStoreStandIn.install();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        byte[] content = new byte[1_500_000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 7);
        }
        Uri item = photo(app, "mountain.jpg", content);

        try (LiveSession session = new LiveSession()) {
            PcPeer pc = session.pc;
            byte[] received = new byte[content.length];
            CompletableFuture<DownloadEndedType> ended = new CompletableFuture<>();
            pc.register(PcPeer.SECONDARY, DATA + "registerEventOnDownloadChunk", Empty.getDefaultInstance(), response -> {
                try {
                    DownloadChunkEvent chunk = DownloadChunkEvent.parseFrom(response.getPayload());
                    chunk.getPayload().copyTo(received, (int) chunk.getOffset());
                } catch (Exception e) {
                    ended.completeExceptionally(e);
                }
            });
            pc.register(PcPeer.SECONDARY, DATA + "registerEventOnDownloadEnded", Empty.getDefaultInstance(), response -> {
                try {
                    ended.complete(DownloadEndedEvent.parseFrom(response.getPayload()).getResult());
                } catch (Exception e) {
                    ended.completeExceptionally(e);
                }
            });

            CreateDownloadResponse created = pc.call(SIGNALING + "createDownload", CreateDownloadRequest.newBuilder()
                    .setItemId(item.getLastPathSegment()).setMediaType(MediaType.Image).setRequestType(RequestType.Media).build(), CreateDownloadResponse.parser());
            assertEquals(content.length, created.getSize());
            assertEquals("mountain.jpg", created.getFileName());
            pc.call(SIGNALING + "startDownload", StartDownloadRequest.newBuilder().setTransactionId(created.getTransactionId()).build(),
                    Empty.parser());
            assertEquals(DownloadEndedType.Completed, LiveSession.await(ended));
            assertArrayEquals(content, received);
        }
    }

    @Test
    public void thumbnailOfEmptyAlbumIsRefused() throws Exception {
        MediaStoreStandIn.install();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        try (LiveSession session = new LiveSession()) {
            assertThrows(PcPeer.RpcError.class, () -> session.pc.call(SIGNALING + "createDownload", CreateDownloadRequest.newBuilder()
                    .setItemId("42").setMediaType(MediaType.Album).setThumbnail(true).setRequestType(RequestType.Media).build(),
                    CreateDownloadResponse.parser()));
        }
    }
}
