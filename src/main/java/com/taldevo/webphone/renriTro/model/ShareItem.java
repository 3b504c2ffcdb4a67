/*
 * Models one shared item, either text or a file referenced by a URI, together with its origin,
 * transfer status, retry times, remote PC id and optional file metadata. An item is built either
 * fresh from type, source and content or from a stored ShareItemEntity. Both paths send the
 * content through setContent, which caps its length and, for file items, refreshes ShareExtraData
 * from the URI. The nested ShareStatus and ShareError hold state and failure type, and the boolean
 * helpers read them to answer questions such as whether an item is pending or retryable.
 */
package com.taldevo.webphone.renriTro.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.renritro.db.ShareItemEntity;

import com.taldevo.webphone.services.transfer.metrics.TransferSpeedTracker;
import com.taldevo.webphone.services.transfer.IdGenerator;

import java.util.Objects;

/**
 * The item properties that identify the share item
 */
public class ShareItem {

    /**
     * TEXT keeps the text itself in content. Every other type is a file whose content is a URI
     * string, and isFile is true for all types except TEXT.
     */
    public enum ItemType {
        TEXT,
        FILE_GENERIC,
        FILE_IMAGE,
        FILE_VIDEO,
        FILE_AUDIO;

        public boolean isFile() {
            return this != TEXT;
        }
    }

    public enum Source {
        PHONE,
        PC
    }

    /**
     * Transfer state of an item, made of a State, a progress value and a ShareError. equals
     * compares all three.
     */
    public static class ShareStatus {
        public enum State {
            IDLE,
            PENDING,
            PENDING_CONNECTION,
            DOWNLOADING,
            UPLOADING,
            SAVING,
            ERROR
        }

        /**
         * Pairs an ErrorType with a string resource id. The no-arg form leaves the type null and
         * the text 0, which is the empty error that new ShareStatus objects start with.
         */
        public static class ShareError {

            public enum ErrorType {
                DOWNLOAD_FAILED,
                UPLOAD_FAILED,
                FILE_DOES_NOT_EXIST,
                TRANSFER_VALIDATOR_FAIL,
                FILE_EMPTY,
                DOWNLOAD_TIMEOUT,
                CANCELED,
                FILE_UNSOPPORTED_EXTENSION
            }

            private ErrorType type;
            private @StringRes int errorText;

            public ShareError() {

            }

            /**
             * 0 is not a valid Android resource id, so this constructor leaves the error without
             * text.
             */
            public ShareError(ErrorType errorType) {
                this.type = errorType;
                this.errorText = 0;
            }

            public ShareError(ErrorType errorType, @StringRes int errorText) {
                this.type = errorType;
                this.errorText = errorText;
            }

            public @StringRes int getErrorText() {
                return errorText;
            }

            public ErrorType getErrorType() {
                return type;
            }


            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o == null || getClass() != o.getClass()) {
                    return false;
                }
                ShareError that = (ShareError) o;
                // Two errors are equal only when both type and text id match. Two no-arg instances
                // are therefore equal, since both hold null and 0.
                return errorText == that.errorText && type == that.type;
            }

            @Override
            public int hashCode() {
                return Objects.hash(type, errorText);
            }
        }

        private State state;
        private int progress;
        private ShareError error;

        /**
         * A new status starts as PENDING with progress 0 and an empty error. getError is non-null
         * unless the three-argument constructor is given null.
         */
        public ShareStatus() {
            this.state = State.PENDING;
            this.progress = 0;
            this.error = new ShareError();
        }

        public ShareStatus(State state, int progress) {
            this.state = state;
            this.progress = progress;
            this.error = new ShareError();
        }

        public ShareStatus(State state, int progress, ShareError error) {
            this.state = state;
            this.progress = progress;
            this.error = error;
        }

        public ShareError getError() {
            return error;
        }
        public int getProgress() { return progress; }

        public @NonNull State getState() { return state; }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ShareStatus that = (ShareStatus) o;
            return progress == that.progress && state == that.state && Objects.equals(error, that.error);
        }

        @Override
        public int hashCode() {
            return Objects.hash(state, error, progress);
        }

    }

    /**
     * Cap on content length in characters. setContent truncates longer strings, so a
     * 600000-character text keeps only its first 500000 characters.
     */
    public static final int MAX_CONTENT_LENGTH = 500000;

    private String content;
    private ItemType type;
    private ShareExtraData extraData;
    private Source source;
    private ShareStatus status;
    private long timestamp;
    private long lastManualRetry;
    private String remotePcId;
    private long createdAt;
    private int localId;
    /**
     * Set only through setMetrics; neither constructor fills it.
     */
    private TransferSpeedTracker.TransferSpeedSnapshot metrics;

    /**
     * Used by the public constructor to stamp the creation time, draw a fresh localId from
     * IdGenerator and set the default PENDING status.
     */
    private ShareItem() {
        IdGenerator idGenerator = IdGenerator.INSTANCE;
        createdAt = System.currentTimeMillis();
        localId = idGenerator.nextId();
        status = new ShareStatus();
    }

    public ShareItem(ItemType type, Source source, String content) {
        this();
        this.type = type;

        // extraData must exist before setContent runs, because setContent loads file metadata from
        // the URI only when extraData is non-null. Text items keep it null.
        if (type != ItemType.TEXT) {
            this.extraData = new ShareExtraData();
        }

        this.source = source;
        setContent(content);
    }

    /**
     * Rebuilds an item from a stored entity without calling the private constructor, so localId
     * and createdAt come from the entity and no new id is drawn.
     */
    public ShareItem(ShareItemEntity shareItemEntity) {
        this.localId = shareItemEntity.getId();
        this.type = shareItemEntity.getType();
        if (type != ItemType.TEXT) {
            this.extraData = new ShareExtraData();
        }
        this.source = shareItemEntity.getSource();
        setContent(shareItemEntity.getContent());
        this.createdAt = shareItemEntity.getTimestamp();
        // timestamp holds the entity's last automatic retry time, while lastManualRetry is kept
        // separately.
        this.timestamp = shareItemEntity.getLastAutoRetry();
        this.lastManualRetry = shareItemEntity.getLastManualRetry();
        this.remotePcId = shareItemEntity.getRemotePcId();
        // Progress is derived from the stored state: an IDLE entity gets 100, any other state gets
        // 0, and the error starts empty.
        final int progress = shareItemEntity.getState() == ShareStatus.State.IDLE ? 100 : 0;
        this.status = new ShareStatus(shareItemEntity.getState(), progress);
    }

    public void setContent(String content) {
        // Truncation happens before metadata loading, so a file URI longer than the limit is
        // parsed in its cut form.
        if (content != null && content.length() > MAX_CONTENT_LENGTH) {
            content = content.substring(0, MAX_CONTENT_LENGTH);
        }
        this.content = content;

        // Text items stop here. For file items, every change of content re-reads name, MIME type,
        // size and path from the new URI.
        if (extraData == null) {
            return;
        }
        extraData.loadFromUri(content);
    }

    /**
     * Replaces the metadata holder without reloading it from the current content.
     */
    public void setExtraData(ShareExtraData extraData) {
        this.extraData = extraData;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLastManualRetry(long timestamp) {
        this.lastManualRetry = timestamp;
    }

    public void setMetrics(TransferSpeedTracker.TransferSpeedSnapshot metrics) {
        this.metrics = metrics;
    }

    public void setRemotePcId(String remotePcId) {
        this.remotePcId = remotePcId;
    }

    public void setStatus(ShareStatus status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    @Nullable
    public ShareExtraData getExtraData() {
        return extraData;
    }

    public int getLocalId() {
        return localId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getLastManualRetry() {
        return lastManualRetry;
    }

    public TransferSpeedTracker.TransferSpeedSnapshot getMetrics() {
        return metrics;
    }

    public String getRemotePcId() {
        return remotePcId;
    }

    public Source getSource() {
        return source;
    }

    public ShareStatus getStatus() {
        return status;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public @NonNull
    ItemType getType() {
        return type;
    }

    /**
     * Returns whole seconds since lastManualRetry, with the remainder dropped, so a gap of 2500 ms
     * gives 2. If no manual retry was recorded (value 0), it counts from the epoch.
     */
    public int getSecondsSinceRetry() {
        long now = System.currentTimeMillis();
        long diff = now - lastManualRetry;
        return (int) (diff / 1000);
    }

    /**
     * The error predicates first require State.ERROR and only then compare the ShareError type.
     * Outside ERROR they return false, whatever error is stored.
     */
    public boolean isFileEmpty() {
        if (getStatus().getState() != ShareStatus.State.ERROR) {
            return false;
        }

        return getStatus().getError().getErrorType() == ShareStatus.ShareError.ErrorType.FILE_EMPTY;
    }

    public boolean isFileMissing() {
        if (getStatus().getState() != ShareStatus.State.ERROR) {
            return false;
        }

        return getStatus().getError().getErrorType() == ShareStatus.ShareError.ErrorType.FILE_DOES_NOT_EXIST;
    }

    /**
     * DOWNLOAD_FAILED, UPLOAD_FAILED, TRANSFER_VALIDATOR_FAIL, DOWNLOAD_TIMEOUT and FILE_EMPTY are
     * retryable. CANCELED, FILE_DOES_NOT_EXIST, FILE_UNSOPPORTED_EXTENSION and a null error are
     * not.
     */
    public boolean hasRetryableError() {
        if (getStatus().getState() != ShareStatus.State.ERROR) {
            return false;
        }

        if(getStatus().getError() != null) {
            ShareStatus.ShareError.ErrorType errorType = getStatus().getError().getErrorType();
            return errorType == ShareStatus.ShareError.ErrorType.DOWNLOAD_FAILED ||
                    errorType == ShareStatus.ShareError.ErrorType.UPLOAD_FAILED ||
                    errorType == ShareStatus.ShareError.ErrorType.TRANSFER_VALIDATOR_FAIL ||
                    errorType == ShareStatus.ShareError.ErrorType.DOWNLOAD_TIMEOUT ||
                    errorType == ShareStatus.ShareError.ErrorType.FILE_EMPTY
                    ;
        }

        return false;
    }

    public boolean isUnsupportedExtension() {
        if (getStatus().getState() != ShareStatus.State.ERROR) {
            return false;
        }

        return getStatus().getError().getErrorType() == ShareStatus.ShareError.ErrorType.FILE_UNSOPPORTED_EXTENSION;
    }

    public boolean isUploadFailed() {
        return getStatus().getState() == ShareStatus.State.ERROR &&
                getStatus().getError() != null &&
                getStatus().getError().getErrorType() == ShareStatus.ShareError.ErrorType.UPLOAD_FAILED;
    }

    public boolean isCanceled() {
        if (getStatus().getState() != ShareStatus.State.ERROR) {
            return false;
        }

        return getStatus().getError().getErrorType() == ShareStatus.ShareError.ErrorType.CANCELED;
    }

    public boolean isNotText() {
        return getType() != ItemType.TEXT;
    }

    /**
     * Keeps the layout but hides the text: each whitespace character becomes a space and every
     * other character becomes an x, so "hi there" becomes "xx xxxxx". Null or empty input is
     * returned unchanged.
     */
    private String maskContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }

        String str = "";
        int len = content.length();
        for (int i = 0; i < len; ++i) {
            if (Character.isWhitespace(content.charAt(i))) {
                str += " ";
            } else {
                str += "x";
            }
        }

        return str;
    }

    /**
     * Logs type, source, masked content, state and error type, so the content's length and word
     * breaks show but none of its characters.
     */
    @Override
    public String toString() {
        return String.format("mType:%s, mSource:%s, mContent:%s, mStatus:%s, error:%s",
                type, source, maskContent(content), status.getState(), status.getError().getErrorType());
    }

    public boolean isImage() {
        return getType() == ItemType.FILE_IMAGE;
    }

    /**
     * Both PENDING and PENDING_CONNECTION count as pending.
     */
    public boolean isPending() {
        return getStatus().getState() == ShareStatus.State.PENDING ||
                getStatus().getState() == ShareStatus.State.PENDING_CONNECTION;
    }

    public boolean isSaving() {
        return getStatus().getState() == ShareStatus.State.SAVING;
    }

    public boolean isDownloadTimedOut() {
        if (getStatus().getState() != ShareStatus.State.ERROR) {
            return false;
        }

        return getStatus().getError().getErrorType() == ShareStatus.ShareError
                                                                .ErrorType.DOWNLOAD_TIMEOUT;
    }

    public boolean isIdle() {
        return getStatus().getState() == ShareStatus.State.IDLE;
    }

    /**
     * Only DOWNLOADING and UPLOADING count as transferring; SAVING is reported separately by
     * isSaving.
     */
    public boolean isTransferring() {
        return getStatus().getState() == ShareStatus.State.DOWNLOADING ||
                getStatus().getState() == ShareStatus.State.UPLOADING;
    }
}
