package com.taldevo.common.services.storage;

import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.model.MediaItem;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.common.services.storage.model.Orientation;

import java.util.ArrayList;
import java.util.Map;

/**
 * Paged media descriptors per type, per album and per MMS message, plus monthly layouts. A count
 * of -1 asks for everything from start.
 */
public interface DescriptorProvider {
    MediaItem[] getVideos(int start, int count) throws StorageException;

    MediaItem[] getAudios(int start, int count) throws StorageException;

    MediaItem[] getMmsAttachments(int id, int start, int count) throws StorageException;

    MediaItem[] getPhotos(int start, int count) throws StorageException;

    MediaItem[] getDocuments(int start, int count) throws StorageException;

    MediaItem[] getAlbums(int start, int count) throws StorageException;

    MediaItem[] getAlbumContentDescriptors(int id, int start, int count) throws StorageException;

    Map<String, ArrayList<Orientation>> getMonthlyDescriptorsByType(MediaType2 type) throws StorageException;

    Map<String, ArrayList<Orientation>> getMonthlyDescriptorsByAlbum(int id) throws StorageException;

    int getDescriptorCount(MediaType2 type) throws StorageException;

    int getAlbumCount(int id) throws StorageException;
}
