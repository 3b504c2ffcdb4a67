/*
 * Shows a PIN entry screen for pairing on top of BasePairingActivity, which receives pairingState
 * through createCodeHandlerConfig. The connect button stays disabled until the CodeView reports a
 * complete code. A click then passes the code to pairingHandlerProperty and does nothing while
 * that is null. The keyboard is opened by a delayed coroutine started in onCreate and cancelled in
 * onPause, and the close button hides the keyboard and finishes with RESULT_CANCELED.
 */
package com.taldevo.webphone.boarding.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.hp.quickdrop.R
import com.taldevo.log.Logger
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.pairing.BasePairingActivity
import com.taldevo.webphone.pairing.CodeHandlerConfig
import com.taldevo.webphone.utils.CodeView
import com.taldevo.webphone.utils.ViewUtils
import com.taldevo.webphone.utils.launchInMain
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class PinConnectActivity : BasePairingActivity() {
    companion object {
        const val TAG = "PinConnectActivity"
        const val KEYBOARD_DELAY_MS = 500L
    }

    /**
     * Created once per activity instance and returned on every createCodeHandlerConfig call, so
     * the base class always gets the same object with text code handling enabled.
     */
    private val pairingState = CodeHandlerConfig(isTextCodeHandler = true)
    private var openKeyboardJob: Job? = null

    /**
     * Waits KEYBOARD_DELAY_MS (500 ms) in a main-thread coroutine before focusing the first code
     * field and showing the keyboard. The job is kept so onPause can cancel it while it is still
     * waiting.
     */
    private fun openKeyboard() {
        openKeyboardJob = launchInMain {
            Logger.log(TAG, "openKeyboard timer started.")

            delay(KEYBOARD_DELAY_MS)

            val codeView = findViewById<CodeView>(ResourceIds.ViewIds.pinCodeView)
            codeView.getEditText(0)?.apply {
                requestFocus()
                ViewUtils.toggleKeyboard(true, this)
                Logger.log(TAG, "openKeyboard timer finished. Keyboard showed.")
            }
        }
    }

    override fun createCodeHandlerConfig(): CodeHandlerConfig {
        return pairingState
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paris_pin_connect)
        Logger.log(TAG, "Pin code was launched.")

        findViewById<AppCompatImageView>(ResourceIds.ViewIds.closeButton).setOnClickListener {
            ViewUtils.toggleKeyboard(false, it)
            setResult(RESULT_CANCELED)
            finish()
        }

        val buttonContainer = findViewById<View>(ResourceIds.ViewIds.buttonsLayout)
        val button = buttonContainer.findViewById<Button>(ResourceIds.ViewIds.primaryButton)
        button.setText(R.string.paris_connect)
        button.contentDescription = getString(R.string.paris_connect)

        val codeTextView = findViewById<CodeView>(ResourceIds.ViewIds.pinCodeView)
        // Sets the initial button state before the watcher is attached, because the watcher reacts
        // only to later edits.
        button.isEnabled = codeTextView.isComplete()

        button.setOnClickListener {
            val code = findViewById<CodeView>(ResourceIds.ViewIds.pinCodeView).getCode()
            pairingHandlerProperty?.setPairingCode(code)
        }

        // open keyboard
        openKeyboard()

        val instructions = findViewById<TextView>(ResourceIds.ViewIds.instructionText)
        instructions.text = getString(R.string.paris_enter_pin_instruction, getString(R.string.app_name))

        // Every edit re-checks completeness, so deleting a character disables the button again.
        codeTextView.setChangeListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                button.isEnabled = findViewById<CodeView>(ResourceIds.ViewIds.pinCodeView).isComplete()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onPause() {
        super.onPause()
        openKeyboardJob?.cancel()
    }
}
