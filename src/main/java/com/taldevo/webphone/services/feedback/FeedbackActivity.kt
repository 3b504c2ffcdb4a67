/*
 * Hosts the rate-us dialog as its own screen: onCreate builds a DefaultFeedbackController wired to
 * the store launcher and analytics, then registers itself, which makes the controller call
 * onResult to show the dialog. Every button forwards to the controller with the application
 * context, hides the dialog and finishes the activity, and onDestroy then detaches the activity
 * from the controller.
 */
package com.taldevo.webphone.services.feedback

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.permissions.Analytics
import com.hp.quickdrop.R
import com.taldevo.log.Logger
import com.taldevo.webphone.main.AndroidDialog
import store.IntentHelper
import store.StoreIntentLauncher

class FeedbackActivity : AppCompatActivity(), FeedbackResultListener {

    companion object {
        const val TAG = "FeedbackActivity"
    }

    /**
     * Assigned in onCreate before setResultListener runs, so onResult and the click handlers can
     * rely on it being set.
     */
    private lateinit var controller: FeedbackController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.i(TAG, "onCreate")
        controller = DefaultFeedbackController(
            StoreIntentLauncher(this, IntentHelper(this)),
            Analytics.getRateUsListener(this)
        )
        // Lets the dialog wake the screen, keep it lit and appear over the lock screen when the
        // activity is started from the background.
        window.addFlags(
            (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        )

        controller.setResultListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.i(TAG, "onDestroy")
        controller.dismiss()
    }

    override fun onResult() {
        Logger.i(TAG, "showFeedbackDialog")
        val dialog = AndroidDialog(this)
        // Not cancelable, so back or an outside tap cannot close it and the user leaves only
        // through one of the three buttons; the title string takes the app name as its format
        // argument.
        dialog
            .setCancelable(false)
            .setTitle(
                String.format(
                    this.getString(R.string.london_feedback_dialog_title),
                    this.getString(R.string.app_name)
                )
            )
            .setMessage(this.getString(R.string.london_feedback_dialog_message))
            .setPositiveButton(
                R.string.london_feedback_dialog_rate
            ) { onRateClick(this, dialog) }
            .setNegativeButton(
                R.string.london_feedback_dialog_no
            ) { onNoClick(this, dialog) }
            .setNeutralButton(R.string.london_feedback_dialog_later) { onLaterClick(this, dialog) }
            .show()
    }

    private fun onRateClick(activity: FeedbackActivity, dialog: AndroidDialog) {
        activity.controller.openRate(activity.applicationContext)
        dialog.hide()
        // Finishing leads to onDestroy, which calls controller.dismiss.
        activity.finish()
    }

    private fun onNoClick(
        activity: FeedbackActivity,
        dialog: AndroidDialog
    ) {
        // "No" goes to controller.cancelRate, which reports the dismissed event.
        activity.controller.cancelRate(activity.applicationContext)
        dialog.hide()
        activity.finish()
    }

    private fun onLaterClick(
        activity: FeedbackActivity,
        dialog: AndroidDialog
    ) {
        // "Later" goes to controller.laterRate, which reports the dismissed event.
        activity.controller.laterRate(activity.applicationContext)
        dialog.hide()
        activity.finish()
    }
}
