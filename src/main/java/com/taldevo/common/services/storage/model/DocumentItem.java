/*
 * Adds a mime type string to MediaItem, stored as set with no check.
 */
package com.taldevo.common.services.storage.model;

public class DocumentItem extends MediaItem {

    private String mimeType;

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
