/*
 * Converts between the transfer signaling protobuf enums and the app's TransferResult,
 * TransferKind and MediaType2 through one shared instance. The result mappings are strict: null or
 * an unlisted constant throws RuntimeException, in both directions and for both uploads and
 * downloads. The kind and media-type mappings are lenient and return Default or UNRECOGNIZED
 * instead of throwing.
 */
package com.taldevo.webphone.services.transfer;

import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.proto.rpc.services.media_type.MediaType;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.RequestType;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TransferMapper {
    @NotNull
    public static final TransferMapper INSTANCE = new TransferMapper();

    private TransferMapper() {
    }

    @NotNull
    public final TransferResult toTransferResultFromDownload(@Nullable DownloadEndedType type) {
        if (type == null) {
            throw new RuntimeException("Unknown type");
        }

        switch (type) {
            case Failed:
                return TransferResult.Failed;
            case Canceled:
                return TransferResult.Canceled;
            case Completed:
                return TransferResult.Completed;
        }

        // Any DownloadEndedType constant other than the three listed lands here.
        throw new RuntimeException("Unknown type");
    }

    @NotNull
    public final TransferResult toTransferResultFromUpload(@Nullable UploadEndedType type) {
        if (type == null) {
            throw new RuntimeException("Unknown type");
        }

        switch (type) {
            // The upload constants carry a leading underscore but map to the same three results as
            // downloads.
            case _Failed:
                return TransferResult.Failed;
            case _Canceled:
                return TransferResult.Canceled;
            case _Completed:
                return TransferResult.Completed;
        }

        throw new RuntimeException("Unknown type");
    }

    @NotNull
    public final TransferKind toTransferKind(@Nullable RequestType type) {
        // Null counts as Default rather than an error, unlike the result mappings.
        if (type == null) {
            return TransferKind.Default;
        }

        switch (type) {
            case Feed:
                return TransferKind.Feed;
            case Media:
                return TransferKind.Media;
            case Share:
                return TransferKind.Share;
        }

        return TransferKind.Default;
    }

    @NotNull
    public final DownloadEndedType toDownloadEndedType(@Nullable TransferResult transferResult) {
        if (transferResult == null) {
            throw new RuntimeException("Unknown type");
        }

        // Only the constant is mapped. Any failure reason or info set on the TransferResult is not
        // carried into the proto value.
        switch (transferResult) {
            case Failed:
                return DownloadEndedType.Failed;
            case Canceled:
                return DownloadEndedType.Canceled;
            case Completed:
                return DownloadEndedType.Completed;
        }

        throw new RuntimeException("Unknown type");
    }

    @NotNull
    public final UploadEndedType toUploadEndedType(@Nullable TransferResult transferResult) {
        if (transferResult == null) {
            throw new RuntimeException("Unknown type");
        }

        switch (transferResult) {
            case Failed:
                return UploadEndedType._Failed;
            case Canceled:
                return UploadEndedType._Canceled;
            case Completed:
                return UploadEndedType._Completed;
        }

        throw new RuntimeException("Unknown type");
    }

    /**
     * The reverse of MediaTypeMapper.toMediaType for the six listed constants, so PHOTO gives
     * Image and Image maps back to PHOTO. Here null yields UNRECOGNIZED, whereas the reverse
     * mapping throws on UNRECOGNIZED.
     */
    @NotNull
    public final MediaType toMediaType(@Nullable MediaType2 mediaType) {
        if (mediaType == null) {
            return MediaType.UNRECOGNIZED;
        }

        switch (mediaType) {
            case PHOTO:
                return MediaType.Image;
            case VIDEO:
                return MediaType.Video;
            case AUDIO:
                return MediaType.Audio;
            case DOCUMENT:
                return MediaType.Document;
            case VIDEO_PREVIEW:
                return MediaType.VideoPreview;
            case ALBUM:
                return MediaType.Album;
        }

        return MediaType.UNRECOGNIZED;
    }
}
