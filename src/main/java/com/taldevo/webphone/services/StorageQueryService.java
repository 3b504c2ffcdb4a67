package com.taldevo.webphone.services;

import album.AlbumLayout;

import com.taldevo.common.services.storage.StorageObserverHandler;
import com.taldevo.common.services.storage.model.Album2;
import com.taldevo.common.services.storage.model.AudioItem;
import com.taldevo.common.services.storage.model.DocumentItem;
import com.taldevo.common.services.storage.model.ImageItem;
import com.taldevo.common.services.storage.model.MediaItem;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.common.services.storage.model.VideoItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Query surface over device media storage. Every list-returning method is declared non-null, so
 * "nothing found" is an empty list, not null. Count methods pair with the filter and type queries.
 */
public interface StorageQueryService {

    @NotNull
    List<AlbumLayout> queryByType(int mediaType);

    @NotNull
    List<AlbumLayout> queryByFilter(@NotNull MediaType2 filter);

    @NotNull
    List<MediaItem> queryEntries(int mediaType, int from, int to);

    @NotNull
    List<ImageItem> queryStats(int from, int to);

    @NotNull
    List<VideoItem> queryUsage(int from, int to);

    @NotNull
    List<AudioItem> queryLogs(int from, int to);

    @NotNull
    List<DocumentItem> queryEvents(int from, int to);

    void registerObserver(@NotNull StorageObserverHandler.MediaChangeListener listener);

    int countByFilter(@NotNull MediaType2 filter);

    int countRows(int mediaType);

    @NotNull
    List<Album2> queryRecords(int from, int to);

    void clearAll();
}
