/*
 * Turns a StorageChecker's yes-or-no answer on a StorageRequest into a ValidationResult, mapping a
 * refusal to INSUFFICIENT_STORAGE.
 */
package com.taldevo.webphone.renriTro.logic.validators;

import org.jetbrains.annotations.NotNull;
import com.taldevo.webphone.renriTro.logic.error.ErrorMapper;

public class StorageValidator implements Validator<StorageRequest> {
    private final StorageChecker storageCheck;

    public StorageValidator(StorageChecker iStorageCheck) {
        this.storageCheck = iStorageCheck;
    }

    @NotNull
    @Override
    public ValidationResult validate(StorageRequest props) {
        // Size and MIME type go straight to the checker. When the checker is
        // DirectoryStorageChecker, it picks the directory from the MIME type.
        if (storageCheck.hasSpaceFor(props.fileSize, props.mimeType)) {
            return ValidationResult.Valid.INSTANCE;
        }
        return new ValidationResult.Error(ErrorMapper.ErrorStatus.INSUFFICIENT_STORAGE);
    }
}
