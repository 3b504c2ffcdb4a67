/*
 * Connects the send-file action view and a bottom-sheet source menu to a TransferSendActions
 * controller. It shows the controller's results as view states, toasts, dialogs and boarding
 * alerts. The init block sets the action view's listeners at construction time. Those lambdas read
 * the lateinit controller only when clicked, so setPresenter must run before the first user
 * interaction. A source picked from the menu is passed on to the matching select method on the
 * controller.
 */
package com.taldevo.webphone.app.flow.transfer.send

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import app.dialog.ButtonDialogBuilder
import com.hp.quickdrop.R
import com.taldevo.log.Logger
import com.taldevo.webphone.app.boarding.BoardingActions
import com.taldevo.webphone.app.main.boarding.view.BoardingErrorType
import com.taldevo.webphone.app.boarding.view.action.ActionCallback
import com.taldevo.webphone.app.boarding.view.action.SendActionViewState
import com.taldevo.webphone.app.boarding.view.action.SendFileActionView
import com.taldevo.webphone.applicationServices.IntentFactory
import com.taldevo.webphone.utils.launchInMain
import dialog.BottomSheetMenu

class SendFilesView(
    private val actionView: SendFileActionView,
    private val activity: ComponentActivity,
    private val errorView: BoardingActions
) : BottomSheetMenu.Listener, TransferSendView, ActionCallback {

    /**
     * One menu instance is reused each time the source selector opens.
     */
    private val fileSourceSelector = BottomSheetMenu()
    /**
     * Set only by setPresenter; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var controller: TransferSendActions

    companion object {
        private const val TAG = "SendFilesView"
    }

    /**
     * The lambdas read controller when they run, not when they are created, so building this view
     * before setPresenter works as long as no click comes first.
     */
    init {
        actionView.setActionListener { openFileSourceSelector() }
        actionView.setCancelClickListener { controller.cancelSending() }
        actionView.setReasonClickListener { controller.showErrorReason() }
        // Registers this object itself, so the action view's callback reaches onRetryClicked.
        actionView.setActionClickListener(this)
    }

    /**
     * Each of the three source callbacks passes straight through to the controller's select method
     * for that source.
     */
    override fun onPhotoPicked() {
        Logger.debug(TAG, "onCameraOptionSelected")
        controller.selectFileFromCamera()
    }

    override fun onGalleryPicked() {
        Logger.debug(TAG, "onGalleryOptionSelected")
        controller.selectFileFromGallery()
    }

    override fun onStoragePicked() {
        Logger.debug(TAG, "onStorageOptionSelected")
        controller.selectFileFromStorage()
    }

    override fun setPresenter(controller: TransferSendActions) {
        Logger.debug(TAG, "setController")
        this.controller = controller
    }

    /**
     * Only this update is wrapped in launchInMain; the other methods here use the UI directly.
     */
    override fun showSendingState(state: SendActionViewState) {
        Logger.debug(TAG, "showSendingState")
        launchInMain { actionView.setViewState(state) }
    }

    override fun showLoading() {
        Toast.makeText(
            activity.applicationContext,
            R.string.geneva_transfer_success,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun hideLoading() {
        showPermissionRationaleDialog(
            R.string.geneva_camera_permission_rationale_title,
            R.string.geneva_camera_permission_rationale_message
        )
    }

    override fun onRetryClicked() {
        Logger.debug(TAG, "onRetryClicked")
        controller.retrySending()
    }

    /**
     * reason must be a string resource id, because getString throws Resources.NotFoundException
     * for any other value.
     */
    override fun showReasonDialog(reason: Int) {
        Logger.debug(TAG, "showReasonDialog")
        ButtonDialogBuilder(activity)
            .setTitle(activity.getString(R.string.geneva_failed))
            .setMessage(activity.getString(reason))
            .setPositiveText(activity.getString(R.string.dialog_btn_ok))
            .setOnShowListener { it.dismiss() }
            .show()
    }

    override fun showError() {
        showPermissionRationaleDialog(
            R.string.geneva_storage_permission_rationale_title,
            R.string.geneva_storage_permission_rationale_message
        )
    }

    override fun showStep(alertType: BoardingErrorType) {
        errorView.onAlertShown(alertType)
    }

    override fun showOverlay(alertType: BoardingErrorType) {
        errorView.onAlertDismissed(alertType)
    }

    private fun openSettings() {
        activity.startActivity(IntentFactory.createAppSettingsIntent(activity.applicationContext))
    }

    /**
     * Passing this as the listener sends the chosen source back to onPhotoPicked, onGalleryPicked
     * or onStoragePicked.
     */
    private fun openFileSourceSelector() {
        Logger.debug(TAG, "openFileSourceSelector")
        fileSourceSelector.show(activity, this)
    }

    /**
     * title and text are string resource ids; the dialog offers open-settings and cancel buttons
     * and closes on an outside touch.
     */
    private fun showPermissionRationaleDialog(@StringRes title: Int, @StringRes text: Int) {
        Logger.debug(TAG, "showPermissionRationaleDialog")
        ButtonDialogBuilder(activity)
            .setTitle(activity.getString(title))
            .setMessage(activity.getString(text))
            .setPositiveText(activity.getString(R.string.geneva_open_settings))
            .setNegativeText(activity.getString(R.string.london_cancel))
            .setCanceledOnTouchOutside(true)
            .setOnShowListener { openSettings() }
            .show()
    }
}
