package com.taldevo.webphone.services.storage;

import com.taldevo.common.services.storage.model.MediaItemType;
import com.taldevo.proto.rpc.services.media_type.MediaType;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Maps RPC media types to storage item types. This is the reverse of TransferMapper.toMediaType.
 */
public final class MediaTypeMapper {
    @NotNull
    public static final MediaTypeMapper INSTANCE = new MediaTypeMapper();

    private MediaTypeMapper() {
    }

    @NotNull
    public final MediaItemType toMediaType(@Nullable MediaType type) {
        // Null and UNRECOGNIZED both throw instead of falling back, so callers must handle unknown
        // types coming from the peer.
        if (type == null) {
            throw new RuntimeException("Unknown type");
        }

        switch (type) {
            case Image:
                return MediaItemType.PHOTO;
            case Video:
                return MediaItemType.VIDEO;
            case Audio:
                return MediaItemType.AUDIO;
            case Document:
                return MediaItemType.DOCUMENT;
            case VideoPreview:
                return MediaItemType.VIDEO_PREVIEW;
            case Album:
                return MediaItemType.ALBUM;
            case UNRECOGNIZED:
                throw new RuntimeException("Unknown type");
        }

        // Reached only if MediaType gains a constant that is not listed here.
        throw new NoWhenBranchMatchedException();
    }
}
