/*
 * Contract for the file behind a transfer. A source Uri can be set, a file is created by name and
 * may fail with TransferException, and a path can be released with a boolean result.
 */
package com.taldevo.webphone.services.transfer;

import android.net.Uri;

import exceptions.TransferException;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TransferFileStore {
    void setSourceUri(@Nullable Uri mediaItemUri);

    void clear();

    @NotNull
    File createFile(@NotNull String fileName) throws TransferException;

    boolean releaseFile(@Nullable String filePath);

    @NotNull
    File getFile();
}
