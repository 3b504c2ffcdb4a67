/*
 * Receives a listed path with its items, signals that a load started or failed, and accepts
 * batches of added file items.
 */
package com.taldevo.webphone.file_browser;

import java.util.List;

import model.FileItem;
import androidx.annotation.NonNull;

public interface FileBrowserCallback {

    void onDirectoryListed(@NonNull String path, @NonNull List<FileItem> items);

    void onLoadStarted();

    void onLoadFailed();

    void onFilesAdded(@NonNull final List<FileItem> items);

}
