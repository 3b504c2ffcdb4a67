package com.taldevo.webphone.services.transfer;

import com.taldevo.common.services.storage.model.MediaItemType;

public class TransferRequest {
    private final MediaItemType mediaType;
    private final int itemId;
    private final boolean isThumbnail;
    private final TransferKind transferType;

    /**
     * itemId arrives as a string and is parsed to int here. A non-numeric or out-of-range value,
     * such as "12a" or "3000000000", throws NumberFormatException.
     */
    public TransferRequest(MediaItemType mediaType,
                           String itemId,
                           boolean isThumbnail,
                           TransferKind transferType
                           ) throws NumberFormatException{
        this.mediaType = mediaType;
        this.itemId = Integer.parseInt(itemId);
        this.isThumbnail = isThumbnail;
        this.transferType = transferType;
    }

    public int getItemId() {
        return itemId;
    }

    public MediaItemType getMediaType() {
        return mediaType;
    }

    public TransferKind getTransferType() {
        return transferType;
    }

    public boolean isThumbnail() {
        return isThumbnail;
    }

}
