/*
 * Binds transfer ids to share item ids, with separate unbind calls for downloads and uploads.
 */
package com.taldevo.webphone.applicationServices.transfer;

public interface TransferItemMapper {
    void unbindDownload(int downloadId);

    void bindTransferId(int downloadId, int itemId);

    void unbindUpload(int uploadId);

    int getItemId(int downloadId);
}
