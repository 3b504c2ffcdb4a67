/*
 * Coordinates sending and cancelling share items. When the transport exposes feed callbacks it
 * uses a foreground loader, and otherwise a background loader. Cancelling first clears the item
 * from the share item repository, the upload state, the download state and the transfer mapper. It
 * then either flags each item through the callbacks or hands the items to the background loader.
 * Foreground sending waits on the main dispatcher until callbacks appear, then loads items
 * whenever the session state is true, keeping at most one registered property callback across
 * calls.
 */
package com.taldevo.webphone.renriTro.logic

import androidx.databinding.Observable
import com.taldevo.log.Logger
import com.taldevo.webphone.applicationServices.transfer.TransferItemMapper
import com.taldevo.webphone.services.transfer.download.FileDownloadStateRepository2
import com.taldevo.webphone.services.transfer.upload.UploadStateRepository
import com.taldevo.webphone.renriTro.data.ShareItemRepository
import com.taldevo.webphone.renriTro.model.ShareItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Log lines from this file appear under this tag.
 */
private const val TAG = "FeedController"

class SubmissionController(
    private val transport: RenriTroConfig,
    private val foregroundSendItem: ShareItemsLoader,
    private val backgroundSendItem: ShareItemsLoader,
    private val shareItemRepository: ShareItemRepository,
    private val transferItemRepository: TransferItemMapper,
    private val uploadStateRepository: UploadStateRepository,
    private val downloadStateRepository: FileDownloadStateRepository2,
) {
    /**
     * Guards foreground sending: while this job is active, further sendItemsForeground calls
     * return immediately.
     */
    private var sendJob: Job? = null
    /**
     * The callback and the observable it was added to are kept together so a later foreground send
     * can unregister the previous callback before adding a new one.
     */
    private var sessionCallback: Observable.OnPropertyChangedCallback? = null
    private var sessionObservable: Observable? = null
    /**
     * Removes the item's local state in four places; the item object itself is untouched, so its
     * status can still be read afterwards.
     */
    private fun cancelItemInternal(item: ShareItem) {
        Logger.debug(TAG, "cancelItemInternal: ${item.localId}")
        this.shareItemRepository.removeItem(item.localId)
        // Writes back the upload state with this item's local id removed.
        this.uploadStateRepository.setState(this.uploadStateRepository.state - item.localId)
        this.downloadStateRepository.removeDownload(item.localId)
        this.transferItemRepository.unbindDownload(item.localId)
    }

    /**
     * Whether callbacks exist is checked at call time. With callbacks, each item is flagged by its
     * local id as a string, with true only for items whose status was DOWNLOADING. Without
     * callbacks, the background loader receives the items and its result is discarded.
     */
    private fun triggerCancelItems(items: List<ShareItem>) {
        if (this.transport.feedCallbacks != null) {
            items.forEach {
                this.transport.feedCallbacks?.setItemFlag(
                    it.localId.toString(),
                    it.status.state == ShareItem.ShareStatus.State.DOWNLOADING
                )
            }
        } else {
            this.backgroundSendItem.loadItems(items) { items2, cancelled ->
                ignoreCancelResult(
                    items2,
                    cancelled
                )
            }
            Logger.debug(TAG, "triggerCancelItems no active connection: $items")
        }
    }

    /**
     * Polls every 50 ms with no timeout; since delay suspends, the main thread is not blocked, and
     * cancelling the job ends the wait.
     */
    private suspend fun waitForTransferService() {
        while (this.transport.feedCallbacks == null) {
            delay(50)
        }
    }

    private fun ignoreCancelResult(
        items: List<ShareItem>,
        cancelled: Boolean
    ) {
        // The result of a background cancel is not used.
    }

    /**
     * Local cleanup happens before the cancel is propagated.
     */
    fun cancelItem(item: ShareItem) {
        Logger.debug(TAG, "cancelItem")
        cancelItemInternal(item)
        triggerCancelItems(listOf(item))
    }

    /**
     * Every item is cleaned up locally first, then a single trigger covers the whole list.
     */
    fun cancelItems(items: List<ShareItem>) {
        Logger.debug(TAG, "cancelItems")
        items.forEach { cancelItemInternal(it) }
        triggerCancelItems(items)
    }

    /**
     * Returns a new list of items that are pending or transferring, in repository order; an empty
     * repository gives an empty list.
     */
    fun getActiveItems(): List<ShareItem> {
        val activeItems = mutableListOf<ShareItem>()
        this.shareItemRepository.items.forEach {
            if (it.isPending || it.isTransferring) {
                activeItems.add(it)
            }
        }
        return activeItems
    }

    /**
     * All items are stamped with one shared current time before dispatch, and the loader is chosen
     * by whether callbacks exist at this moment.
     */
    fun sendItems(items: List<ShareItem>, callback: ShareItemsLoader.ItemsLoadedListener) {
        Logger.debug(TAG, "sendItems count:" + items.size)
        val time = System.currentTimeMillis()
        items.forEach { this.shareItemRepository.updateTimestamp(it.localId, time) }
        if (this.transport.feedCallbacks == null) {
            Logger.debug(TAG, "sendItem bg:")
            this.backgroundSendItem.loadItems(
                items,
                callback
            )
        } else {
            Logger.debug(TAG, "sendItem rtc: ")
            this.foregroundSendItem.loadItems(
                items,
                callback
            )
        }
    }

    /**
     * Always uses the background loader, regardless of whether callbacks are present.
     */
    fun sendItemsBackground(items: List<ShareItem>, callback: ShareItemsLoader.ItemsLoadedListener) {
        Logger.debug(TAG, "sendItemsBackground")
        this.backgroundSendItem.loadItems(items, callback)
    }

    fun sendItemsForeground(items: List<ShareItem>, callback: ShareItemsLoader.ItemsLoadedListener) {
        // An overlapping call returns here without using its items or callback.
        if (this.sendJob?.isActive == true) return
        this.sendJob = GlobalScope.launch(Dispatchers.Main) {
            this@SubmissionController.waitForTransferService()
            Logger.debug(TAG, "sendItemsForeground count " + items.size)
            // The empty check runs only after the wait, so an empty list still waits for
            // callbacks.
            if (items.isEmpty()) {
                return@launch
            }
            // If there are no callbacks or no state, the job ends without loading or registering
            // anything.
            this@SubmissionController.transport.feedCallbacks?.state?.let { sessionState ->
                Logger.debug(TAG, "sendItemsForeground: " + sessionState.get())
                // Items load at once if the session is already up, and the callback below reloads
                // the same items with the same callback each time a change leaves the state true.
                if (sessionState.get()) {
                    this@SubmissionController.foregroundSendItem
                        .loadItems(items, callback)
                }
                // Detaches the callback from an earlier call so only one stays registered.
                this@SubmissionController.sessionCallback?.let {
                    this@SubmissionController.sessionObservable?.removeOnPropertyChangedCallback(it)
                }
                this@SubmissionController.sessionObservable = sessionState
                sessionState.addOnPropertyChangedCallback(
                    object : Observable.OnPropertyChangedCallback() {
                        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                            Logger.debug(TAG, "sendItemsForeground: " + sessionState.get())
                            if (sessionState.get()) {
                                this@SubmissionController.foregroundSendItem
                                    .loadItems(items, callback)
                            }
                        }
                    }.also { this@SubmissionController.sessionCallback = it }
                )
            }
        }
    }
}
