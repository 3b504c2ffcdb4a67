/*
 * Translates an ErrorStatus into what the share feed shows: a string resource id for the message
 * and an error type, which toErrorResult combines into a ShareError. Both lookups use static maps
 * filled once at class load. Both fall back to a default when the status has no entry, including
 * null, so neither lookup returns null.
 */
package com.taldevo.webphone.renriTro.logic.error;

import com.hp.quickdrop.R;
import com.taldevo.webphone.renriTro.model.ShareItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Map share feed error results into message and error type
 */
public class ErrorMapper {
    /**
     * Failure reasons carried by RenriTroException and resolved to messages and types here.
     */
    public enum ErrorStatus {
        FILE_EMPTY,
        INSUFFICIENT_STORAGE,
        FILE_TOO_BIG_RELAY,
        FILE_TOO_BIG_NOT_CONNECTED,
        FAIL_TO_SHARE,
        TEXT_TOO_LONG,
        TRANSFER_FAIL_RETRY,
        TRANSFER_FAIL_RETRY_FROM_ORIGINAL_DEVICE,
        FILE_DOES_NOT_EXIST,
        TRANSFER_TIMEOUT,
        FILE_UNSUPPORTED_EXTENSION
    }

    /**
     * Every ErrorStatus constant has an entry here. FILE_TOO_BIG_RELAY and
     * FILE_TOO_BIG_NOT_CONNECTED point to the same string resource.
     */
    private static final Map<ErrorStatus, Integer> ERROR_MESSAGES = new HashMap<ErrorStatus, Integer>() {{
        put(ErrorStatus.FILE_EMPTY, R.string.share_feed_error_file_empty);
        put(ErrorStatus.INSUFFICIENT_STORAGE, R.string.insufficient_storage_error_text);
        put(ErrorStatus.FILE_TOO_BIG_RELAY, R.string.paris_share_feed_error_too_big_relay);
        put(ErrorStatus.FILE_TOO_BIG_NOT_CONNECTED, R.string.paris_share_feed_error_too_big_relay);
        put(ErrorStatus.FAIL_TO_SHARE, R.string.share_feed_error_fail_to_share);
        put(ErrorStatus.TEXT_TOO_LONG, R.string.share_feed_error_text_to_long);
        put(ErrorStatus.TRANSFER_FAIL_RETRY, R.string.share_feed_error_retry);
        put(ErrorStatus.TRANSFER_FAIL_RETRY_FROM_ORIGINAL_DEVICE, R.string.share_feed_error_retry_from_original_side);
        put(ErrorStatus.FILE_DOES_NOT_EXIST, R.string.share_feed_error_file_not_found);
        put(ErrorStatus.TRANSFER_TIMEOUT, R.string.transfer_timeout_error);
        put(ErrorStatus.FILE_UNSUPPORTED_EXTENSION, R.string.paris_error_unsupported_extension);
    }};

    /**
     * Only two statuses have their own error type. All others, such as TRANSFER_TIMEOUT, fall
     * through to TRANSFER_VALIDATOR_FAIL in getErrorType.
     */
    private static final Map<ErrorStatus, ShareItem.ShareStatus.ShareError.ErrorType> ERROR_TYPES = new HashMap<ErrorStatus, ShareItem.ShareStatus.ShareError.ErrorType>() {{
        put(ErrorStatus.FILE_EMPTY, ShareItem.ShareStatus.ShareError.ErrorType.FILE_EMPTY);
        put(ErrorStatus.FILE_UNSUPPORTED_EXTENSION, ShareItem.ShareStatus.ShareError.ErrorType.FILE_UNSOPPORTED_EXTENSION);
    }};

    public static int getMessageResId(ErrorStatus error) {
        Integer messageResId = ERROR_MESSAGES.get(error);
        // Since every constant is mapped, this branch is reached only for a null status, which
        // then gets the generic fail-to-share message.
        if(messageResId == null) {
            return R.string.share_feed_error_fail_to_share;
        }
        return messageResId.intValue();
    }

    public static ShareItem.ShareStatus.ShareError.ErrorType getErrorType(ErrorStatus error) {
        ShareItem.ShareStatus.ShareError.ErrorType errorType = ERROR_TYPES.get(error);
        if(errorType == null) {
            return ShareItem.ShareStatus.ShareError.ErrorType.TRANSFER_VALIDATOR_FAIL;
        }
        return errorType;
    }

    /**
     * FILE_EMPTY yields the file-empty message with type FILE_EMPTY. TEXT_TOO_LONG yields its own
     * message but the fallback type TRANSFER_VALIDATOR_FAIL.
     */
    public static ShareItem.ShareStatus.ShareError toErrorResult(ErrorStatus error) {
        int messageResId = getMessageResId(error);
        ShareItem.ShareStatus.ShareError.ErrorType errorType = getErrorType(error);
        return new ShareItem.ShareStatus.ShareError(errorType, messageResId);
    }
}
