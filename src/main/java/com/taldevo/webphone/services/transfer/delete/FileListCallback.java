package com.taldevo.webphone.services.transfer.delete;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/* Interface for list of files. */
public interface FileListCallback {
    /**
     * Receives the delete requests as one list, declared non-null.
     */
    void onItems(@NotNull final List<DeleteFileRequest> items);
}
