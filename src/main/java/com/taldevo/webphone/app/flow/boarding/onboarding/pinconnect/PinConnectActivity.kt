/*
 * Shows a PIN code entry screen for pairing and hands the entered code to the pairing handler
 * after the user confirms it in a dialog. onCreate wires the close and connect buttons and keeps
 * the connect button enabled only while the code view reports a complete code. Each onResume
 * schedules the keyboard to open on the first code field after a delay, and onPause cancels that
 * pending job. A boolean extra under DENIED_KEY decides whether the denied message is shown.
 */
package com.taldevo.webphone.app.flow.boarding.onboarding.pinconnect

import analytics.getAnalyticsReport
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.hp.quickdrop.R
import com.taldevo.log.Logger
import com.taldevo.webphone.ResourceIds.ViewIds
import com.taldevo.webphone.app.analytics.AnalyticsEvent
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.pairing.BasePairingActivity
import com.taldevo.webphone.pairing.CodeHandlerConfig
import com.taldevo.webphone.utils.CodeView
import com.taldevo.webphone.utils.TextViewUtils
import com.taldevo.webphone.utils.ViewUtils
import com.taldevo.webphone.utils.launchInMain
import app.dialogs.DoubleConfirmDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 *
 * An activity for presenting the PIN code pairing flow.
 * The screen contains a PIN code field with corresponding keyboard and a button for submitting it
 */
class PinConnectActivity : BasePairingActivity() {
    private lateinit var analyticsReport: AnalyticsReport
    /**
     * Built once and returned by createCodeHandlerConfig, so the base activity gets the same
     * text-code config every time it asks.
     */
    private val pairingController = CodeHandlerConfig(isTextCodeHandler = true)
    /**
     * Pending keyboard-open coroutine; it is replaced on each resume and cancelled on pause.
     */
    private var openKeyboardJob: Job? = null

    companion object {
        const val DENIED_KEY = "denied_key"
    }

    private fun sendConnectCode(connectCode: String) {
        // Safe call: when the base activity has no pairing handler, the code is silently dropped.
        pairingHandlerProperty?.setPairingCode(connectCode)
    }

    private fun onCloseClick(view: View) {
        // Closes the soft keyboard, using the close button's view, before finishing the activity.
        ViewUtils.toggleKeyboard(false, view)
        finish()
    }

    private fun onConnectClick(@Suppress("UNUSED_PARAMETER") view: View) {
        analyticsReport.sendEvent(AnalyticsEvent.CodeEntryConnectTapped)
        val codeView = findViewById<CodeView>(ViewIds.codeView)
        val connectCode = codeView.getCode()
        // The code is not sent here; it is sent only after the dialog's secondary button is
        // tapped.
        showConnectCodeDialog(connectCode)
    }

    private fun scheduleOpenKeyboard() {
        openKeyboardJob = launchInMain {
            Logger.log("PinConnectActivity", "openKeyboard timer started.")
            // If the activity pauses within these 500 ms, onPause cancels the job and the keyboard
            // is not opened.
            delay(500)
            val firstCodeEntryCharacter = findViewById<CodeView>(ViewIds.codeView).getEditText(0)
            // Nothing happens when the code view has no first field.
            firstCodeEntryCharacter?.let {
                firstCodeEntryCharacter.requestFocus()
                ViewUtils.toggleKeyboard(true, firstCodeEntryCharacter)
                Logger.log("PinConnectActivity", "openKeyboard timer finished. Keyboard showed.")
            }
        }
    }

    private fun showConnectCodeDialog(connectCode: String) {
        DoubleConfirmDialog(this)
            .setCode(connectCode)
            .setSecondaryClickListener{ dialog -> onConfirmCodeClick(connectCode, dialog) }
            .show()
    }

    private fun onConfirmCodeClick(connectCode: String, dialog: View) {
        // The dialog view is not used; confirming only forwards the code.
        sendConnectCode(connectCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pin_connect)

        analyticsReport = getAnalyticsReport(applicationContext)

        // Defaults to false when there are no extras or the key is absent.
        val denied = intent.extras?.getBoolean(DENIED_KEY) ?: false

        val pinConnectInstruction = findViewById<TextView>(ViewIds.pinConnectInstruction)

        TextViewUtils.setHtmlText(pinConnectInstruction, getString(R.string.london_onboarding_connect_pin_instruction))

        findViewById<AppCompatImageView>(ViewIds.closeButton)
            .setOnClickListener (::onCloseClick)

        val connectButton = findViewById<Button>(ViewIds.connectButton)
            .apply {
                setOnClickListener(::onConnectClick)
            }

        // Enable the button only if the code is complete
        findViewById<CodeView>(ViewIds.codeView).apply {
            // Sets the initial state, since the watcher below reacts only to later edits.
            connectButton.isEnabled = isComplete()
            setChangeListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The views are looked up again on each change rather than captured.
                    this@PinConnectActivity.findViewById<Button>(ViewIds.connectButton).isEnabled =
                        this@PinConnectActivity.findViewById<CodeView>(ViewIds.codeView).isComplete()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
            )
        }

        if (denied) {
            findViewById<TextView>(ViewIds.deniedMessage).visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE, so the message keeps its space in the layout either way.
            findViewById<TextView>(ViewIds.deniedMessage).visibility = View.INVISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        openKeyboardJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        scheduleOpenKeyboard()
    }

    override fun showConfirmation(codeToConfirm: String) {
        // NOOP
    }

    override fun createCodeHandlerConfig(): CodeHandlerConfig = pairingController

    /**
     * Reports the back tap before the default handling runs.
     */
    override fun onBackPressed() {
        analyticsReport.sendEvent(AnalyticsEvent.CodeEntryBackTapped)
        super.onBackPressed()
    }
}
