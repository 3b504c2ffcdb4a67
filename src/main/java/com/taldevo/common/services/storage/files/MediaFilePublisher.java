/*
 * Copies a source Uri into the folder the StorageDirectoryProvider gives for a MediaType2, then
 * hands back a FileProvider Uri for the copy. publishFile starts a new thread on each call, and
 * exportMedia does the copy, the Uri lookup and the media scan there, so the callback runs on that
 * background thread. A failed copy or a failed Uri lookup reaches the callback as null.
 */
package com.taldevo.common.services.storage.files;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.taldevo.common.services.storage.directory.StorageDirectoryProvider;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.log.Logger;
import com.taldevo.utils.FileUtils;

import java.io.File;

/**
 * Copies the source into the MediaType2's directory on a background thread, then exposes the copy
 * through the app's FileProvider.
 */
public class MediaFilePublisher implements FilePublisher {
    private static final String TAG = "h";

    private Context context;
    private StorageDirectoryProvider directoryProvider;


    public MediaFilePublisher(Context context, StorageDirectoryProvider directoryProvider) {
        this.context = context;
        this.directoryProvider = directoryProvider;
    }

    /**
     * The callback gets null if the copy fails or if FileProvider rejects the copied file, and the
     * media scan runs only after a Uri was obtained.
     */
    private void exportMedia(MediaType2 mediaType, Uri srcUri, PublishCallback callback) {
        File newFilePath = FileUtils.exportFile(srcUri, directoryProvider.getDirectory(mediaType), context, false);
        if (newFilePath == null) {
            Logger.warning(TAG, "cant export media: " + srcUri);
            if (callback != null) {
                callback.onPublished(null);
            }
            return;
        }
        Uri newFileUri = null;
        try {
            // The authority is the package name plus ".fileprovider"; getUriForFile throws
            // IllegalArgumentException when the file lies outside the provider's configured paths,
            // which skips the scan.
            newFileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", newFilePath);
            // Try to refresh MediaStore by scanning file.
            scanFile(newFilePath.getAbsolutePath());
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "Can't get Uri for file: " + Logger.redact(newFilePath), e);
        }
        if (callback != null) {
            callback.onPublished(newFileUri);
        }
    }

    private static void onMediaScanned(String path, Uri uri) {
        Logger.info(TAG, "file " + Logger.redact(path) + " was scanned successfully: " + uri);
    }

    private void scanFile(String filePath) {
        // Null mime types let the scanner infer the type from the file extension; the result
        // arrives later in onMediaScanned.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null,
                (path, uri) -> onMediaScanned(path, uri));
    }

    @Override
    public void publishFile(Uri fileUri, MediaType2 mediaType, PublishCallback onFilePublishedListener) {
        Thread thread = new Thread(() -> exportMedia(mediaType, fileUri, onFilePublishedListener));
        thread.start();
    }
}
