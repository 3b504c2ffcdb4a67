/*
 * Builds an AlertDialog whose content is one inflated layout holding a title, a message and two
 * buttons, and each setter writes into that layout or the AlertDialog.Builder and returns the
 * builder for chaining. The show-listener setter binds the positive button's click and the
 * dismiss-listener setter binds the negative button's, and either click runs its listener, then
 * dismissDialog. Those clicks close the dialog only after setCanceledOnTouchOutside(true). show()
 * creates a fresh dialog from the builder each time.
 */
package app.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.hp.quickdrop.R
import com.taldevo.webphone.databinding.DialogDefaultBinding

class ButtonDialogBuilder(activity: Activity) : DialogBuilder {
    private val binding = DialogDefaultBinding.inflate(activity.layoutInflater, null, false)
    private var builder: AlertDialog.Builder = AlertDialog.Builder(activity, R.style.ThemeBaseDialog)
    private var dialog: AlertDialog? = null
    private var shouldDismiss = false

    init {
        builder.setView(binding.root)
        // Installs click handlers with no listener, so both buttons still reach dismissDialog
        // before any listener is set.
        setOnShowListener(null)
        setOnDismissListener(null)
    }

    // Closes the dialog after a button click, only when enabled through setCanceledOnTouchOutside.
    private fun dismissDialog() {
        if (shouldDismiss) {
            dialog?.dismiss()
            dialog = null
        }
    }
    override fun setMessage(text: String?): DialogBuilder {
        binding.content.text = text
        return this
    }

    override fun setNegativeText(title: String?): DialogBuilder {
        // A null, empty or blank title such as " " hides the button entirely.
        binding.negativeButton.visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.negativeButton.text = title
        return this
    }

    /**
     * Applies to the next dialog created by show() and to a dialog already shown.
     */
    override fun setCancelable(cancelable: Boolean): DialogBuilder {
        builder.setCancelable(cancelable)
        dialog?.setCancelable(cancelable)
        return this
    }

    override fun dismiss() {
        dialog?.dismiss()
    }

    override fun setOnShowListener(listener: ((DialogBuilder) -> Unit)?): DialogBuilder {
        binding.positiveButton.setOnClickListener {
            listener?.invoke(this)
            dismissDialog()
        }

        return this
    }

    override fun setOnDismissListener(listener: ((DialogBuilder) -> Unit)?): DialogBuilder {
        binding.negativeButton.setOnClickListener {
            listener?.invoke(this)
            dismissDialog()
        }

        return this
    }

    override fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): DialogBuilder {
        this.shouldDismiss = canceledOnTouchOutside
        return this
    }

    override fun setPositiveText(title: String?): DialogBuilder {
        binding.positiveButton.visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.positiveButton.text = title
        return this
    }

    override fun setTitle(title: String?): DialogBuilder {
        binding.title.text = title
        return this
    }

    override fun show() {
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        dialog = builder.create()
        dialog?.show()
    }
}
