/*
 * Shows a non-cancelable terms dialog whose two buttons hand the decision to the attached
 * TermsPresenter: decline calls loadTerms() and accept calls release(). The body text is bound by
 * PermissionsTermsBinder, with links routed through TermsControllerFactory and no checkbox.
 */
package com.taldevo.webphone.app.feature.terms

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.ViewIds

class TermsDialog2(
    private val layoutInflater: LayoutInflater,
    private val activity: Activity
) : TermsDialog {
    private val appContext = activity.applicationContext
    /**
     * The builder is reused across show() calls. Each call inflates a fresh view and replaces the
     * builder's view before creating a new dialog.
     */
    private val dialogBuilder = AlertDialog.Builder(activity)
    /**
     * Must be set through setPresenter before either button is clicked, or the lateinit access
     * throws.
     */
    private lateinit var controller: TermsPresenter
    private var dialog: AlertDialog? = null

    private fun onDeclineClicked(view: View) {
        controller.loadTerms()
    }

    private fun onAcceptClicked(view: View) {
        controller.release()
    }

    override fun show() {
        val view = layoutInflater.inflate(
            R.layout.dialog_terms,
            null,
            false
        )
        dialogBuilder.setView(view).setCancelable(false)
        view.findViewById<Button>(ViewIds.declineButton).setOnClickListener {
            onDeclineClicked(it)
        }
        view.findViewById<Button>(ViewIds.acceptButton).setOnClickListener {
            onAcceptClicked(it)
        }

        val introTerms = view.findViewById<AppCompatTextView>(ViewIds.introTerms)
        val termsAdapter = PermissionsTermsBinder(
            activity,
            TermsControllerFactory.create(appContext),
            null,
            introTerms
        )
        // No checkbox is passed, so the callback never fires and an empty lambda is enough.
        termsAdapter.observeResult {}
        dialog = dialogBuilder.create()
        dialog?.show()
    }

    override fun setPresenter(controller: TermsPresenter) {
        this.controller = controller
    }

    override fun dismiss() {
        dialog?.dismiss()
        // Clearing the reference makes a second dismiss() do nothing.
        dialog = null
    }
}
