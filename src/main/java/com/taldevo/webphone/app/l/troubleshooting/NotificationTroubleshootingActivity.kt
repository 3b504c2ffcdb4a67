/*
 * Activity that shows the notification-access troubleshooting screen and acts as the presenter's
 * view. onCreate inflates the layout, gets a presenter from TroubleshootingFactory, wires the
 * buttons, then attaches itself. The presenter then chooses between the steps layout (showLoading)
 * and the instructions layout (showResult). Button taps become presenter calls, and onDestroy
 * calls start(), which logs the analytics step and drops the view reference.
 */
package com.taldevo.webphone.app.l.troubleshooting

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.utils.TextViewHtml

class NotificationTroubleshootingActivity :
    AppCompatActivity(), TroubleshootingView {

    /**
     * Assigned in onCreate; click handlers rely on it being set before any tap.
     */
    private lateinit var controller: TroubleshootingPresenter

    private fun setupViews() {
        val result = findViewById<View>(ResourceIds.ViewIds.instructionsLayout)
        // Each layout has its own doneButton, found within that layout; this one is hidden and
        // only the steps layout's one is wired below.
        result.findViewById<Button>(ResourceIds.ViewIds.doneButton).visibility = View.GONE
        result.findViewById<Button>(ResourceIds.ViewIds.openSettingsButton).setOnClickListener(::onOpenSettingsClicked)

        val error = findViewById<View>(ResourceIds.ViewIds.stepsLayout)
        error.findViewById<Button>(ResourceIds.ViewIds.openSettingsFallbackButton).setOnClickListener(::onOpenSettingsFallbackClicked)
        error.findViewById<Button>(ResourceIds.ViewIds.appDetailsButton).setOnClickListener(::onAppDetailsClicked)
        error.findViewById<Button>(ResourceIds.ViewIds.doneButton).setOnClickListener(::onDoneClicked)

        // The instruction text is a resource template filled with the app name.
        result.findViewById<TextViewHtml>(ResourceIds.ViewIds.instructionText).setTextFromResource(
            R.string.london_onboarding_notification_instruction,
            getString(R.string.app_name)
        )
    }

    /**
     * stop() records the resolution and launches the listener settings screen, then this activity
     * closes.
     */
    private fun onOpenSettingsClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        controller.stop()
        finish()
    }

    /**
     * Behaves the same as the main settings button.
     */
    private fun onOpenSettingsFallbackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        controller.stop()
        finish()
    }

    /**
     * Does not finish: release() launches the checker intent and enables the fallback button
     * through showError, so it can be used on return.
     */
    private fun onAppDetailsClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        controller.release()
    }

    private fun onDoneClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    override fun showLoading() {
        findViewById<View>(ResourceIds.ViewIds.stepsLayout).visibility = View.VISIBLE
        findViewById<View>(ResourceIds.ViewIds.instructionsLayout).visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_troubleshooting)
        controller = TroubleshootingFactory.createNotificationController(this)
        setupViews()
        // attachView comes last, after the layout is set, because it immediately toggles layout
        // visibility.
        controller.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // start() ends the session here: it clears the presenter's view and logs the resolution,
        // which stays "Aborted" unless a settings button was tapped.
        controller.start()
    }

    /**
     * Only enables the fallback settings button; no visibility changes.
     */
    override fun showError() {
        findViewById<View>(ResourceIds.ViewIds.stepsLayout).findViewById<Button>(
            ResourceIds.ViewIds.openSettingsFallbackButton
        ).isEnabled = true
    }

    override fun showResult() {
        findViewById<View>(ResourceIds.ViewIds.instructionsLayout).visibility = View.VISIBLE
        findViewById<View>(ResourceIds.ViewIds.stepsLayout).visibility = View.GONE
    }
}
