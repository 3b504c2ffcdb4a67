package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.test.core.app.ApplicationProvider;

import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.media_type.MediaType;
import com.taldevo.proto.rpc.services.media_type.ShortFileInfo;
import com.taldevo.proto.rpc.services.transfer_signaling.DeleteFilesRequest;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.permissions.DeleteFileRequestActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The PC asks to delete a photo: the request screen opens (or its notification is tapped) and the photo goes. */
@RunWith(RobolectricTestRunner.class)
public class DeleteFilesTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void pcDeleteRequestRemovesPhoto() throws Exception {
        MediaStoreStandIn.install();
        android.app.Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Uri photo = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStorageTest.media("old.jpg", 7, 1_700_000_000));

        try (LiveSession session = new LiveSession()) {
            session.pc.call("transfer_signaling.TransferSignaling.deleteFiles", DeleteFilesRequest.newBuilder()
                    .addFilesInfo(ShortFileInfo.newBuilder().setItemId(photo.getLastPathSegment()).setMediaType(MediaType.Image))
                    .build(), Empty.parser());
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent[] request = new Intent[1];
            LiveSession.awaitTrue(() -> {
                request[0] = shadowOf(app).getNextStartedActivity();
                Notification posted = shadowOf(notifications).getNotification(106);
                if (request[0] == null && posted != null) {
                    request[0] = shadowOf(posted.contentIntent).getSavedIntent();
                }
                return request[0] != null;
            });
            assertEquals(DeleteFileRequestActivity.class.getName(), request[0].getComponent().getClassName());
            DeleteFileRequestActivity screen = Robolectric.buildActivity(DeleteFileRequestActivity.class, request[0]).setup().get();
            // from Android 11 the system asks the user, who allows it
            LiveSession.awaitTrue(() -> shadowOf(screen).getLastIntentSenderRequest() != null);
            screen.getActivityResultRegistry().dispatchResult(shadowOf(screen).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
            LiveSession.awaitTrue(() -> {
                try (Cursor left = app.getContentResolver().query(photo, null, null, null, null)) {
                    return !left.moveToFirst();
                }
            });
        }
    }
}
