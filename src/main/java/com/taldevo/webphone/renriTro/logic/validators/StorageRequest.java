/*
 * Mutable input for StorageValidator: the byte size and MIME type of the file to store.
 */
package com.taldevo.webphone.renriTro.logic.validators;

public class StorageRequest {
    public long fileSize;
    public String mimeType;
}
