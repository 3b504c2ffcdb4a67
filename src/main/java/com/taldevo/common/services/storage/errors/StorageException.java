/*
 * Wraps a StorageError and keeps only its code string as the exception message.
 */
package com.taldevo.common.services.storage.errors;

public class StorageException extends Exception {
    public StorageException(StorageError strError) {
        super(strError.getCode());
    }
}
