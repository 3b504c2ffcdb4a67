package app.dialogs

import android.view.View

/**
 * A dialog that shows a code and asks the user to confirm it with one of two buttons.
 */
interface DoubleConfirm {
    fun setPrimaryClickListener(onClickListener: View.OnClickListener): DoubleConfirm

    fun setSecondaryClickListener(onClickListener: View.OnClickListener): DoubleConfirm

    fun setCode(code: String): DoubleConfirm

    fun show()

    fun hide()
}
