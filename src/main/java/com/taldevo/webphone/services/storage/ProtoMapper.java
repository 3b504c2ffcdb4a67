/*
 * Converts storage model items into protobuf messages. Each typed converter first builds a common
 * FileInfo from the shared MediaItem fields via toFileInfo, wraps it in its own builder, and adds
 * the type-specific fields. toHybridFileInfo picks the video or photo converter by runtime type.
 * Optional string fields are set only when StringUtils.isEmpty says they are not empty, so
 * otherwise they keep the proto default. Numeric ids are sent as decimal strings.
 */
package com.taldevo.webphone.services.storage;

import com.taldevo.common.services.storage.model.Album2;
import com.taldevo.common.services.storage.model.AudioItem;
import com.taldevo.common.services.storage.model.DocumentItem;
import com.taldevo.common.services.storage.model.ImageItem;
import com.taldevo.common.services.storage.model.MediaItem;
import com.taldevo.common.services.storage.model.VideoItem;
import com.taldevo.proto.rpc.services.storage.Album;
import com.taldevo.proto.rpc.services.storage.AudioFileInfo;
import com.taldevo.proto.rpc.services.storage.DocumentFileInfo;
import com.taldevo.proto.rpc.services.storage.FileInfo;
import com.taldevo.proto.rpc.services.storage.HybridFileInfo;
import com.taldevo.proto.rpc.services.storage.LayoutOrientation;
import com.taldevo.proto.rpc.services.storage.Orientation;
import com.taldevo.proto.rpc.services.storage.PhotoFileInfo;
import com.taldevo.proto.rpc.services.storage.VideoFileInfo;
import com.taldevo.utils.StringUtils;

public class ProtoMapper {
    /**
     * An id of 42 becomes "42". The title is set without an emptiness check, unlike the item
     * converters, and generated protobuf setters throw NullPointerException on null.
     */
    public static Album toAlbum(Album2 source) {
        return Album.newBuilder()
                .setId(String.valueOf(source.getId()))
                .setTitle(source.getTitle())
                .setItemCount(source.getItemCount())
                .build();
    }

    public static AudioFileInfo toAudioFileInfo(AudioItem source) {
        final FileInfo fileInfo = toFileInfo(source);
        final AudioFileInfo.Builder infoBuilder = AudioFileInfo.newBuilder();

        infoBuilder.setFileInfo(fileInfo);
        infoBuilder.setDurationMs(source.getDuration());
        infoBuilder.setTrack(source.getTrack());
        infoBuilder.setYear(source.getYear());

        // An empty artist, album or title leaves that field unset instead of writing an empty
        // value.
        if (!StringUtils.isEmpty(source.getArtist())) {
            infoBuilder.setArtist(source.getArtist());
        }

        if (!StringUtils.isEmpty(source.getAlbum())) {
            infoBuilder.setAlbum(source.getAlbum());
        }

        if (!StringUtils.isEmpty(source.getTitle())) {
            infoBuilder.setTitle(source.getTitle());
        }

        return infoBuilder.build();
    }

    public static DocumentFileInfo toDocumentFileInfo(DocumentItem source) {
        final FileInfo fileInfo = toFileInfo(source);
        final DocumentFileInfo.Builder infoBuilder = DocumentFileInfo.newBuilder();

        infoBuilder.setFileInfo(fileInfo);

        if (!StringUtils.isEmpty(source.getMimeType())) {
            infoBuilder.setMimeType(source.getMimeType());
        }

        return infoBuilder.build();
    }


    public static PhotoFileInfo toPhotoFileInfo(ImageItem source) {
        final FileInfo fileInfo = toFileInfo(source);
        final PhotoFileInfo.Builder infoBuilder = PhotoFileInfo.newBuilder();

        infoBuilder.setFileInfo(fileInfo);
        // The raw rotation in degrees goes through toOrientation, which has its own fallback.
        infoBuilder.setOrientation(toOrientation(source.getOrientation()));

        return infoBuilder.build();
    }

    public static VideoFileInfo toVideoFileInfo(VideoItem source) {
        final FileInfo fileInfo = toFileInfo(source);
        final VideoFileInfo.Builder infoBuilder = VideoFileInfo.newBuilder();

        infoBuilder.setFileInfo(fileInfo);
        infoBuilder.setHeight(source.getHeight());
        infoBuilder.setWidth(source.getWidth());
        infoBuilder.setDurationMs(source.getDuration());

        return infoBuilder.build();
    }

    /**
     * Shared by all four typed converters. The item id, size and both dates are always set, while
     * name, path and bucket are set only when non-empty. The bucket value fills the bucketName
     * field.
     */
    private static FileInfo toFileInfo(MediaItem source) {
        final FileInfo.Builder infoBuilder = FileInfo.newBuilder();
        infoBuilder.setItemId(String.valueOf(source.getId()));

        if (!StringUtils.isEmpty(source.getName())) {
            infoBuilder.setName(source.getName());
        }

        if (!StringUtils.isEmpty(source.getPath())) {
            infoBuilder.setPath(source.getPath());
        }

        if (!StringUtils.isEmpty(source.getBucket())) {
            infoBuilder.setBucketName(source.getBucket());
        }

        infoBuilder.setSize(source.getSize());
        infoBuilder.setCreateDate(source.getDateAdded());
        infoBuilder.setModifiedDate(source.getDateModified());

        return infoBuilder.build();
    }

    /**
     * Any constant other than LANDSCAPE or PORTRAIT falls back to PORTRAIT. A null argument throws
     * NullPointerException from the switch itself.
     */
    public static LayoutOrientation toLayoutOrientation(com.taldevo.common.services.storage.model.Orientation contentOrientation) {
        switch (contentOrientation) {
            case LANDSCAPE:
                return LayoutOrientation.LANDSCAPE;
            case PORTRAIT:
                return LayoutOrientation.PORTRAIT;
        }
        return LayoutOrientation.PORTRAIT;
    }

    /**
     * Only exact right angles map. Any other value, such as 45 or -90, falls back to
     * ORIENTATION_0.
     */
    private static Orientation toOrientation(int degrees) {
        switch (degrees) {
            case 0:
                return Orientation.ORIENTATION_0;
            case 90:
                return Orientation.ORIENTATION_90;
            case 180:
                return Orientation.ORIENTATION_180;
            case 270:
                return Orientation.ORIENTATION_270;
        }

        return Orientation.ORIENTATION_0;
    }

    public static HybridFileInfo toHybridFileInfo(MediaItem source) {
        final HybridFileInfo.Builder infoBuilder = HybridFileInfo.newBuilder();

        // An item that is neither a VideoItem nor an ImageItem yields a HybridFileInfo with
        // neither field set.
        if (source instanceof VideoItem) {
            infoBuilder.setVideo(ProtoMapper.toVideoFileInfo((VideoItem) source));
        } else if (source instanceof ImageItem) {
            infoBuilder.setPhoto(ProtoMapper.toPhotoFileInfo((ImageItem) source));
        }

        return infoBuilder.build();
    }
}
