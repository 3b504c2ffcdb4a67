/*
 * Serves media-storage metadata over protobuf RPC: albums, album contents, layout sections and
 * paged photo, video, audio and document listings. Each handler starts a coroutine through
 * launchRpc, which queries StorageQueryService, maps the rows with ProtoMapper and replies through
 * the supplied RpcCallback. Change notifications take a separate path. The storage observer
 * registered in addSessionListener calls mediaChanged, which forwards a MODIFIED event to the
 * single callback stored by registerEventOnMediaChanged. stop calls clearAll on the storage
 * service and drops that callback.
 */
package com.taldevo.webphone.services

import com.google.protobuf.RpcCallback
import com.google.protobuf.RpcController
import com.taldevo.common.services.storage.model.MediaType2
import com.taldevo.log.Logger
import com.taldevo.proto.rpc.services.common.Empty
import com.taldevo.proto.rpc.services.media_type.MediaType
import com.taldevo.proto.rpc.services.storage.AlbumContentResponse
import com.taldevo.proto.rpc.services.storage.AlbumLayoutRequest
import com.taldevo.proto.rpc.services.storage.AlbumPagedRequest
import com.taldevo.proto.rpc.services.storage.AlbumsResponse
import com.taldevo.proto.rpc.services.storage.AssetLayoutRequest
import com.taldevo.proto.rpc.services.storage.AudioFileInfoResponse
import com.taldevo.proto.rpc.services.storage.DocumentFileInfoResponse
import com.taldevo.proto.rpc.services.storage.LayoutResponse
import com.taldevo.proto.rpc.services.storage.LayoutSection
import com.taldevo.proto.rpc.services.storage.MediaChangedEvent
import com.taldevo.proto.rpc.services.storage.MediaStorageMetaData
import com.taldevo.proto.rpc.services.storage.PagedRequest
import com.taldevo.proto.rpc.services.storage.PhotoFileInfoResponse
import com.taldevo.proto.rpc.services.storage.VideoFileInfoResponse
import com.taldevo.webphone.services.session.SessionService
import com.taldevo.webphone.services.storage.MediaTypeMapper
import com.taldevo.webphone.services.storage.ProtoMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The scope only provides launch. The job inside coroutineContext overrides the scope's own job,
 * so every launched coroutine becomes a child of this instance's SupervisorJob rather than of
 * GlobalScope's context.
 */
internal class MediaStorageMetaDataImpl(
    dispatcher: CoroutineDispatcher,
    private val mediaStorageMetaDataApi: StorageQueryService,
    private val rpcExceptionHandlerFactory: ExceptionHandlerFactory,
    private val scope: CoroutineScope = GlobalScope
) :
    MediaStorageMetaData(), SessionService {
    companion object {
        const val TAG = "MediaStorageMetaDataImp"
    }

    /**
     * Written on the RPC caller's thread (registerEventOnMediaChanged, stop) and read inside
     * coroutines on the dispatcher, so writes must be visible across threads. A null value means
     * events are dropped.
     */
    @Volatile
    private var changeCallback: RpcCallback<MediaChangedEvent>? = null

    /**
     * Under a SupervisorJob, one request coroutine that fails does not cancel its siblings. The
     * shown code never cancels this job.
     */
    private val coroutineContext = SupervisorJob() + dispatcher
    /**
     * Every RPC handler and the change forwarder run through here, so all of them share the same
     * dispatcher and failure handling.
     */
    private fun launchRpc(
        controller: RpcController? = null,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // A new exception handler is built for each launch from the controller, which is null for
        // internally raised change events, and from Logger.getMethodName(0). Failures in the block
        // therefore go to that handler instead of the caller's thread.
        scope.launch(coroutineContext + rpcExceptionHandlerFactory.newExceptionHandler(controller, Logger.getMethodName(0)), block = block)
    }

    /**
     * Called from the storage observer on whatever thread it uses, then moved onto the dispatcher.
     * The id and timestamp are only logged. Each event is sent as MODIFIED, whatever the actual
     * change was.
     */
    private fun mediaChanged(type: String, id: String, timeStamp: Int) {
        launchRpc {
            Logger.log(TAG, "mediaChanged, type: $type, id: $id, timeStamp: $timeStamp")
            // The volatile field is read once into a local. If stop clears it after this read, the
            // event is still delivered to the callback already captured.
            changeCallback?.let { callback ->
                val mediaType = toMediaType(type)
                Logger.log(TAG, "mediaChanged, res type: ${mediaType.name}")
                callback.run(
                    MediaChangedEvent.newBuilder()
                        .setType(mediaType)
                        .setChange(MediaChangedEvent.MediaChange.MODIFIED)
                        .build()
                )
            }
        }
    }

    /**
     * The match is exact and case-sensitive. For example, "IMAGE" gives Image, while "image",
     * "PHOTO" or null fall to the else branch and throw.
     */
    private fun toMediaType(s: String?): MediaType {
        return when (s) {
            "DOCUMENTS" -> MediaType.Document
            "AUDIO" -> MediaType.Audio
            "IMAGE" -> MediaType.Image
            "VIDEO" -> MediaType.Video
            else -> throw IllegalArgumentException("Unknown media type: $s")
        }
    }

    override fun getAlbumContents(
        controller: RpcController,
        request: AlbumPagedRequest,
        done: RpcCallback<AlbumContentResponse>
    ) {
        launchRpc(controller) {
            Logger.log(TAG, "getAlbumContents")
            val id = request.id.toInt()
            // The total and the page come from two separate calls, so the total can exceed the
            // page size. Because the calls are not atomic, a change made between them can make the
            // total and the page disagree.
            val total = mediaStorageMetaDataApi.countRows(id)
            val result = mediaStorageMetaDataApi.queryEntries(id, request.offset, request.pageSize)
            // Each row is mapped one to one, so the asset count equals the number of rows
            // queryEntries returned.
            val list = result.map { ProtoMapper.toHybridFileInfo(it) }
            Logger.log(TAG, "getAlbumContents, res count: $total, ${list.size}")
            done.run(
                AlbumContentResponse.newBuilder()
                    .setTotalResults(total)
                    .addAllAssets(list)
                    .build()
            )
        }
    }

    override fun getAlbumLayout(
        controller: RpcController,
        request: AlbumLayoutRequest,
        done: RpcCallback<LayoutResponse>
    ) {
        launchRpc(controller) {
            Logger.log(TAG, "getAlbumLayout")
            // Layout replies have no paging and no total. Each bucket becomes one section keyed by
            // keyName, and its orientations are mapped in their original order.
            val result = mediaStorageMetaDataApi.queryByType(request.id.toInt())
            val list = result.map { bucket ->
                LayoutSection.newBuilder()
                    .setKey(bucket.keyName)
                    .addAllOrientations(bucket.orientationList.map { ProtoMapper.toLayoutOrientation(it) })
                    .build()
            }
            Logger.log(TAG, "getAlbumLayout, res count: ${list.size}")
            done.run(
                LayoutResponse.newBuilder()
                    .addAllSections(list)
                    .build()
            )
        }
    }

    override fun getAlbums(
        controller: RpcController,
        request: PagedRequest,
        done: RpcCallback<AlbumsResponse>
    ) {
        launchRpc(controller) {
            Logger.log(TAG, "getAlbums")
            // The total comes from countByFilter(ALBUM), independently of the queryRecords call
            // that fetches the page.
            val total = mediaStorageMetaDataApi.countByFilter(MediaType2.ALBUM)
            val result = mediaStorageMetaDataApi.queryRecords(request.offset, request.pageSize)
            val list = result.map { album -> ProtoMapper.toAlbum(album) }
            Logger.log(TAG, "getAlbums, res count: $total, ${list.size}")
            done.run(
                AlbumsResponse.newBuilder()
                    .setTotalResults(total)
                    .addAllAlbums(list)
                    .build()
            )
        }
    }

    override fun getAssetLayout(
        controller: RpcController,
        request: AssetLayoutRequest,
        done: RpcCallback<LayoutResponse>
    ) {
        launchRpc(controller) {
            Logger.log(TAG, "getAssetLayout")
            // The proto media type from the request is converted by MediaTypeMapper to the
            // storage-side type before filtering.
            val result = mediaStorageMetaDataApi.queryByFilter(MediaTypeMapper.INSTANCE.toMediaType(request.type))
            val list = result.map { bucket ->
                LayoutSection.newBuilder()
                    .setKey(bucket.keyName)
                    .addAllOrientations(bucket.orientationList.map { ProtoMapper.toLayoutOrientation(it) })
                    .build()
            }
            Logger.log(TAG, "getAssetLayout, res count: ${list.size}")
            done.run(
                LayoutResponse.newBuilder()
                    .addAllSections(list)
                    .build()
            )
        }
    }

    override fun getAudio(
        controller: RpcController,
        request: PagedRequest,
        done: RpcCallback<AudioFileInfoResponse>
    ) {
        launchRpc(controller) {
            Logger.log(TAG, "getAudio")
            // The audio, document, photo and video handlers all share one shape: count by a
            // MediaType2 filter, fetch one page by offset and pageSize, map each row, then reply
            // with the total and the list.
            val total = mediaStorageMetaDataApi.countByFilter(MediaType2.AUDIO)
            val result = mediaStorageMetaDataApi.queryLogs(request.offset, request.pageSize)
            val list = result.map { audio ->
                ProtoMapper.toAudioFileInfo(
                    audio
                )
            }
            Logger.log(TAG, "getAudio, res count: $total, ${list.size}")
            done.run(
                AudioFileInfoResponse.newBuilder()
                    .setTotalResults(total)
                    .addAllAudio(list)
                    .build()
            )
        }
    }

    override fun getDocuments(
        controller: RpcController,
        request: PagedRequest,
        done: RpcCallback<DocumentFileInfoResponse>
    ) {
        launchRpc(controller) {
            Logger.log(TAG, "getDocuments")
            val total = mediaStorageMetaDataApi.countByFilter(MediaType2.DOCUMENT)
            val result = mediaStorageMetaDataApi.queryEvents(request.offset, request.pageSize)
            val list = result.map { document -> ProtoMapper.toDocumentFileInfo(document) }
            Logger.log(TAG, "getDocuments, res count: $total, ${list.size}")
            done.run(
                DocumentFileInfoResponse.newBuilder()
                    .setTotalResults(total)
                    .addAllDocuments(list)
                    .build()
            )
        }
    }

    override fun getPhotos(
        controller: RpcController,
        request: PagedRequest,
        done: RpcCallback<PhotoFileInfoResponse>
    ) {
        launchRpc(controller) {
            Logger.log(TAG, "getPhotos")
            val total = mediaStorageMetaDataApi.countByFilter(MediaType2.PHOTO)
            val result = mediaStorageMetaDataApi.queryStats(request.offset, request.pageSize)
            // An offset past the end gives whatever queryStats returns for it, while totalResults
            // still reports the full count from countByFilter.
            val list = result.map { photo -> ProtoMapper.toPhotoFileInfo(photo) }
            Logger.log(TAG, "getPhotos, res count: $total, ${list.size}")
            done.run(
                PhotoFileInfoResponse.newBuilder()
                    .setTotalResults(total)
                    .addAllPhotos(list)
                    .build()
            )
        }
    }

    override fun getVideos(
        controller: RpcController,
        request: PagedRequest,
        done: RpcCallback<VideoFileInfoResponse>
    ) {
        launchRpc(controller) {
            Logger.log(TAG, "getVideos")
            val total = mediaStorageMetaDataApi.countByFilter(MediaType2.VIDEO)
            val result = mediaStorageMetaDataApi.queryUsage(request.offset, request.pageSize)
            // Each video row is mapped individually. An exception from the mapper aborts the whole
            // reply, and done is never run for this request.
            val list = result.map { video -> ProtoMapper.toVideoFileInfo(video) }
            Logger.log(TAG, "getVideos, res count: $total, ${list.size}")
            done.run(
                VideoFileInfoResponse.newBuilder()
                    .setTotalResults(total)
                    .addAllVideos(list)
                    .build()
            )
        }
    }

    override fun registerEventOnMediaChanged(
        controller: RpcController?,
        empty: Empty?,
        callback: RpcCallback<MediaChangedEvent>?
    ) {
        // The assignment happens before this call returns; only the logging runs on the dispatcher.
        // Only one subscriber is kept. A later registration replaces the earlier one, and a
        // null callback turns events off.
        changeCallback = callback
        launchRpc(controller) {
            Logger.log(TAG, "registerEventOnMediaChanged, callback: $callback")
        }
    }

    /**
     * The listener is notified before the observer is attached. The observer lambda only hands the
     * change to mediaChanged, which moves the work onto the dispatcher.
     */
    override fun addSessionListener(callback: SessionService.SessionListener) {
        callback.onSessionEvent()
        mediaStorageMetaDataApi.registerObserver { type, id, timeStamp ->
            mediaChanged(type, id, timeStamp)
        }
    }

    /**
     * Coroutines that are already running are not cancelled here and can still call done. Change
     * events forwarded after the null write find no callback and are dropped.
     */
    override fun stop() {
        mediaStorageMetaDataApi.clearAll()
        changeCallback = null
    }
}
