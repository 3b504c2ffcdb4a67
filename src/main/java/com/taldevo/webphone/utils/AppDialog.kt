package com.taldevo.webphone.utils

import android.content.DialogInterface

/**
 * A dialog built by chained setters and shown with show(). Two button vocabularies exist: the
 * AlertDialog one (positive, negative, neutral) and the boarding layout's (first, secondary,
 * primary); each maps onto the other where an implementation has only one set.
 */
interface AppDialog {

    fun interface ClickListener {
        fun onClick()
    }

    fun setTitle(resId: Int): AppDialog

    fun setTitle(title: String): AppDialog

    fun setMessage(resId: Int): AppDialog

    fun setMessage(message: String): AppDialog

    fun setIcon(resId: Int): AppDialog

    fun setCancelable(cancelable: Boolean): AppDialog

    fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): AppDialog

    fun setPositiveButton(resId: Int, listener: ClickListener): AppDialog

    fun setNegativeButton(resId: Int, listener: ClickListener): AppDialog

    fun setNeutralButton(resId: Int, listener: ClickListener): AppDialog

    fun setFirstButton(textRes: Int, onClickListener: ClickListener): AppDialog =
        setPositiveButton(textRes, onClickListener)

    fun setSecondaryButton(textRes: Int, onClickListener: ClickListener): AppDialog =
        setNegativeButton(textRes, onClickListener)

    fun setPrimaryButton(textRes: Int, onClickListener: ClickListener): AppDialog =
        setNeutralButton(textRes, onClickListener)

    /** Switches to a layout with the buttons stacked; dialogs with a fixed layout ignore it. */
    fun useVerticalLayout() {}

    /** Readies the dialog before its setters are called; clears what an earlier use left. */
    fun prepare() = reset()

    fun reset() {}

    fun isShowing(): Boolean

    fun show()

    fun hide()
}
