/*
 * Immutable description of one transfer: media type, numeric item id, thumbnail flag and transfer
 * kind.
 */
package com.taldevo.webphone.services.transfer;

import com.taldevo.common.services.storage.model.MediaType2;

public class TransferRequest {
    private final MediaType2 mediaType;
    private final int itemId;
    private final boolean isThumbnail;
    private final TransferKind transferType;

    public TransferRequest(MediaType2 mediaType,
                           String itemId,
                           boolean isThumbnail,
                           TransferKind transferType
                           ) throws NumberFormatException{
        this.mediaType = mediaType;
        // The id arrives as text and is parsed here, so "17" becomes 17. A non-numeric or
        // out-of-range string such as "abc" makes the constructor throw NumberFormatException.
        this.itemId = Integer.parseInt(itemId);
        this.isThumbnail = isThumbnail;
        this.transferType = transferType;
    }

    public int getItemId() {
        return itemId;
    }

    public MediaType2 getMediaType() {
        return mediaType;
    }

    public TransferKind getTransferType() {
        return transferType;
    }

    public boolean isThumbnail() {
        return isThumbnail;
    }

}
