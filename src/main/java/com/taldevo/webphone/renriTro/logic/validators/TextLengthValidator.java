/*
 * Rejects non-empty text items whose encoded length exceeds 3500 bytes, but only when there is no
 * transport or the transport has no feed callbacks.
 */
package com.taldevo.webphone.renriTro.logic.validators;

import org.jetbrains.annotations.NotNull;
import com.taldevo.webphone.renriTro.logic.RenriTroConfig;
import com.taldevo.webphone.renriTro.logic.error.ErrorMapper;
import com.taldevo.webphone.renriTro.model.ShareItem;

public class TextLengthValidator implements Validator<ShareItem> {
    public static final int MAX_TEXT_BYTES = 3500;
    private final RenriTroConfig transport;

    public TextLengthValidator(RenriTroConfig iTransport) {
        transport = iTransport;
    }

    @NotNull
    @Override
    public ValidationResult validate(ShareItem item) {
        // Bytes are counted, not characters, using the default charset. For example, 3500 ASCII
        // characters pass, while 2000 characters that each encode to two bytes (4000 bytes) fail.
        if ((transport == null || transport.getFeedCallbacks() == null) &&
                item.getType() == ShareItem.ItemType.TEXT && !item.getContent().isEmpty() &&
                item.getContent().getBytes().length > MAX_TEXT_BYTES) {
            return new ValidationResult.Error(ErrorMapper.ErrorStatus.TEXT_TOO_LONG);
        }
        return ValidationResult.Valid.INSTANCE;
    }
}
