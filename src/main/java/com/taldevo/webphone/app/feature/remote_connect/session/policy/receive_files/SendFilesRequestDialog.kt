/*
 * Renders an incoming-files request as a modal dialog. Each call inflates a fresh layout and fills
 * the title, the sender description, a count-and-size line and up to four file rows. It then
 * creates and shows a dialog from a reused builder. Accept and reject forward to the
 * ReceiveFilesActions presenter, which setPresenter must supply before any click, or the lateinit
 * access throws. dismiss closes only the last dialog shown.
 */
package com.taldevo.webphone.app.feature.remote_connect.session.policy.receive_files

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.feature.remote_connect.utils.MimeIconResolver
import com.taldevo.webphone.services.policy.RequestFileInfo
import app.contacts.ContactInfo
import app.dialog2.Presenter

class SendFilesRequestDialog(private var inflater: LayoutInflater, activity: Activity) : ReceiveFilesView {
    override fun getInflater(): LayoutInflater = inflater

    override fun setInflater(inflater: LayoutInflater) {
        this.inflater = inflater
    }

    private val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
    private var dialog: AlertDialog? = null
    private lateinit var controller: ReceiveFilesActions

    private fun onRejectClick(view: View) {
        controller.cancelTransfer()
    }

    private fun onAcceptClick(view: View) {
        controller.acceptTransfer()
    }

    override fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    override fun setPresenter(presenter: Presenter) {
        // The cast throws ClassCastException if the presenter does not implement
        // ReceiveFilesActions.
        controller = presenter as ReceiveFilesActions
    }

    /**
     * sizeMb is formatted with two decimals, so 1.5 becomes "1.50 MB", and goes with the full file
     * count into the size string's placeholders.
     */
    override fun showIncomingFiles(contactInfo: ContactInfo, name: String, files: List<RequestFileInfo>, sizeMb: Double) {
        // Inflated without a parent; the builder keeps this view until the next call replaces it.
        val parentView = inflater.inflate(R.layout.dialog_request_files, null, false)
        builder.setView(parentView)

        // buttons
        parentView.findViewById<Button>(ResourceIds.ViewIds.rejectButton).setOnClickListener { onRejectClick(it) }
        parentView.findViewById<Button>(ResourceIds.ViewIds.acceptButton).setOnClickListener { onAcceptClick(it) }

        // title
        parentView.findViewById<AppCompatTextView>(ResourceIds.ViewIds.titleText).text = name

        // description
        parentView.findViewById<AppCompatTextView>(ResourceIds.ViewIds.descriptionText).text = String.format(
            parentView.context.getString(R.string.london_remote_wants_to_share),
            contactInfo.displayName
        )

        // size
        parentView.findViewById<AppCompatTextView>(ResourceIds.ViewIds.sizeText).text = String.format(
            parentView.context.getString(R.string.london_remote_files_size),
            files.size, String.format("%.2f MB", sizeMb)
        )

        // files
        val fileViews = listOf(
            Pair(
                parentView.findViewById<ImageView>(ResourceIds.ViewIds.fileIcon1),
                parentView.findViewById<AppCompatTextView>(ResourceIds.ViewIds.fileName1)
            ),
            Pair(
                parentView.findViewById<ImageView>(ResourceIds.ViewIds.fileIcon2),
                parentView.findViewById<AppCompatTextView>(ResourceIds.ViewIds.fileName2)
            ),
            Pair(
                parentView.findViewById<ImageView>(ResourceIds.ViewIds.fileIcon3),
                parentView.findViewById<AppCompatTextView>(ResourceIds.ViewIds.fileName3)
            ),
            Pair(
                parentView.findViewById<ImageView>(ResourceIds.ViewIds.fileIcon4),
                parentView.findViewById<AppCompatTextView>(ResourceIds.ViewIds.fileName4)
            )
        )

        // Only the first four files get rows; six files fill rows 1 to 4 while the size line still
        // reports 6. With fewer than four files, the unused rows keep their layout defaults.
        val fileCount = files.size.coerceIn(0, 4)
        for (i in 0 until fileCount) {
            fileViews[i].second.text = files[i].fileName
            // The icon is picked from the file's MIME type by MimeIconResolver.
            fileViews[i].first.setImageResource(MimeIconResolver.iconFor(files[i].mimeType))
        }

        // create builds a new dialog on each call and replaces the reference that dismiss uses.
        dialog = builder.create()
        dialog?.show()
    }
}
