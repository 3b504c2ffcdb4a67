/*
 * Shows a modal dialog when a mirroring event arrives for a contact. Each event inflates a fresh
 * layout, fills the description with the contact's display name and wires two buttons back to the
 * MirroringPolicy presenter. setPresenter must run before any button is clicked, since the click
 * handlers read a lateinit controller. One builder is reused across events, and dismiss closes
 * only the most recently created dialog.
 */
package com.taldevo.webphone.app.feature.remote_connect.session.policy.mirroring

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import app.contacts.ContactInfo
import app.dialog2.Presenter

class RequestMirroringDialog(private var inflater: LayoutInflater, activity: Activity) : MirroringPolicyListener {
    override fun getInflater(): LayoutInflater = inflater

    override fun setInflater(inflater: LayoutInflater) {
        this.inflater = inflater
    }

    private val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
    /**
     * Only the latest dialog created by onMirroringEvent is referenced here; dismiss acts on that
     * one and then forgets it.
     */
    private var dialog: AlertDialog? = null
    private lateinit var controller: MirroringPolicy

    private fun onRejectClick(view: View) {
        controller.startMirroring()
    }

    private fun onAcceptClick(view: View) {
        controller.stopMirroring()
    }

    override fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    override fun setPresenter(presenter: Presenter) {
        // The cast throws ClassCastException if the given presenter does not implement
        // MirroringPolicy.
        controller = presenter as MirroringPolicy
    }

    override fun onMirroringEvent(contactInfo: ContactInfo) {
        // Inflated without a parent, then handed to the reused builder, which keeps the view set
        // by the latest event.
        val parentView = inflater.inflate(R.layout.dialog_request_mirroring, null, false)
        builder.setView(parentView)

        // description
        val descriptionView = parentView.findViewById<AppCompatTextView>(ResourceIds.ViewIds.descriptionText)
        // The subtitle string's placeholder receives the contact's display name.
        descriptionView.text = String.format(
            parentView.context.getString(R.string.london_remote_screen_share_request_subtitle),
            contactInfo.displayName
        )

        // buttons
        parentView.findViewById<Button>(ResourceIds.ViewIds.rejectButton).setOnClickListener {
            onRejectClick(it)
        }

        parentView.findViewById<Button>(ResourceIds.ViewIds.acceptButton).setOnClickListener {
            onAcceptClick(it)
        }

        dialog = builder.create()
        dialog?.show()
    }
}
