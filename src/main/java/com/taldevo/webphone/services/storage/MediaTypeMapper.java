/*
 * Converts the RPC MediaType enum into the storage MediaType2 enum through one shared instance,
 * mapping each of the six known constants one-to-one.
 */
package com.taldevo.webphone.services.storage;

import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.proto.rpc.services.media_type.MediaType;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MediaTypeMapper {
    @NotNull
    public static final MediaTypeMapper INSTANCE = new MediaTypeMapper();

    private MediaTypeMapper() {
    }

    @NotNull
    public final MediaType2 toMediaType(@Nullable MediaType type) {
        // Null and UNRECOGNIZED end in the same RuntimeException, so callers must be ready for it
        // on unmapped input.
        if (type == null) {
            throw new RuntimeException("Unknown type");
        }

        switch (type) {
            case Image:
                return MediaType2.PHOTO;
            case Video:
                return MediaType2.VIDEO;
            case Audio:
                return MediaType2.AUDIO;
            case Document:
                return MediaType2.DOCUMENT;
            case VideoPreview:
                return MediaType2.VIDEO_PREVIEW;
            case Album:
                return MediaType2.ALBUM;
            case UNRECOGNIZED:
                throw new RuntimeException("Unknown type");
        }

        // Reached only for a MediaType constant not listed in the switch.
        throw new NoWhenBranchMatchedException();
    }
}
