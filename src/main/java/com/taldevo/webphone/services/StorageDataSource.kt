/*
 * Implements StorageQueryService as a thin pass-through to a DescriptorProvider for paged media,
 * album and document queries, and to a StorageObserver for change notifications. Most list queries
 * fetch one page from the provider and then keep only elements of the expected subtype, casting
 * them, so a page can come back shorter than pageSize. Monthly groupings become AlbumLayout
 * entries, one per map key. clearAll only stops observing and clears no stored data.
 */
package com.taldevo.webphone.services

import album.AlbumLayout
import com.taldevo.common.services.storage.DescriptorProvider
import com.taldevo.common.services.storage.StorageObserver
import com.taldevo.common.services.storage.StorageObserverHandler
import com.taldevo.common.services.storage.model.Album2
import com.taldevo.common.services.storage.model.AudioItem
import com.taldevo.common.services.storage.model.DocumentItem
import com.taldevo.common.services.storage.model.ImageItem
import com.taldevo.common.services.storage.model.MediaItem
import com.taldevo.common.services.storage.model.MediaType2
import com.taldevo.common.services.storage.model.VideoItem

class StorageDataSource(private val storageInfoProvider: DescriptorProvider, private val storageObserver: StorageObserver) : StorageQueryService {
    override fun queryEntries(id: Int, offset: Int, pageSize: Int): List<MediaItem> {
        // Keeps only images and videos from the album page, so audio or document items are dropped
        // and the result can be smaller than pageSize even when more entries exist.
        return storageInfoProvider.getAlbumContentDescriptors(id, offset, pageSize).filter {
            it is ImageItem || it is VideoItem
        }
    }

    override fun queryByFilter(type: MediaType2): List<AlbumLayout> {
        return storageInfoProvider.getMonthlyDescriptorsByType(type)
            .map {
                // Each map entry becomes one layout, with its key as the first argument and its
                // values copied into a list.
                AlbumLayout(it.key, it.value.toList())
            }
    }

    override fun queryByType(id: Int): List<AlbumLayout> {
        return storageInfoProvider.getMonthlyDescriptorsByAlbum(id)
            .map {
                AlbumLayout(it.key, it.value.toList())
            }
    }

    override fun queryRecords(offset: Int, pageSize: Int): List<Album2> {
        // Drops any album that is not an Album2, so the cast after the filter cannot fail.
        return storageInfoProvider.getAlbums(offset, pageSize).filter {
            it is Album2
        }.map {
            it as Album2
        }
    }

    override fun queryEvents(offset: Int, pageSize: Int): List<DocumentItem> {
        return storageInfoProvider.getDocuments(offset, pageSize).filter {
            it is DocumentItem
        }.map {
            it as DocumentItem
        }
    }

    override fun clearAll() {
        // Only stops the observer started through registerObserver.
        storageObserver.stopObserving()
    }

    override fun queryUsage(offset: Int, pageSize: Int): List<VideoItem> {
        return storageInfoProvider.getVideos(offset, pageSize).filter {
            it is VideoItem
        }.map {
            it as VideoItem
        }
    }

    override fun countRows(id: Int): Int {
        return storageInfoProvider.getAlbumCount(id)
    }

    override fun queryStats(offset: Int, pageSize: Int): List<ImageItem> {
        return storageInfoProvider.getPhotos(offset, pageSize).filter {
            it is ImageItem
        }.map {
            it as ImageItem
        }
    }

    override fun queryLogs(offset: Int, pageSize: Int): List<AudioItem> {
        return storageInfoProvider.getAudios(offset, pageSize).filter {
            it is AudioItem
        }.map {
            it as AudioItem
        }
    }

    override fun countByFilter(type: MediaType2): Int {
        return storageInfoProvider.getDescriptorCount(type)
    }

    override fun registerObserver(observer: StorageObserverHandler.MediaChangeListener) {
        storageObserver.startObserving(observer)
    }

}
