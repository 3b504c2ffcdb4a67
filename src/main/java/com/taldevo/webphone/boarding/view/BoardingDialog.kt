/*
 * Builds a dialog from an inflated layout wrapped in an AlertDialog.Builder. Each setter looks up
 * a view in rootView, makes it visible, fills it and returns this, so calls can be chained. show()
 * creates a fresh AlertDialog from the builder each time, so builder settings such as
 * cancelability and the dismiss listener must be set before show(). useVerticalLayout() swaps in a
 * new root view, so it has to come before the other setters or their work is lost. The primary
 * button dismisses the dialog unless a caller replaces its listener.
 */
package com.taldevo.webphone.boarding.view

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.ViewIds
import com.taldevo.webphone.renriTro.model.alert.Alert
import com.taldevo.webphone.renriTro.model.alert.AlertModel
import com.taldevo.webphone.utils.AppDialog

class BoardingDialog(private val activity: Activity) : AppDialog {

    /**
     * Stays null until show() runs, and isShowing() and hide() treat null as not showing and as a
     * no-op.
     */
    private var dialog: AlertDialog? = null
    /**
     * This is a var because useVerticalLayout() replaces it, and it is inflated with no parent so
     * that the builder can own it.
     */
    var rootView: View = activity.layoutInflater.inflate(R.layout.dialog_simple, null, false)
    private val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(activity, R.style.ThemeBaseDialog)

    init {
        dialogBuilder.setView(rootView)
        // This is the default dismiss action, and setPrimaryButton() overwrites it, so a custom
        // listener has to close the dialog itself if that is needed.
        rootView.findViewById<Button>(ViewIds.primaryButton).setOnClickListener { dialog?.dismiss() }
    }

    override fun setPrimaryButton(textRes: Int, onClickListener: AppDialog.ClickListener): BoardingDialog {
        rootView.findViewById<Button>(ViewIds.primaryButton).also {
            it.visibility = View.VISIBLE
            it.setText(textRes)
        }.setOnClickListener { onClickListener.onClick() }
        return this
    }

    override fun setFirstButton(textRes: Int, onClickListener: AppDialog.ClickListener): BoardingDialog {
        rootView.findViewById<Button>(ViewIds.firstButton).also {
            it.visibility = View.VISIBLE
            it.setText(textRes)
        }.setOnClickListener { onClickListener.onClick() }
        return this
    }

    override fun setTitle(textRes: Int): BoardingDialog {
        rootView.findViewById<TextView>(ViewIds.dialogTitle).also {
            it.visibility = View.VISIBLE
            it.setText(textRes)
        }
        return this
    }

    override fun setTitle(str: String):AppDialog {
        rootView.findViewById<TextView>(ViewIds.dialogTitle).also {
            it.visibility = View.VISIBLE
            it.text = str
        }
        return this
    }

    override fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    override fun useVerticalLayout() {
        // The old view and everything set on it are discarded, so buttons, title and message set
        // earlier have to be set again.
        rootView = activity.layoutInflater.inflate(R.layout.dialog_simple_vertical, null, false)
        dialogBuilder.setView(rootView)
        rootView.findViewById<Button>(ViewIds.primaryButton).setOnClickListener { dialog?.dismiss() }
    }

    override fun setSecondaryButton(textRes: Int, onClickListener: AppDialog.ClickListener): AppDialog {
        rootView.findViewById<Button>(ViewIds.secondaryButton).also {
            it.visibility = View.VISIBLE
            it.setText(textRes)
        }.setOnClickListener { onClickListener.onClick() }
        return this
    }

    /**
     * The standard names map onto this layout: positive to the first button, negative to the
     * secondary button and neutral to the primary button.
     */
    override fun setPositiveButton(resId: Int, listener: AppDialog.ClickListener) = setFirstButton(resId, listener)

    override fun setNegativeButton(resId: Int, listener: AppDialog.ClickListener) = setSecondaryButton(resId, listener)

    override fun setNeutralButton(resId: Int, listener: AppDialog.ClickListener) = setPrimaryButton(resId, listener)

    override fun hide() {
        dialog?.dismiss()
    }

    fun setAlert(alertType: Alert): BoardingDialog {
        setTitle(alertType.title)
        // Only the transfer-timeout message takes a format argument, which is filled with the app
        // name, while other alerts use the message resource as it stands.
        if (alertType.type == AlertModel.AlertType.TRANSFER_TIMEOUT_ALERT)
            setMessage(activity.getString(alertType.messageRes, activity.getString(R.string.app_name)))
        else
            setMessage(alertType.messageRes)
        return this
    }

    /**
     * This goes onto the builder, so it only affects dialogs created by later show() calls.
     */
    override fun setCancelable(cancelable: Boolean): BoardingDialog {
        dialogBuilder.setCancelable(cancelable)
        return this
    }

    override fun show() {
        // When the activity is finishing, nothing is created and the dialog field keeps its
        // earlier value.
        if (activity.isFinishing) {
            // do not show if activity is not in use.
            return
        }
        (rootView.parent as? ViewGroup)?.removeView(rootView)
        dialog = dialogBuilder.create()
        dialog?.show()
    }

    override fun setMessage(textRes: Int): BoardingDialog {
        rootView.findViewById<TextView>(ViewIds.dialogMessage).also {
            it.visibility = View.VISIBLE
            it.setText(textRes)
        }
        return this
    }

    override fun setMessage(str: String): BoardingDialog {
        rootView.findViewById<TextView>(ViewIds.dialogMessage).also {
            it.visibility = View.VISIBLE
            it.text = str
        }
        return this
    }

    override fun setIcon(iconRes: Int): BoardingDialog {
        rootView.findViewById<ImageView>(ViewIds.dialogIcon).also {
            it.visibility = View.VISIBLE
            it.setImageResource(iconRes)
        }
        return this
    }

    /**
     * Like setCancelable, this is stored on the builder and only applies to dialogs created by a
     * later show().
     */
    override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): BoardingDialog {
        dialogBuilder.setOnDismissListener(onDismissListener)
        return this
    }
}
