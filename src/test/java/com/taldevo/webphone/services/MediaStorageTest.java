package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.provider.MediaStore;

import androidx.test.core.app.ApplicationProvider;

import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.media_type.MediaType;
import com.taldevo.proto.rpc.services.storage.AlbumsResponse;
import com.taldevo.proto.rpc.services.storage.AssetLayoutRequest;
import com.taldevo.proto.rpc.services.storage.AudioFileInfoResponse;
import com.taldevo.proto.rpc.services.storage.LayoutResponse;
import com.taldevo.proto.rpc.services.storage.MediaChangedEvent;
import com.taldevo.proto.rpc.services.storage.PagedRequest;
import com.taldevo.proto.rpc.services.storage.PhotoFileInfoResponse;
import com.taldevo.webphone.AndroidKeyStoreStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;

import backend.standin.PcPeer;

/** The PC pages the phone's media store and hears when media is added. */
@RunWith(RobolectricTestRunner.class)
public class MediaStorageTest {
    private static final String STORAGE = "media.MediaStorageMetaData.";

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    static ContentValues media(String name, long bucketId, long addedSeconds) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.DATA, "/sdcard/Media/" + name);
        row.put(MediaStore.MediaColumns.SIZE, 1000);
        row.put(MediaStore.MediaColumns.DATE_ADDED, addedSeconds);
        row.put(MediaStore.MediaColumns.BUCKET_ID, bucketId);
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera");
        return row;
    }

    @Test
    public void pcPagesAlbumsPhotosAudioAndLayoutsThenHearsOfNewVideo() throws Exception {
        MediaStoreStandIn.install();
        android.app.Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media("beach.jpg", 7, 1_700_000_000));
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media("sunset.jpg", 7, 1_700_000_100));
        ContentValues song = media("song.mp3", 9, 1_700_000_200);
        song.put(MediaStore.Audio.AudioColumns.TITLE, "Morning Song");
        song.put(MediaStore.Audio.AudioColumns.ARTIST, "The Band");
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);

        try (LiveSession session = new LiveSession()) {
            PcPeer pc = session.pc;
            PagedRequest page = PagedRequest.newBuilder().setOffset(0).setPageSize(10).build();
            AudioFileInfoResponse audio = pc.call(STORAGE + "getAudio", page, AudioFileInfoResponse.parser());
            assertEquals(1, audio.getTotalResults());
            assertEquals("Morning Song", audio.getAudio(0).getTitle());
            assertEquals("The Band", audio.getAudio(0).getArtist());

            PhotoFileInfoResponse photos = pc.call(STORAGE + "getPhotos", page, PhotoFileInfoResponse.parser());
            assertEquals(2, photos.getTotalResults());
            assertEquals("sunset.jpg", photos.getPhotos(0).getFileInfo().getName());

            AlbumsResponse albums = pc.call(STORAGE + "getAlbums", page, AlbumsResponse.parser());
            assertEquals("Camera", albums.getAlbums(0).getTitle());
            assertEquals(2, albums.getAlbums(0).getItemCount());

            LayoutResponse layout = pc.call(STORAGE + "getAssetLayout",
                    AssetLayoutRequest.newBuilder().setType(MediaType.Image).build(), LayoutResponse.parser());
            assertEquals(1, layout.getSectionsCount());
            assertEquals(2, layout.getSections(0).getOrientationsCount());

            CompletableFuture<MediaChangedEvent> changed = new CompletableFuture<>();
            pc.register(PcPeer.MAIN, STORAGE + "registerEventOnMediaChanged", Empty.getDefaultInstance(), response -> {
                try {
                    changed.complete(MediaChangedEvent.parseFrom(response.getPayload()));
                } catch (Exception e) {
                    changed.completeExceptionally(e);
                }
            });
            pc.call(STORAGE + "getPhotos", page, PhotoFileInfoResponse.parser());
            app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, media("clip.mp4", 7, 1_700_000_300));
            assertEquals(MediaType.Video, LiveSession.awaitWhileClockRuns(changed).getType());
        }
    }
}
