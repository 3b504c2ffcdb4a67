/*
 * Wraps one inflated confirmation layout in an AlertDialog whose buttons close the dialog before
 * passing the click on. The layout is inflated once and reused, so each show() builds a fresh
 * dialog around the same view. The setters return this, so calls can be chained before show().
 * Until setPrimaryClickListener runs, the primary button only hides the dialog.
 */
package app.dialogs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.ViewIds

class DoubleConfirmDialog(activity: Activity) : DoubleConfirm {
    private var view: View =
        activity.layoutInflater.inflate(R.layout.double_confirm_dialog, null, false)
    private var builder = AlertDialog.Builder(activity, R.style.ThemeBaseDialog).apply {
        setView(view)
    }

    private fun dismissOnClick(view: View) {
        hide()
    }

    /**
     * hide() runs before the listener, so a listener that calls show() keeps its new dialog open
     * instead of having it dismissed right after.
     */
    private fun onPrimaryClickDismiss(onClickListener: View.OnClickListener, view: View) {
        hide()
        onClickListener.onClick(view)
    }

    private fun onSecondaryClickDismiss(onClickListener: View.OnClickListener, view: View) {
        hide()
        onClickListener.onClick(view)
    }

    /**
     * Null until the first show(), so hide() before that does nothing.
     */
    private var dialog: AlertDialog? = null

    override fun setPrimaryClickListener(onClickListener: View.OnClickListener): DoubleConfirmDialog {
        view.findViewById<Button>(ViewIds.primaryButton)
            .setOnClickListener { onPrimaryClickDismiss(onClickListener, it) }
        return this
    }

    override fun setSecondaryClickListener(onClickListener: View.OnClickListener): DoubleConfirmDialog {
        view.findViewById<Button>(ViewIds.secondaryButton)
            .setOnClickListener { onSecondaryClickDismiss(onClickListener, it) }
        return this
    }

    override fun setCode(code: String): DoubleConfirmDialog {
        view.findViewById<TextView>(ViewIds.codeText).apply { this.text = code }
        return this
    }

    override fun show() {
        // The reused view may still sit inside the previous dialog, and attaching a view that
        // already has a parent throws, so it is detached first.
        dialog?.dismiss()
        (view.parent as? ViewGroup)?.removeView(view)
        dialog = builder.create()
        dialog?.show()
    }

    override fun hide() {
        dialog?.dismiss()
    }

    init {
        // This is only the default for the primary button; setPrimaryClickListener replaces it.
        view.findViewById<Button>(ViewIds.primaryButton).setOnClickListener(::dismissOnClick)
    }
}
