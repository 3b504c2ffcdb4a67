/*
 * Shows a dialog that cannot be cancelled, and its single button hides the dialog and then reports
 * completion to the BoardingCallback.
 */
package com.taldevo.webphone.boarding.view

import android.app.Activity
import com.hp.quickdrop.R
import com.taldevo.webphone.boarding.logic.ActivityAttacher
import com.taldevo.webphone.boarding.logic.BoardingCallback
import com.taldevo.webphone.utils.AppDialog

class UpdateAppPresenter(private val updateAppController: BoardingCallback) : ActivityAttacher {
    override fun attach(activity: Activity) {
        val alertDialog = BoardingDialog(activity)
        // Back presses cannot close the dialog, so the button is the only way forward, and if the
        // activity is finishing nothing appears and onComplete is never reached.
        alertDialog.setCancelable(false)
            .setTitle(R.string.update_app_title)
            .setMessage(
                activity.getString(R.string.update_app_message)
                    .format(activity.getString(R.string.app_name))
            )
            .setFirstButton(
                R.string.update_app_button,
                AppDialog.ClickListener {
                    // The dialog is closed first, so it is gone before the controller moves
                    // boarding on.
                    alertDialog.hide()
                    updateAppController.onComplete()
                }
            ).show()
    }
}
