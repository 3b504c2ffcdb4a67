/*
 * Lists storage failure kinds, each with a fixed string code; StorageException carries that code
 * as its message, so callers see the code, not the constant name.
 */
package com.taldevo.common.services.storage.errors;

import org.jetbrains.annotations.NotNull;

public enum StorageError {
    OK("OK"),
    StorageNotAvailable("STORAGE_NOT_AVAILABLE"),
    MissingStoragePermission("MISSING_STORAGE_PERMISSIONS"),
    CantGenerateThumbnail("CANNOT_GEN_THUMBNAIL"),
    FileNotFoundOnPhone("FILE_NOT_FOUND"),
    IllegalArgument("ILLEGAL_ARGUMENT");

    @NotNull
    private final String code;

    StorageError(String code) {
        this.code = code;
    }

    @NotNull
    public final String getCode() {
        return code;
    }
}
