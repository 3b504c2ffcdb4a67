/*
 * Shows at most one BoardingDialog per alert type for the given activity and keeps the live ones
 * in a map keyed by type. showDialog switches to the main dispatcher, hides and drops any dialog
 * already shown for that type, and then builds, shows and stores a new one. Permission alerts get
 * a button that opens this app's system settings page and a back button.
 */
package com.taldevo.webphone.renriTro.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import errorreporting.ErrorReporter
import com.hp.quickdrop.R
import com.taldevo.webphone.boarding.view.BoardingDialog
import com.taldevo.webphone.renriTro.model.alert.Alert
import com.taldevo.webphone.renriTro.model.alert.AlertModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SimpleDialogController(private val activity: Activity) {
    /**
     * This map is read and written only inside coroutines on Dispatchers.Main, so every access
     * runs on the main thread.
     */
    private val dialogs = hashMapOf<AlertModel.AlertType, BoardingDialog>()

    fun showDialog(alert: Alert) {
        GlobalScope.launch(Dispatchers.Main) {
            val alertType = alert.getAlertType()
            dismissAlert(alertType)
            dialogs[alertType] = buildAlert(alert, activity)
        }
    }

    private fun closeDialog(alertType: AlertModel.AlertType) {
        GlobalScope.launch(Dispatchers.Main) {
            dismissAlert(alertType)
        }
    }

    /**
     * Does nothing when no dialog is stored for the type.
     */
    private fun dismissAlert(alertType: AlertModel.AlertType) {
        val dialog: BoardingDialog? = dialogs[alertType]
        if (dialog != null) {
            dialog.hide()
            dialogs.remove(alertType)
        }
    }

    private fun openAppSettings() {
        try {
            activity.startActivity(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null)
                )
            )
        } catch (e: ActivityNotFoundException) {
            ErrorReporter.getInstance().captureException(e)
        }
    }

    private fun buildAlert(alert: Alert, activity: Activity): BoardingDialog {
        val dialog: BoardingDialog = BoardingDialog(activity)
            .setAlert(alert)
        when (alert.getAlertType()) {
            AlertModel.AlertType.STORAGE_PERMISSION_NOT_GRANTED,
            AlertModel.AlertType.CAMERA_PERMISSION_NOT_GRANTED -> {
                // These buttons hide the dialog but keep its map entry until the next showDialog
                // of that type replaces it.
                dialog.setFirstButton(R.string.dialog_btn_settings) {
                    dialog.hide()
                    openAppSettings()
                }.setPrimaryButton(R.string.dialog_btn_back) {
                    dialog.hide()
                }
            }
            else -> {}
        }
        // buildAlert shows the dialog itself, so the caller stores a dialog that is already
        // visible.
        dialog.show()
        return dialog
    }
}
