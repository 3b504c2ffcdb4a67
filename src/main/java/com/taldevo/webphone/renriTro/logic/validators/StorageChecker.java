/*
 * Answers whether a file of a given size and MIME type fits in storage.
 */
package com.taldevo.webphone.renriTro.logic.validators;

public interface StorageChecker {
    boolean hasSpaceFor(long fileSize, String mimeType);
}
