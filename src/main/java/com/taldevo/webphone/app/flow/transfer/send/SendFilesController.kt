/*
 * Drives sending a single picked file: each select action checks the network, requests permissions
 * and opens a picker, and the picked item becomes the current item, is added to the repository,
 * validated and submitted. Repository callbacks feed the current item's status into
 * updateItemState, which turns it into a view action. After a submission is accepted, a per-item
 * warning timer can show a troubleshooting overlay and then arm a final timeout that marks the
 * item failed. Call attachView before start; start registers the listeners and resumes timers, and
 * stop removes them.
 */
package com.taldevo.webphone.app.flow.transfer.send

import com.taldevo.log.Logger
import com.taldevo.webphone.app.main.boarding.view.BoardingErrorType
import com.taldevo.webphone.app.boarding.view.action.blankState
import com.taldevo.webphone.app.boarding.view.action.failedStateAlt
import com.taldevo.webphone.app.boarding.view.action.retryStateAlt
import com.taldevo.webphone.app.boarding.view.action.sendingStateWithProgress
import com.taldevo.webphone.app.boarding.view.action.sentStateWithProgress
import com.taldevo.webphone.permissions.request.ActivityPermissionRequester
import com.taldevo.webphone.session.SessionManager
import com.taldevo.webphone.setup.SetupPermissions
import com.taldevo.webphone.renriTro.RenriTroFactory
import com.taldevo.webphone.renriTro.data.ShareItemRepository
import com.taldevo.webphone.renriTro.logic.ShareItemsLoader
import com.taldevo.webphone.renriTro.logic.SubmissionController
import com.taldevo.webphone.renriTro.logic.analytics.RenriTroReporter
import com.taldevo.webphone.renriTro.logic.error.ErrorMapper
import com.taldevo.webphone.renriTro.logic.timer.FeedTimerHandler
import com.taldevo.webphone.renriTro.logic.validators.ValidationResult
import com.taldevo.webphone.renriTro.logic.validators.Validator
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.renriTro.utils.ShareItemPickerLauncher
import com.taldevo.webphone.utils.NetworkChangeChecker
import com.taldevo.webphone.utils.launchInDefault
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * The three picker launchers are used the same way and differ only in which source they open.
 */
class SendFilesController(
    private val cameraPickerLauncher: ShareItemPickerLauncher,
    private val galleryPickerLauncher: ShareItemPickerLauncher,
    private val filesPickerLauncher: ShareItemPickerLauncher,
    private val permissionLauncher: ActivityPermissionRequester,
    private val permissionsProvider: SetupPermissions,
    private val shareItemRepository: ShareItemRepository,
    private val validator: Validator<ShareItem>,
    private val renriTroAnalyticsReporter: RenriTroReporter,
    private val submissionController: SubmissionController,
    private val sessionState: SessionManager,
    private val networkChangeChecker: NetworkChangeChecker
) : TransferSendActions, ShareItemRepository.ShareItemListener {

    companion object {
        private const val TAG = "SendFilesController"
        /**
         * How long the sent state stays visible before the view is reset to blank.
         */
        private const val STATUS_DISAPPEARING_DELAY_MS = 5000L
    }

    /**
     * One timer is shared by the warning and timeout stages, both keyed by the item's localId.
     */
    private val itemTimer = RenriTroFactory.createTimer()

    /**
     * Null until attachView, and every view call uses a safe call, so earlier updates are simply
     * dropped.
     */
    private var view: TransferSendView? = null
    /**
     * The item the view is showing; results and changes for any other item are ignored.
     */
    private var currentItem: ShareItem? = null
    private var statusDisappearingJob: Job? = null

    /**
     * Only the first loaded item is checked, so a multi-item foreground resend reacts only if its
     * first item is the current one.
     */
    private val sendingTriggerCallback = ShareItemsLoader.ItemsLoadedListener { items, success ->
        val item = items.firstOrNull()
        Logger.debug(TAG, "sendingTriggerCallback - trigger ${item?.localId} $success")
        handleSendingTrigger(item, success)
    }

    private val sessionStateListener = object : SessionManager.SessionStateListener {
        // Fires on both connect and disconnect, and each time resends every item still pending in
        // the repository.
        override fun onSessionRelayChanged(isConnected: Boolean) {
            // re-send all pending items
            val retryItems =
                shareItemRepository.items.filter { it.isPending() }
            submissionController.sendItemsForeground(retryItems, sendingTriggerCallback)
        }
    }

    private fun createTimeoutTask(itemId: Int): Runnable {
        // Only the id is captured, so the handler looks the item up again when it fires and sees
        // its latest status.
        return Runnable { handleItemTimeout(itemId) }
    }

    private fun createTimeoutError(): ShareItem.ShareStatus.ShareError {
        return ShareItem.ShareStatus.ShareError(
            ShareItem.ShareStatus.ShareError.ErrorType.DOWNLOAD_TIMEOUT,
            ErrorMapper.getMessageResId(ErrorMapper.ErrorStatus.TRANSFER_TIMEOUT)
        )
    }

    private fun createFailedError(): ShareItem.ShareStatus.ShareError {
        return ShareItem.ShareStatus.ShareError(
            ShareItem.ShareStatus.ShareError.ErrorType.DOWNLOAD_FAILED,
            ErrorMapper
                .getMessageResId(ErrorMapper.ErrorStatus.TRANSFER_FAIL_RETRY)
        )
    }

    private fun getItemById(itemId: Int): ShareItem? {
        return shareItemRepository.findItemById(itemId)
    }

    private fun getItemAt(index: Int): ShareItem? {
        return shareItemRepository.items.getOrNull(index)
    }

    /**
     * Turns the repository's negative "not found" index into null, so callers can skip the update.
     */
    private fun getNonNegativeId(itemId: Int): Int? {
        val index = shareItemRepository.indexOfItemId(itemId)
        return if (index >= 0) {
            index
        } else {
            null
        }
    }

    private fun createTroubleshootTask(itemId: Int): Runnable {
        return Runnable { handleTroubleshootTimeout(itemId) }
    }

    /**
     * Only a still-pending item is marked as timed out; an item that moved on in the meantime is
     * left alone.
     */
    private fun handleItemTimeout(itemId: Int) {
        Logger.debug(TAG, "handleItemSendingTimeout ${itemId}")
        val item = getItemById(itemId)
        if (item?.isPending() == true) {
            val error = createTimeoutError()
            setItemError(item, error)
        }
    }

    /**
     * Warning stage: shows the overlay and then arms the final timeout, so a stalled item fails
     * after WARNING_DELAY plus TIMEOUT_DELAY.
     */
    private fun handleTroubleshootTimeout(itemId: Int) {
        val item = getItemById(itemId)
        if (item?.isPending() == true) {
            view?.showOverlay(BoardingErrorType.TRANSFER_TIMEOUT_ALERT)
            launchTimerForPendingItemTimeout(item)
        }
    }

    /**
     * A null item is ignored here, so the null-equals-null case of isCurrentItem never reaches the
     * code below.
     */
    private fun handleSendingTrigger(item: ShareItem?, success: Boolean) {
        if (item == null) return

        if (!isCurrentItem(item)) return

        // Success only means the submission was accepted, so it starts the watchdog; a failure
        // marks the item failed with a retryable message.
        if (success) {
            launchTimerForPendingItemTroubleshoot(item)
        } else {
            val error = createFailedError()
            setItemError(item, error)
        }
    }

    private fun handlePickerResult(item: ShareItem?) {
        Logger.debug(TAG, "handlePickerResult ${item?.localId}")
        if (item != null) {
            selectItem(item)
        }
    }

    private fun isCurrentItem(item: ShareItem?): Boolean {
        return isCurrentItemId(item?.localId)
    }

    /**
     * Returns true when both ids are null, for example a null item while nothing is current.
     */
    private fun isCurrentItemId(itemId: Int?): Boolean {
        return itemId == currentItem?.localId
    }

    private fun launchCameraPicker() {
        Logger.debug(TAG, "launchCameraPicker")
        // Null picker results are dropped in handlePickerResult; any other result starts the
        // select flow.
        cameraPickerLauncher.subscribe { item ->
            handlePickerResult(item)
        }
    }

    private fun launchFilesPicker() {
        Logger.debug(TAG, "launchFilesPicker")
        filesPickerLauncher.subscribe { item ->
            handlePickerResult(item)
        }
    }

    private fun launchGalleryPicker() {
        Logger.debug(TAG, "launchGalleryPicker")
        galleryPickerLauncher.subscribe { item ->
            handlePickerResult(item)
        }
    }

    private fun launchTimerForPendingItemTimeout(item: ShareItem) {
        Logger.debug(TAG, "launchTimerForPendingItemTimeout ${item.localId}")
        itemTimer.startTimer(
            item.localId,
            createTimeoutTask(item.localId),
            FeedTimerHandler.TIMEOUT_DELAY
        )
    }

    private fun launchTimerForPendingItemTroubleshoot(item: ShareItem) {
        Logger.debug(TAG, "launchTimerForPendingItemTroubleshoot ${item.localId}")
        itemTimer.startTimer(
            item.localId,
            createTroubleshootTask(item.localId),
            FeedTimerHandler.WARNING_DELAY
        )
    }

    /**
     * Unlike the storage case, permanent camera denial only hides the loading indicator and shows
     * no error.
     */
    private fun onCameraPermissionNeverAsk() {
        Logger.debug(TAG, "onCameraPermissionNeverAsk")
        view?.hideLoading()
    }

    private fun onStoragePermissionNeverAsk() {
        Logger.debug(TAG, "onStoragePermissionNeverAsk")
        view?.showError()
    }

    /**
     * A validation failure is never submitted; the ERROR status with progress 0 is written onto
     * the item itself and shown right away.
     */
    private fun handleValidationError(
        item: ShareItem,
        error: ValidationResult.Error
    ) {
        val errorResult = ErrorMapper.toErrorResult(error.errorType)
        item.status = ShareItem.ShareStatus(
            ShareItem.ShareStatus.State.ERROR,
            0,
            errorResult
        )
        updateItemState(item)
    }

    private fun showIdleState() {
        // While the delayed blanking is pending, the sent state stays on screen and the job clears
        // it later.
        if (statusDisappearingJob?.isActive == true) return

        view?.showSendingState(blankState())
    }

    private fun selectItem(item: ShareItem) {
        // currentItem is set before the item is added, so onItemInserted, which only reacts to the
        // current item, can match it.
        currentItem = item
        shareItemRepository.addItem(item)
        validateItemAndSend(item)
    }

    private fun startStatusDisappearingJob() {
        Logger.debug(TAG, "startStatusDisappearingJob")
        // The job is kept so that updateItemState can cancel it before a newer state could be
        // overwritten by a late blank.
        statusDisappearingJob = launchInDefault {
            delay(STATUS_DISAPPEARING_DELAY_MS)
            view?.showSendingState(blankState())
        }
    }

    private fun sendItem(item: ShareItem) {
        Logger.debug(TAG, "sendItem ${item.localId}")
        submissionController.sendItems(
            listOf(item),
            sendingTriggerCallback
        )
    }

    private fun updateItemState(item: ShareItem?) {
        Logger.debug(TAG, "updateItemState ${item?.localId}")
        // A null item clears the selection and shows the idle state.
        currentItem = item
        if (item == null) {
            showIdleState()
            return
        }

        // A pending blanking job is cancelled before drawing, so it can't wipe out the state drawn
        // below.
        cancelStatusDisappearingJob()

        // Order matters: empty or unsupported files fail for good before retryable errors are
        // checked. A pending item at progress 40 yields sendingStateWithProgress(40). A cancelled
        // item is removed from the repository. Any other state is treated as sent: loading is
        // shown, blanking is scheduled after 5000 ms, and currentItem is cleared so later
        // callbacks ignore the item.
        val action = when {
            item.isFileEmpty() || item.isUnsupportedExtension() -> failedStateAlt()
            item.hasRetryableError() || item.isFileMissing() -> retryStateAlt()
            item.isPending() || item.isTransferring() -> sendingStateWithProgress(
                item.status.progress
            )
            item.isCanceled() -> {
                shareItemRepository.removeItem(item.localId)
                blankState()
            }
            else -> {
                view?.showLoading()
                startStatusDisappearingJob()
                currentItem = null
                sentStateWithProgress(item.status.progress)
            }
        }
        view?.showSendingState(action)
    }

    private fun validateItemAndSend(item: ShareItem) {
        Logger.debug(TAG, "validateItemAndSend ${item.localId}")
        // The timestamp and the retry time get the same value, and both are stored even when
        // validation then fails.
        val currentTime = System.currentTimeMillis()
        shareItemRepository.updateTimestamp(item.localId, currentTime)
        shareItemRepository.updateRetryTime(item.localId, currentTime)
        when (val validation = validator.validate(item)) {
            ValidationResult.Valid -> {
                sendItem(item)
            }
            is ValidationResult.Error -> {
                handleValidationError(item, validation)
            }
        }
    }

    private fun cancelStatusDisappearingJob() {
        Logger.debug(TAG, "cancelStatusDisappearingJob")
        statusDisappearingJob?.cancel()
        statusDisappearingJob = null
    }

    /**
     * Shows the connection overlay when offline; callers stop their action when it returns false.
     */
    private fun checkInternetConnection(): Boolean {
        val state = networkChangeChecker.isConnected()
        if (!state) {
            Logger.debug(TAG, "No Internet Connection.")
            view?.showOverlay(BoardingErrorType.INTERNET_CONNECTION)
        }
        return state
    }

    /**
     * The error is written through the repository by index with progress reset to 0; if the item
     * is no longer stored, nothing happens.
     */
    private fun setItemError(item: ShareItem, error: ShareItem.ShareStatus.ShareError) {
        val status = ShareItem.ShareStatus(
            ShareItem.ShareStatus.State.ERROR,
            0,
            error
        )
        val index = getNonNegativeId(item.localId)
        if (index != null) {
            shareItemRepository.updateStatus(index, status)
        }
    }

    /**
     * Needs storage permission before the file picker opens; plain denial has no handler, and
     * permanent denial shows the view's error.
     */
    override fun selectFileFromStorage() {
        Logger.debug(TAG, "selectFileFromStorage")
        if (!checkInternetConnection()) {
            return
        }
        permissionLauncher.requestPermissions(
            permissionsProvider.storagePermissionArray,
            onAllGranted = ::launchFilesPicker,
            onDenied = null
        ) {
            onStoragePermissionNeverAsk()
        }
    }

    override fun attachView(view: TransferSendView) {
        this.view = view
    }

    /**
     * Any change to the current item stops its timer, which resets the warning and timeout
     * watchdog, before its new state is drawn.
     */
    override fun onItemChanged(index: Int) {
        Logger.debug(TAG, "onItemUpdated $index")
        val item = getItemAt(index) ?: return
        if (currentItem != null && item.localId == currentItem?.localId) {
            itemTimer.stopTimer(item.localId)
            view?.showStep(BoardingErrorType.TRANSFER_TIMEOUT_ALERT)
            updateItemState(item)
        }
    }

    /**
     * Shows a dialog only when the current item carries an error.
     */
    override fun showErrorReason() {
        Logger.debug(TAG, "showErrorReason")
        val error = currentItem?.status?.error
        if (error != null) {
            view?.showReasonDialog(error.errorText)
        }
    }

    /**
     * Only an insert of the current item is drawn, which happens when selectItem adds it.
     */
    override fun onItemInserted(index: Int, item: ShareItem) {
        Logger.debug(TAG, "onItemAdded $index")
        if (currentItem != null && item.localId == currentItem?.localId) {
            updateItemState(item)
        }
    }

    /**
     * Same flow as the storage pickers, but it asks for camera permissions.
     */
    override fun selectFileFromCamera() {
        Logger.debug(TAG, "selectFileFromCamera")
        if (!checkInternetConnection()) {
            return
        }
        permissionLauncher.requestPermissions(
            permissionsProvider.cameraPermissions,
            onAllGranted = ::launchCameraPicker,
            onDenied = null
        ) {
            onCameraPermissionNeverAsk()
        }
    }

    override fun onItemRemoved(item: ShareItem) {
        Logger.debug(TAG, "onItemDeleted ${item.localId}")
        // Only the view is blanked here; currentItem keeps its value.
        if (currentItem != null && item.localId == currentItem?.localId) {
            view?.showSendingState(blankState())
        }
    }

    /**
     * The analytics event is recorded even when nothing is current; clearing currentItem makes
     * later callbacks for the cancelled item be ignored.
     */
    override fun cancelSending() {
        Logger.debug(TAG, "cancelSending")
        renriTroAnalyticsReporter.onCancelItem()
        currentItem?.let { submissionController.cancelItem(it) }
        currentItem = null
    }

    /**
     * The gallery uses the same storage permission set as the file picker.
     */
    override fun selectFileFromGallery() {
        Logger.debug(TAG, "selectFileFromGallery")
        if (!checkInternetConnection()) {
            return
        }
        permissionLauncher.requestPermissions(
            permissionsProvider.storagePermissionArray,
            onAllGranted = ::launchGalleryPicker,
            onDenied = null
        ) {
            onStoragePermissionNeverAsk()
        }
    }

    /**
     * The status is reset to PENDING with progress 0, then the item goes through the full select
     * flow again: re-added, timestamps refreshed, revalidated and resent.
     */
    override fun retrySending() {
        Logger.debug(TAG, "retrySending")
        renriTroAnalyticsReporter.onRetry()
        val item = currentItem
        if (item != null) {
            val index = shareItemRepository.indexOfItemId(item.localId)
            shareItemRepository.updateStatus(
                index,
                ShareItem.ShareStatus(ShareItem.ShareStatus.State.PENDING, 0)
            )
            selectItem(item)
        }
    }

    /**
     * The current state is drawn first, then listeners are registered and any paused timers
     * resume.
     */
    override fun start() {
        Logger.debug(TAG, "start")
        updateItemState(currentItem)
        shareItemRepository.setListener(this)
        sessionState.addListener(sessionStateListener)

        itemTimer.resumeTimers()
    }

    /**
     * Unregistering stops repository and session callbacks while stopped; timers are stopped only
     * when some are active.
     */
    override fun stop() {
        Logger.debug(TAG, "stop")
        shareItemRepository.setListener(null)
        sessionState.removeListener(sessionStateListener)

        if (itemTimer.hasActiveTimers()) {
            itemTimer.stopAllTimers()
        }
    }
}
