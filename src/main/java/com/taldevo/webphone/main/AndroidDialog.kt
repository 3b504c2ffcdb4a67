/*
 * Adapts the AppDialog interface to an AppCompat AlertDialog. Each setter forwards to one builder
 * created from the activity and returns this for chaining. show() builds a fresh dialog from
 * whatever the builder holds at that moment, so settings made after show() only reach the next
 * show(). hide() and isShowing() act on the most recently created dialog.
 */
package com.taldevo.webphone.main

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.taldevo.webphone.utils.AppDialog

class AndroidDialog(activity: Activity) : AppDialog {
    /**
     * Null until the first show(); each show() replaces it, so an earlier dialog can no longer be
     * reached through hide() or isShowing().
     */
    private var dialog: AlertDialog? = null
    private val builder: AlertDialog.Builder

    /**
     * The three click adapters ignore the dialog and button index and only call the listener.
     */
    private fun onNegativeClicked(listener: AppDialog.ClickListener, di: DialogInterface, i: Int) {
        listener.onClick()
    }

    private fun onNeutralClicked(listener: AppDialog.ClickListener, di: DialogInterface, i: Int) {
        listener.onClick()
    }

    private fun onPositiveClicked(listener: AppDialog.ClickListener, di: DialogInterface, i: Int) {
        listener.onClick()
    }

    override fun isShowing(): Boolean {
        // Reports false before any show() because no dialog exists yet.
        return dialog?.isShowing ?: false
    }

    override fun setMessage(message: String): AppDialog {
        builder.setMessage(message)
        return this
    }

    override fun setNegativeButton(resId: Int, listener: AppDialog.ClickListener): AppDialog {
        builder.setNegativeButton(resId) { di, i -> onNegativeClicked(listener, di, i) }
        return this
    }

    override fun setPositiveButton(resId: Int, listener: AppDialog.ClickListener): AppDialog {
        builder.setPositiveButton(resId) { di, i -> onPositiveClicked(listener, di, i) }
        return this
    }

    override fun setCancelable(cancelable: Boolean): AppDialog {
        builder.setCancelable(cancelable)
        return this
    }

    override fun setNeutralButton(resId: Int, listener: AppDialog.ClickListener): AppDialog {
        builder.setNeutralButton(resId) { di, i -> onNeutralClicked(listener, di, i) }
        return this
    }

    /**
     * Nothing is cleared, so a reused instance keeps the earlier title, message and buttons on the
     * builder.
     */
    override fun reset() {
        // no support for reset
    }

    override fun setMessage(resId: Int): AppDialog {
        builder.setMessage(resId)
        return this
    }

    override fun hide() {
        dialog?.dismiss()
    }

    override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): AppDialog {
        builder.setOnDismissListener(onDismissListener)
        return this
    }

    override fun setIcon(resId: Int): AppDialog {
        builder.setIcon(resId)
        return this
    }

    override fun setTitle(resId: Int): AppDialog {
        builder.setTitle(resId)
        return this
    }

    override fun show() {
        dialog = builder.create()
        dialog?.show()
    }

    override fun setTitle(title: String): AppDialog {
        builder.setTitle(title)
        return this
    }

    init {
        builder = AlertDialog.Builder(activity)
    }
}
