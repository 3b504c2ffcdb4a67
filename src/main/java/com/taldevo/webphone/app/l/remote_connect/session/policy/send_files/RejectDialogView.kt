/*
 * Shows a dialog telling the user that files from a named contact were refused, and passes its one
 * button press to the attached controller. setPresenter must run before the button is pressed,
 * since the controller field is set only there. dismiss clears the dialog, and each later
 * showFileList builds a new one from the same builder.
 */
package com.taldevo.webphone.app.l.remote_connect.session.policy.send_files

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.hp.quickdrop.R
import app.contacts.ContactInfo
import app.dialog2.Presenter

class RejectDialogView(private var inflater: LayoutInflater, activity: Activity) : SendFilesView {
    override fun getInflater(): LayoutInflater = inflater

    override fun setInflater(inflater: LayoutInflater) {
        this.inflater = inflater
    }

    /**
     * One builder is reused for every showFileList call, and each call gives it a new view before
     * create.
     */
    private val dialogBuilder = AlertDialog.Builder(activity)
    private var dialog: AlertDialog? = null
    private lateinit var controller: SendFilesActions

    override fun showFileList(contactInfo: ContactInfo) {
        val dialogView = inflater.inflate(R.layout.dialog_send_files_reject, null, false)
        dialogBuilder.setView(dialogView)
        dialogView.findViewById<Button>(com.taldevo.webphone.R.id.dialog_button).setOnClickListener(::onRejectClick)
        val textView = dialogView.findViewById<AppCompatTextView>(com.taldevo.webphone.R.id.description_text_view)
        // The string resource is a format pattern, and its placeholder receives the contact's
        // display name.
        val text = String.format(
            dialogView.context.getString(R.string.london_remote_reject_files),
            contactInfo.displayName
        )
        textView.text = text
        dialog = dialogBuilder.create()
        dialog?.show()
    }

    override fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    override fun setPresenter(controller: Presenter) {
        // The cast throws ClassCastException if the presenter given is not a SendFilesActions.
        this.controller = controller as SendFilesActions
    }

    /**
     * The button press is sent to confirmSend, which in SendFilesRequestController only dismisses
     * this dialog.
     */
    private fun onRejectClick(view: View?) {
        controller.confirmSend()
    }
}
