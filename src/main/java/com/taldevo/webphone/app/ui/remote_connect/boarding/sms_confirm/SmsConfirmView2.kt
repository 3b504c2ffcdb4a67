/*
 * Android view for the SMS confirmation screen. createView inflates the layout and forwards
 * resend, back and completed-code events to the SmsConfirmView controller. The controller calls
 * the on* methods back to show toasts, fill in the code and switch between the progress bar and
 * the resend button. Both fields are lateinit, so setPresenter and createView must run before any
 * of these callbacks.
 */
package com.taldevo.webphone.app.ui.remote_connect.boarding.sms_confirm

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.main.base.ui.Presenter
import com.taldevo.webphone.utils.CodeView

class SmsConfirmView2(private var layoutInflater: LayoutInflater) : SmsConfirmPresenter {
    override fun getInflater(): LayoutInflater = layoutInflater

    override fun setInflater(inflater: LayoutInflater) {
        layoutInflater = inflater
    }
    /**
     * Reading either field before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var view: View
    private lateinit var controller: SmsConfirmView

    /**
     * Called by the controller when verification fails.
     */
    override fun onResendCode() {
        Toast.makeText(view.context, R.string.london_verification_wrong_code, Toast.LENGTH_LONG).show()
    }

    override fun createView(parent: ViewGroup): View {
        view = layoutInflater.inflate(R.layout.boarding_l_confirm_sms, parent, false)
        view.findViewById<AppCompatTextView>(ResourceIds.ViewIds.resendButton).setOnClickListener {
            controller.hideCodeEntry()
        }
        view.findViewById<CodeView>(ResourceIds.ViewIds.codeView).setChangeListener(
            object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                // Runs after every edit; the code is forwarded only when CodeView reports it
                // complete, so partial input never reaches codeCompleted.
                override fun afterTextChanged(editable: Editable?) {
                    if (view.findViewById<CodeView>(ResourceIds.ViewIds.codeView).isComplete()) {
                        controller.codeCompleted(
                            view.findViewById<CodeView>(
                                ResourceIds.ViewIds.codeView
                            ).getCode()
                        )
                    }
                }
            }
        )
        // The back button calls showCodeEntry, which has the navigator show its connect error.
        view.findViewById<ImageView>(ResourceIds.ViewIds.backButton).setOnClickListener {
            controller.showCodeEntry()
        }
        return view
    }

    /**
     * Receives the code read from the incoming SMS.
     */
    override fun onCodeEntered(code: String) {
        view.findViewById<CodeView>(ResourceIds.ViewIds.codeView)
            .setCode(code)
    }

    /**
     * Called by the controller when sending the SMS fails.
     */
    override fun onLoad() {
        Toast.makeText(
            view.context,
            R.string.verification_auth_failed_to_initiate,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * onVerify and onBack are opposites: this one hides the spinner and shows resend, onBack does
     * the reverse.
     */
    override fun onVerify() {
        view.findViewById<ProgressBar>(ResourceIds.ViewIds.progressBar).visibility = View.GONE
        view.findViewById<AppCompatTextView>(ResourceIds.ViewIds.resendButton).visibility = View.VISIBLE
    }

    override fun onBack() {
        view.findViewById<ProgressBar>(ResourceIds.ViewIds.progressBar).visibility = View.VISIBLE
        view.findViewById<AppCompatTextView>(ResourceIds.ViewIds.resendButton).visibility = View.GONE
    }

    /**
     * Throws ClassCastException if the presenter is not a SmsConfirmView.
     */
    override fun setPresenter(controller: Presenter) {
        this.controller = controller as SmsConfirmView
    }
}
