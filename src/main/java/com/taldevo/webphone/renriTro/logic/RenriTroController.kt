/*
 * Coordinates a feed of shared items between a ShareItemRepository, a bound RenriTroScreen and a
 * SubmissionController. New items from pickers, text input or callers are queued in pendingItems
 * while no view is bound. Otherwise they are written to the repository and validated, and valid
 * ones are sent in one batch whose callback marks failures as ERROR. Repository callbacks keep
 * feedItems, groups of SelectableShareItem rows each headed by a PlainShareItem, in step with the
 * repository and push it to the view. bindView attaches the view and listeners, and refresh
 * detaches them again; selectionMode, selectedIds and itemStatuses track the selection and the
 * pending count the view shows.
 */
package com.taldevo.webphone.renriTro.logic

import com.taldevo.log.Logger
import com.taldevo.notification.AppNotificationChannel
import com.taldevo.webphone.applicationServices.NotificationType
import com.taldevo.webphone.permissions.request.PermissionRequester
import com.taldevo.webphone.session.SessionManager
import com.taldevo.webphone.setup.SetupPermissions
import com.taldevo.webphone.renriTro.data.NotificationCounter
import com.taldevo.webphone.renriTro.data.ShareItemRepository
import com.taldevo.webphone.renriTro.logic.analytics.RenriTroReporter
import com.taldevo.webphone.renriTro.logic.analytics.ShareSource
import com.taldevo.webphone.renriTro.logic.error.ErrorMapper
import com.taldevo.webphone.renriTro.logic.error.RenriTroException
import com.taldevo.webphone.renriTro.logic.note.NoteHolder
import com.taldevo.webphone.renriTro.logic.validators.ValidationResult
import com.taldevo.webphone.renriTro.logic.validators.Validator
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.renriTro.model.alert.AlertModel
import com.taldevo.webphone.utils.file.picker.FilePickerResultSource
import com.taldevo.webphone.utils.player.SoundMuteChecker
import com.taldevo.webphone.utils.player.SoundPlayer
import shareitems.ShareItemHolder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ExecutorService
import android.os.Handler
import android.os.Looper

class RenriTroController(
    private val repository: ShareItemRepository,
    private val permissionsProvider: SetupPermissions,
    private val notificationChannel: AppNotificationChannel,
    private val validator: Validator<ShareItem>,
    private val submissionController: SubmissionController,
    private val analyticsReporter: RenriTroReporter,
    private val localMessageText: NotificationCounter,
    private val executorService: ExecutorService,
    private val noteRepository: NoteHolder,
    private val player: SoundPlayer,
    private val soundConfig: SoundMuteChecker,
    private val sessionStateController: FeedController,
    private val permissionRequestLauncher: PermissionRequester,
    private val filesPicker: FilePickerResultSource<List<ShareItem>>,
    private val cameraFilePicker: FilePickerResultSource<ShareItem>,
    private val notePicker: FilePickerResultSource<String?>,
    private val feedPendingReminder: FeedPendingReminder,
    private val feedTimerController: RenriTroAlertListener
) : RenriTroController2 {

    companion object {
        const val TAG = "FeedController"
    }

    /**
     * Bound screen. It is null before bindView, after refresh, or when bindView found feed
     * entrance not allowed; while null, every view?. call does nothing and new items are queued in
     * pendingItems.
     */
    private var view: RenriTroScreen? = null
    /**
     * Last value given to onSelectionChanged. onItemInserted passes transferCount == 0 to
     * appendItems, and a zero count also marks every tracked item done.
     */
    private var transferCount = 0
    /**
     * Set by the first successful bindView so only that bind loads the repository on the executor;
     * later binds rebuild the feed at once.
     */
    private var initialized = false
    /**
     * While true, openItemAction toggles selection instead of showing the item, and clearAll
     * leaves the mode instead of completing a refresh.
     */
    private var selectionMode = false
    /**
     * Rows for the view, newest first. reloadFeed replaces this with a new list, so a list
     * returned earlier by getSelectedItems stops being updated after a reload.
     */
    private var feedItems = ArrayList<ShareItemHolder>()
    /**
     * Items shared while no view was bound; bindView hands them to processNewItems, which removes
     * them once added and submitted.
     */
    private val pendingItems = ArrayList<ShareItem>()
    /**
     * False means the item is still counted as pending in the view. This map is written through
     * loadFeedAsync -> reloadFeed -> insertFeedItem as well as from listener callbacks.
     */
    private val itemStatuses: ConcurrentMap<Int, Boolean> = ConcurrentHashMap()
    /**
     * localIds of selected rows. Every setSelectionMode call clears it, entering or leaving, so a
     * selection always starts empty.
     */
    private val selectedIds = mutableSetOf<Int>()

    /**
     * Registered with sessionStateController in bindView and removed in refresh. On each relay
     * change it resends all pending repository items in the foreground; over a relay, items the
     * validator reports as too big are left out.
     */
    private val connectionListener = object : SessionManager.SessionStateListener {
        override fun onSessionRelayChanged(isRelay: Boolean) {
            Logger.info(TAG, "onConnected isRelay: $isRelay")
            submissionController.sendItemsForeground(filterSendableItems(isRelay), submitCallback)
            // TRANSFER_TIMEOUT_ALERT is shown after every resend, relay or not.
            view?.showAlertNow(AlertModel.AlertType.TRANSFER_TIMEOUT_ALERT)
        }
    }

    /**
     * Set on the repository in bindView and cleared in refresh; keeps feedItems in step with
     * repository changes and plays the completion sound when an inserted or changed item is IDLE.
     */
    private val repositoryListener = object : ShareItemRepository.ShareItemListener {
        override fun onItemInserted(i: Int, shareItem: ShareItem) {
            insertFeedItem(shareItem)
            view?.appendItems(feedItems, transferCount == 0)
            if (shareItem.status.state === ShareItem.ShareStatus.State.IDLE) {
                playTransferSound(shareItem.isNotText())
            }
        }

        override fun onItemChanged(i: Int) {
            // i is a repository index; an index out of range is ignored.
            val shareItem = repository.items.getOrNull(i) ?: return
            // A canceled item is removed from the repository and nothing in the feed is changed
            // here.
            if (shareItem.isCanceled()) {
                repository.removeItem(shareItem.localId)
                return
            }
            val feedIndex = findFeedIndex(shareItem)
            if (feedIndex >= 0) {
                val holder = feedItems[feedIndex]
                // Reapplies the current selection mode, so an item that has left IDLE loses its
                // pin and selection.
                applySelectionState(holder, selectionMode)
                view?.onSelectionChanged(feedIndex)
            }
            feedTimerController.onItemSelected(shareItem)
            if (shareItem.status.state === ShareItem.ShareStatus.State.IDLE) {
                playTransferSound(shareItem.isNotText())
            }
        }

        override fun onItemRemoved(shareItem: ShareItem) {
            // Removes the row, plus its header if it was the only item under it, then pushes the
            // whole list to the view.
            removeFeedItem(shareItem)
            view?.appendItems(feedItems, false)
        }
    }

    /**
     * Used by every send path here: foreground, background and normal. For each reported item, a
     * failed send stores an ERROR status of type DOWNLOAD_FAILED with the retry message and shows
     * FAIL_TO_SHARE; a successful send goes to feedTimerController.onItemLongPressed.
     */
    private val submitCallback = ShareItemsLoader.ItemsLoadedListener { list, sent ->
        for (shareItem in list) {
            Logger.info(TAG, "onItemSent $sent")
            if (!sent) {
                val status = ShareItem.ShareStatus(
                    ShareItem.ShareStatus.State.ERROR,
                    0,
                    ShareItem.ShareStatus.ShareError(
                        ShareItem.ShareStatus.ShareError.ErrorType.DOWNLOAD_FAILED,
                        ErrorMapper.getMessageResId(ErrorMapper.ErrorStatus.TRANSFER_FAIL_RETRY)
                    )
                )
                view?.showError(RenriTroException(ErrorMapper.ErrorStatus.FAIL_TO_SHARE).status)
                // updateStatus takes a repository index, so the localId is mapped first.
                repository.updateStatus(repository.indexOfItemId(shareItem.localId), status)
            } else {
                feedTimerController.onItemLongPressed(shareItem)
            }
        }
    }

    /**
     * A new header goes on top when the feed is empty, the item is text, its source differs by
     * identity from the top header's item, or the row under the top header is text; otherwise the
     * item joins the top group at index 1. Example: file a from PC gives [P(a), S(a)]; file b from
     * PC gives [P(a), S(b), S(a)]; text c gives [P(c), S(c), P(a), S(b), S(a)].
     */
    private fun insertFeedItem(shareItem: ShareItem) {
        if (feedItems.isEmpty() ||
            shareItem.type === ShareItem.ItemType.TEXT ||
            feedItems[0].shareItem.source !== shareItem.source ||
            isHeaderVisible()
        ) {
            val plain = ShareItemHolder.PlainShareItem(shareItem.localId, shareItem)
            feedItems.add(0, plain)
        }
        // Selection survives rebuilds because it is read back from selectedIds.
        val selected = selectedIds.contains(shareItem.localId)
        val holder = ShareItemHolder.SelectableShareItem(shareItem, selected, selectionMode)
        feedItems.add(1, holder)
        trackItemStatus(shareItem)
    }

    /**
     * Only writes to the repository; feedItems is not touched here. An empty list shows FILE_EMPTY
     * instead.
     */
    private fun addItems(list: List<ShareItem>) {
        if (list.isEmpty()) {
            view?.showError(ErrorMapper.ErrorStatus.FILE_EMPTY)
            return
        }
        for (it in list) {
            repository.addItem(it)
        }
    }

    /**
     * With nothing selected, selection mode is entered first, which clears selectedIds, and then
     * the item is toggled. If that toggle leaves nothing selected, the mode is left again, so the
     * first tap selects and deselecting the last item ends the mode.
     */
    private fun selectItem(shareItem: ShareItem) {
        if (getSelectedCount() == 0) {
            setSelectionMode(true)
        }
        toggleItemSelection(shareItem)
        if (getSelectedCount() == 0) {
            setSelectionMode(false)
        }
    }

    /**
     * Every row's pin and selection is reapplied, so only idle non-text items stay pinned; the
     * view is then told through showLoading and setEmptyState(enabled).
     */
    private fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        selectedIds.clear()
        for (item in feedItems) {
            applySelectionState(item, enabled)
        }
        view?.showLoading()
        view?.setEmptyState(enabled)
    }

    /**
     * Linear search over SelectableShareItem rows only. Headers are built with the same localId as
     * their first item, so skipping them makes the index point at the item row. Returns -1 when
     * absent.
     */
    private fun findFeedIndex(shareItem: ShareItem): Int {
        for (i in feedItems.indices) {
            val item = feedItems[i] as? ShareItemHolder.SelectableShareItem ?: continue
            if (item.itemId == shareItem.localId) {
                return i
            }
        }
        return -1
    }

    /**
     * Pending items only. Over a relay, items the validator rejects as too big for the relay or
     * when not connected are dropped.
     */
    private fun filterSendableItems(sendRelay: Boolean): List<ShareItem> {
        var list = repository.items.filter { it.isPending() }
        if (sendRelay) {
            list = list.filter { !isTooBigForConnection(it) }
        }
        return list
    }

    private fun getSelectedCount(): Int = selectedIds.size

    /**
     * Recomputed on every read in repository order, not feed order; selected ids no longer in the
     * repository drop out.
     */
    private val selectedItems: List<ShareItem>
        private get() = repository.items.filter {
            selectedIds.contains(it.localId)
        }

    private fun handleSingleItemInternal(shareItem: ShareItem?) {
        shareItem ?: return
        shareItems(listOf(shareItem), ShareSource.APP)
    }

    /**
     * fetchItems runs on the executor; reloadFeed and onRetry are posted to the main looper, so
     * the rebuild and view update run on the main thread after the fetch returns.
     */
    private fun loadFeedAsync() {
        executorService.execute {
            repository.fetchItems()
            Handler(Looper.getMainLooper()).post {
                reloadFeed()
                feedTimerController.onRetry()
            }
        }
    }

    /**
     * True when the row just under the top header is text; insertFeedItem then starts a new group
     * instead of putting an item under a text row.
     */
    private fun isHeaderVisible(): Boolean {
        return feedItems.size > 1 && feedItems[1].isText
    }

    /**
     * Validates the item, possibly twice, and compares the result with == to the two size errors;
     * any other result, Valid included, gives false.
     */
    private fun isTooBigForConnection(shareItem: ShareItem): Boolean {
        return validator.validate(shareItem) == ValidationResult.Error(
            ErrorMapper.ErrorStatus.FILE_TOO_BIG_RELAY
        ) || validator.validate(shareItem) == ValidationResult.Error(
            ErrorMapper.ErrorStatus.FILE_TOO_BIG_NOT_CONNECTED
        )
    }

    /**
     * A non-null note is shared as a text item with APP source through openAnalyticsEvent, which
     * also rejects blank text.
     */
    private fun pickNote() {
        notePicker.subscribe { renriTroScreen ->
            renriTroScreen?.let {
                openAnalyticsEvent(it, ShareSource.APP)
            }
        }
    }

    /**
     * selected is the mode, not the row's own choice. Only non-text selectable rows change: they
     * are pinned when the mode is on and the item is idle, and an unpinned row loses its
     * selection. Example: mode on with an idle file gives pinned, selection kept; mode off gives
     * unpinned and deselected.
     */
    private fun applySelectionState(item: ShareItemHolder, selected: Boolean) {
        if (item is ShareItemHolder.SelectableShareItem && !item.isText) {
            item.isPinned = selected && item.shareItem.isIdle()
            if (!item.isPinned) {
                item.isSelected = false
            }
        }
    }

    /**
     * Plays nothing while muted; isFile picks the file sound over the note sound.
     */
    fun playTransferSound(isFile: Boolean) {
        if (!soundConfig.isMuted()) {
            if (isFile) {
                player.playFileCompletion()
            } else {
                player.playNoteCompletion()
            }
        }
    }

    /**
     * Adds to the repository, validates and submits, then drops the items from pendingItems;
     * called with pendingItems itself from bindView, this empties the queue.
     */
    private fun processNewItems(list: List<ShareItem>) {
        if (list.isEmpty()) return
        addItems(list)
        submitItems(list)
        pendingItems.removeAll(list)
    }

    /**
     * FILE_TOO_BIG_RELAY shows the error and calls showCount, leaving the status alone.
     * FILE_TOO_BIG_NOT_CONNECTED sends the item in the background anyway. Any other error is
     * mapped to an ERROR status and the row is redrawn.
     */
    private fun handleValidationError(shareItem: ShareItem, validationError: ValidationResult.Error) {
        if (validationError.errorType == ErrorMapper.ErrorStatus.FILE_TOO_BIG_RELAY) {
            view?.showError(validationError.errorType)
            feedTimerController.showCount(shareItem.localId)
            return
        }
        if (validationError.errorType == ErrorMapper.ErrorStatus.FILE_TOO_BIG_NOT_CONNECTED) {
            submissionController.sendItemsBackground(listOf(shareItem), submitCallback)
            return
        }
        val shareError = ErrorMapper.toErrorResult(validationError.errorType)
        // The status is set on the item object itself, not through repository.updateStatus.
        shareItem.status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.ERROR, 0, shareError)
        view?.onSelectionChanged(findFeedIndex(shareItem))
        // Only TRANSFER_VALIDATOR_FAIL also shows a message; other mapped errors appear only in
        // the row.
        if (shareError.errorType === ShareItem.ShareStatus.ShareError.ErrorType.TRANSFER_VALIDATOR_FAIL) {
            view?.showError(validationError.errorType)
        }
    }

    /**
     * Counts entries still false in itemStatuses and reports that number through setSelectedCount;
     * nothing happens while no view is bound.
     */
    private fun notifyPendingCount() {
        view?.apply {
            val pendingItems = itemStatuses.filterValues { it == false }
            setSelectedCount(pendingItems.size)
        }
    }

    /**
     * A row between a header and another header or the list end was that header's only item. The
     * header is removed first and index moves onto it, so the second removeAt takes the item row.
     * Example: [P(c), S(c), P(a), S(a)] minus c: index 1 becomes 0, both go, leaving [P(a), S(a)].
     */
    private fun removeFeedItem(shareItem: ShareItem) {
        var index = findFeedIndex(shareItem)
        if (index < 0) return

        val prevPlain = index > 0 && feedItems[index - 1] is ShareItemHolder.PlainShareItem
        val atEnd = index >= feedItems.size - 1
        val nextPlain = atEnd || feedItems[index + 1] is ShareItemHolder.PlainShareItem

        if (prevPlain && nextPlain) {
            feedItems.removeAt(--index)
        }

        feedItems.removeAt(index)

        // The pending count is re-sent only when the item was tracked.
        if (itemStatuses.containsKey(shareItem.localId)) {
            itemStatuses.remove(shareItem.localId)
            notifyPendingCount()
        }
    }

    /**
     * Keys are kept and set to true, so trackItemStatus will not count those ids again; the view
     * count is set to 0 directly.
     */
    private fun markAllItemsDone() {
        for (key in itemStatuses.keys) {
            itemStatuses[key] = true
        }
        view?.setSelectedCount(0)
    }

    /**
     * Items not in the feed are ignored. The row is pinned whenever selection mode is on, whatever
     * its state, and the flip is mirrored in selectedIds before the view redraws the row and gets
     * the new count.
     */
    private fun toggleItemSelection(shareItem: ShareItem) {
        var feedIndex = findFeedIndex(shareItem)
        if (feedIndex < 0) return
        val item = feedItems[feedIndex] as ShareItemHolder.SelectableShareItem
        item.isSelected = !item.isSelected
        item.isPinned = selectionMode
        if (item.isSelected) {
            selectedIds.add(item.itemId)
        } else {
            selectedIds.remove(item.itemId)
        }
        val count = getSelectedCount()
        view?.onSelectionChanged(feedIndex)
        view?.setCount(count)
    }

    private fun reloadFeed() {
        for (shareItem in repository.items) {
            if (shareItem.isCanceled()) {
                repository.removeItem(shareItem.localId)
            }
            // Every non-pending item, canceled ones included, is reported to
            // feedTimerController.onItemSelected.
            if (!shareItem.isPending()) {
                feedTimerController.onItemSelected(shareItem)
            }
        }
        feedItems = ArrayList()
        // The feed is rebuilt from an empty list. The repository holds the newest item first and
        // each insert lands at the top, so items go in oldest first, leaving the newest on top as
        // when they arrive.
        for (shareItem in repository.items.reversed()) {
            insertFeedItem(shareItem)
        }
        // appendItems always gets false here, unlike onItemInserted.
        view?.appendItems(feedItems, false)
    }

    /**
     * An id is added as pending only the first time it is seen; items re-inserted by a rebuild
     * keep their stored value, so an item already marked done stays done.
     */
    private fun trackItemStatus(shareItem: ShareItem) {
        if (!itemStatuses.containsKey(shareItem.localId)) {
            itemStatuses[shareItem.localId] = false
            notifyPendingCount()
        }
    }

    /**
     * Every item in one call gets the same now as its timestamp and retry time before validation.
     * Valid items go out in one sendItems call, Error results go to handleValidationError, and any
     * other result kind is ignored.
     */
    private fun submitItems(list: List<ShareItem>?) {
        list ?: return
        if (list.isEmpty()) return
        val validShare = ArrayList<ShareItem>()
        val now = System.currentTimeMillis()
        for (item in list) {
            repository.updateTimestamp(item.localId, now)
            repository.updateRetryTime(item.localId, now)
            val result = validator.validate(item)
            if (result is ValidationResult.Valid) {
                validShare.add(item)
            } else {
                if (result is ValidationResult.Error) {
                    handleValidationError(item, result)
                }
            }
        }
        if (validShare.isNotEmpty()) {
            submissionController.sendItems(validShare, submitCallback)
        }
    }

    // Public API implementation

    override fun clearAll() {
        // In selection mode this only leaves the mode; otherwise the view's refresh is completed.
        if (selectionMode) {
            setSelectionMode(false)
        } else {
            view?.onRefreshComplete()
        }
    }

    override fun onItemSelected(shareItem: ShareItem) {
        // Items from PC are never reported as too big; others go through the validator's size
        // checks.
        val tooBig = if (shareItem.source === ShareItem.Source.PC) false else isTooBigForConnection(shareItem)
        view?.updateItem(shareItem, tooBig)
    }

    override fun refresh() {
        // Undoes bindView: the view, repository listener and session listener are detached, alerts
        // are closed and the reminder that bindView cancels is scheduled. Items shared after this
        // are queued.
        view = null
        repository.setListener(null)
        sessionStateController.stop(connectionListener)
        feedTimerController.hideAlert()
        feedTimerController.dismiss()
        feedPendingReminder.scheduleReminder()
    }

    override fun deleteItem(shareItem: ShareItem) {
        // Only reports analytics, one file or one text drag; the item is not changed.
        if (shareItem.isNotText()) {
            analyticsReporter.onDragFiles(1)
        } else {
            analyticsReporter.onTextDrag()
        }
    }

    /**
     * Returns the live feed list, not a copy.
     */
    override fun getSelectedItems(): ArrayList<ShareItemHolder> = feedItems

    override fun removeItem(shareItem: ShareItem) {
        selectItem(shareItem)
    }

    override fun openAnalyticsEvent(text: String?, source: ShareSource) {
        // Null or blank text only shows NO_TEXT_INPUT_ALERT. Otherwise a PHONE text item is built
        // and the send is reported with the connection state; the item is queued when no view is
        // bound and processed at once otherwise.
        if (text.isNullOrBlank()) {
            view?.showAlert(AlertModel.AlertType.NO_TEXT_INPUT_ALERT)
        } else {
            val item = ShareItem(
                ShareItem.ItemType.TEXT,
                ShareItem.Source.PHONE,
                text
            )
            analyticsReporter.onSend(sessionStateController.isSessionConnected(), source)
            if (view == null) {
                Logger.info(TAG, "handleTextResult view is null added to pending")
                pendingItems.add(item)
            } else {
                processNewItems(listOf(item))
            }
        }
    }

    override fun onSelectionChanged(count: Int) {
        transferCount = count
        // A zero count marks every tracked item done and sets the view's pending count to 0.
        if (count == 0) {
            markAllItemsDone()
        }
    }

    override fun showMenu(shareItem: ShareItem) {
        view?.showItem(shareItem)
    }

    override fun onStart() {
        // Selected items are shown before setSelectionMode(false) clears selectedIds, which would
        // otherwise empty selectedItems.
        view?.showItems(selectedItems)
        setSelectionMode(false)
    }

    override fun updateItemState(id: Int, status: ShareItem.ShareStatus) {
        repository.updateStatus(id, status)
    }

    override fun removeItems(list: List<ShareItemHolder>?) {
        // A null or empty list shows the empty view; any other list only scrolls to the top.
        if (list.isNullOrEmpty()) {
            view?.showEmptyView()
        } else {
            view?.scrollToTop()
        }
    }

    override fun onStop() {
        setSelectionMode(false)
    }

    override fun openItem(shareItem: ShareItem) {
        Logger.info(TAG, "cancelItem ${shareItem.localId}")
        analyticsReporter.onCancelItem()
        submissionController.cancelItem(shareItem)
    }

    /**
     * Notification, reminder and counter are reset on every call, even when the same view is bound
     * again and the method returns early.
     */
    override fun bindView(view: RenriTroScreen) {
        notificationChannel.cancel()
        feedPendingReminder.cancelReminder()
        localMessageText.reset()
        if (this.view != null && this.view === view) {
            return
        }
        // When feed entrance is not allowed, the view only hides loading and is not stored, so new
        // items keep queuing.
        if (!sessionStateController.isFeedEntranceAllowed()) {
            view.hideLoading()
        } else {
            this.view = view
            sessionStateController.start(view, connectionListener)
            feedTimerController.showAlert(view)

            // Later binds rebuild at once from items already fetched and resend the pending count.
            if (initialized) {
                reloadFeed()
                view.showLoading()
                notifyPendingCount()
                feedTimerController.clearAlerts()
            } else {
                loadFeedAsync()
                initialized = true
            }
            repository.setListener(repositoryListener)
            if (noteRepository.text != null) {
                pickNote()
            }

            // Flushes items shared while unbound; processNewItems ignores an empty queue.
            processNewItems(pendingItems)
            view.setEmptyState(false)
        }
    }

    override fun setAccount(type: NotificationType?) {
        // A null type reports nothing.
        type?.let {
            analyticsReporter.onNotificationClicked(it)
        }
    }

    override fun onResume() {
        analyticsReporter.onComposeClick()
        // Without network only NETWORK_ALERT is shown; otherwise notePicker is subscribed.
        if (!sessionStateController.isNetworkAvailable()) {
            view?.showAlert(AlertModel.AlertType.NETWORK_ALERT)
        } else {
            pickNote()
        }
    }

    override fun onPause() {
        // Reports the files option, then needs a bound view, network and storage access, in that
        // order, before subscribing to filesPicker. Its list goes to shareItems with APP source,
        // which ignores an empty list.
        analyticsReporter.onAttachMenuOption("files")
        view?.let { renriTroScreen ->
            if (!sessionStateController.isNetworkAvailable()) {
                renriTroScreen.showAlert(AlertModel.AlertType.NETWORK_ALERT)
            } else if (!permissionsProvider.hasStorageAccess()) {
                renriTroScreen.showAlert(AlertModel.AlertType.STORAGE_PERMISSION_NOT_GRANTED)
            } else {
                filesPicker.subscribe { renriTroScreen ->
                    shareItems(renriTroScreen, ShareSource.APP)
                }
            }
        }
    }

    override fun onDestroy() {
        // Reports the current number of selected ids to the view.
        view?.setProgress(getSelectedCount())
    }

    override fun dismissAlert() {
        // Reports the camera option. With network, camera permissions are requested and
        // cameraFilePicker is subscribed only when they are granted; a denial shows
        // CAMERA_PERMISSION_NOT_GRANTED.
        analyticsReporter.onAttachMenuOption("camera")
        if (!sessionStateController.isNetworkAvailable()) {
            view?.showAlert(AlertModel.AlertType.NETWORK_ALERT)
        } else {
            val ss = permissionsProvider.cameraPermissions
            permissionRequestLauncher.requestPermissions(
                ss,
                {
                    cameraFilePicker.subscribe { renriTroScreen ->
                        handleSingleItemInternal(renriTroScreen)
                    }
                },
                {
                    view?.showAlert(AlertModel.AlertType.CAMERA_PERMISSION_NOT_GRANTED)
                },
                null
            )
        }
    }

    override fun onItemClicked(shareItem: ShareItem) {
        // A retry happens only with a network and a non-empty file. The status is reset to PENDING
        // before submission runs.
        if (sessionStateController.isNetworkAvailable() && !shareItem.isFileEmpty) {
            analyticsReporter.onRetry()
            // The PENDING status is written by repository index; submitItems then revalidates the
            // item and sets a new timestamp and retry time before sending it again.
            repository.updateStatus(
                repository.indexOfItemId(shareItem.localId),
                ShareItem.ShareStatus(ShareItem.ShareStatus.State.PENDING, 0)
            )
            Logger.info(TAG, "retryItem")
            val list = ArrayList<ShareItem>()
            list.add(shareItem)
            submitItems(list)
        }
    }

    override fun onRefresh() {
        view?.apply {
            // Contents of the selected items, with nulls dropped, go to showWarnings before
            // selection mode is left and selectedIds cleared.
            showWarnings(selectedItems.mapNotNull { it.content })
        }
        setSelectionMode(false)
    }

    override fun shareItems(shareItems: List<ShareItem>, source: ShareSource) {
        // An empty list returns before analytics, so nothing is reported or queued.
        if (shareItems.isEmpty()) {
            return
        }
        analyticsReporter.onSendFiles(shareItems.size, sessionStateController.isSessionConnected(), source)
        if (view == null) {
            Logger.info(TAG, "handleFilesResult view is null added to pending")
            pendingItems.addAll(shareItems)
            return
        }
        processNewItems(shareItems)
    }

    override fun openItemAction(shareItem: ShareItem) {
        // In selection mode a tap toggles the item; otherwise the item is shown.
        if (selectionMode)
            selectItem(shareItem)
        else
            view?.showItem(shareItem)
    }
}
