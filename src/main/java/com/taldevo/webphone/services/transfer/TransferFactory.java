/*
 * Creates cancellable transfer tasks: an upload from an id and a file path, and a download from an
 * item id.
 */
package com.taldevo.webphone.services.transfer;

import com.taldevo.webphone.services.transfer.download.CancelDownloadTask;
import com.taldevo.webphone.services.transfer.upload.CancelUploadTask;

import org.jetbrains.annotations.NotNull;

public interface TransferFactory {

    @NotNull
    CancelUploadTask createUpload(int uploadId, @NotNull String filePath);

    @NotNull
    CancelDownloadTask createDownload(int downloadItemId);
}
