/*
 * Decides whether a file of a given size and MIME type fits in the storage directory for its media
 * type, creating that directory first so its free space can be queried.
 */
package com.taldevo.webphone.renriTro.logic.validators;

import com.taldevo.common.services.storage.directory.StorageDirectoryProvider;
import com.taldevo.log.Logger;
import com.taldevo.webphone.renriTro.utils.FileIconUtils;

import app.errorreporting.ErrorReporter;

import java.io.File;

public class DirectoryStorageChecker implements StorageChecker {
    public static final String TAG = "StorageCheck";

    private final StorageDirectoryProvider directoryProvider;

    public DirectoryStorageChecker(StorageDirectoryProvider iDirectoryProvider) {
        directoryProvider = iDirectoryProvider;
    }

    @Override
    public boolean hasSpaceFor(long fileSize, String mimeType) {
        File directory = directoryProvider.getDirectory(FileIconUtils.getMediaType(mimeType));
        boolean dirCreated = true;
        // mkdirs runs only when the directory is missing, and its outcome is used only in the log
        // message below.
        if (!directory.exists()) {
            dirCreated = directory.mkdirs();
        }

        long usableSpace = directory.getUsableSpace();
        if (usableSpace == 0) {
            String msg = "canFileBeSaved check failed, because usableSpace = 0, getFreeSpace: " + directory.getFreeSpace() + ", dirCreated: " + dirCreated;
            Logger.log(TAG, msg);
            ErrorReporter.getInstance().captureMessage(msg);

            // we include files with unknown available space
            return true;
        }

        // The comparison is strict: with 100 bytes usable, a 100-byte file is refused and a
        // 99-byte file is accepted.
        return usableSpace > fileSize;
    }
}
