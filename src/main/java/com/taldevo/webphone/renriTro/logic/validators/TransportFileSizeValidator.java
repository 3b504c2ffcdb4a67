/*
 * Checks file share items by size in megabytes, read through the application context from the
 * item's content URI. Text items always pass.
 */
package com.taldevo.webphone.renriTro.logic.validators;

import org.jetbrains.annotations.NotNull;
import android.net.Uri;

import com.taldevo.utils.FileUtils;
import com.taldevo.webphone.WebPhoneApplication;
import com.taldevo.webphone.renriTro.logic.RenriTroConfig;
import com.taldevo.webphone.renriTro.logic.error.ErrorMapper;
import com.taldevo.webphone.renriTro.model.ShareItem;

public class TransportFileSizeValidator implements Validator<ShareItem> {
    private final RenriTroConfig transport;
    /**
     * Upper bound in megabytes, applied only while the transport reports that it is logged in.
     */
    private final int fileSizeLimit;

    public TransportFileSizeValidator(RenriTroConfig iTransport, int fileSizeLimit) {
        transport = iTransport;
        this.fileSizeLimit = fileSizeLimit;
    }

    private ValidationResult validateFile(Uri fileUri) {
        ValidationResult result = ValidationResult.Valid.INSTANCE;

        double fileSizeMB = FileUtils.getFileSizeMb(WebPhoneApplication.Companion.getInstance(), fileUri);

        // Check for file size if using relay mode
        if (transport.isLoggedIn() && fileSizeMB > fileSizeLimit) {
            result = new ValidationResult.Error(ErrorMapper.ErrorStatus.FILE_TOO_BIG_RELAY);
        }

        // This check runs after the size-limit check and overwrites its result, so FILE_EMPTY wins
        // whenever the measured size is exactly zero.
        if (fileSizeMB == 0) {
            result = new ValidationResult.Error(ErrorMapper.ErrorStatus.FILE_EMPTY);
        }

        return result;
    }

    @NotNull
    @Override
    public ValidationResult validate(ShareItem item) {
        if (item.getType() != ShareItem.ItemType.TEXT) {
            // Any non-TEXT type treats its content as a URI string, such as a content URI for an
            // image.
            return validateFile(Uri.parse(item.getContent()));
        }
        return ValidationResult.Valid.INSTANCE;
    }
}
