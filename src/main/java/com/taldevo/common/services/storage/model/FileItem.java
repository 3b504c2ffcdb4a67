/*
 * Same shape as DocumentItem: a MediaItem with a free mime type string, stored unchecked.
 */
package com.taldevo.common.services.storage.model;

public class FileItem extends MediaItem {

    private String mimeType;

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
