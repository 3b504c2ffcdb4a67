/*
 * Builds the troubleshooting form where the user enters an e-mail address to receive a download
 * link. Submitting switches to the sending state at once and hands the raw input text to the
 * presenter's onEmailEntered; the presenter then answers through setSending or showError.
 * showError marks the field with an error background and message, and any later edit restores the
 * normal background and hides the message. Each time the view is attached to a window the form is
 * reset: the spinner is hidden, the buttons are shown and the input is cleared.
 */
package com.taldevo.webphone.boarding.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.ViewIds
import com.taldevo.webphone.boarding.logic.BoardingContracts

/**
 * Troubleshooting screen for sending a download link by e-mail.
 */
class SendEmailView(
    context: Context,
    private val boardingController: BoardingContracts.BoardingPresenter,
) : BaseBoardingView(context) {

    override fun getLayoutId(): Int {
        return R.layout.boarding_troubleshoot_send_email_view
    }

    private fun onSubmitClick(view: View) {
        // Sending state is set before calling the presenter, so a synchronous setSending(false)
        // from it is not overwritten, and the hidden buttons block a second tap.
        updateSendingState(true)
        // this.view is needed because the parameter named view, the clicked button, shadows the
        // inflated root.
        boardingController.onEmailEntered(this.view.findViewById<EditText>(ViewIds.email_input).text.toString())
    }

    private fun onBackClick(view: View) {
        boardingController.onBackPressed()
    }

    private fun updateSendingState(sending: Boolean) {
        view.findViewById<ProgressBar>(ViewIds.progress_bar).visibility = if (sending) View.VISIBLE else View.GONE
        // INVISIBLE keeps the buttons' space, so the form does not jump while the progress bar
        // shows.
        view.findViewById<View>(ViewIds.bottom_buttons).visibility = if (sending) View.INVISIBLE else View.VISIBLE
    }

    fun showError(message: String) {
        view.findViewById<RelativeLayout>(ViewIds.error_container).visibility = View.VISIBLE
        view.findViewById<TextView>(ViewIds.error_text).text = message
        view.findViewById<EditText>(ViewIds.email_input).setBackgroundResource(R.drawable.boarding_email_background_error)
    }

    fun setSending(sending: Boolean) {
        updateSendingState(sending)
    }

    companion object {
        private const val TAG = "boarding"
    }

    init {

        view.findViewById<View>(ViewIds.bottom_buttons).findViewById<Button>(ViewIds.primary_button)
            .text = context.getString(R.string.send_the_link)
        view.findViewById<View>(ViewIds.bottom_buttons).findViewById<Button>(ViewIds.primary_button).contentDescription =
            context.getString(R.string.send_the_link)
        view.findViewById<View>(ViewIds.bottom_buttons).findViewById<Button>(ViewIds.primary_button)
            .setOnClickListener { view -> onSubmitClick(view) }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Resetting here means a screen reused after an earlier send opens with an empty
                // field and active buttons, not a leftover spinner.
                view.findViewById<ProgressBar>(ViewIds.progress_bar).visibility = View.GONE
                view.findViewById<View>(ViewIds.bottom_buttons).visibility = View.VISIBLE
                view.findViewById<EditText>(ViewIds.email_input).text.clear()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })

        view.findViewById<AppCompatImageView>(ViewIds.back_button).setOnClickListener { view -> onBackClick(view) }
        view.findViewById<EditText>(ViewIds.email_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit, including a deletion, clears a previous error so the field returns to
                // its normal style.
                view.findViewById<EditText>(ViewIds.email_input).setBackgroundResource(R.drawable.boarding_email_background_selector)
                view.findViewById<RelativeLayout>(ViewIds.error_container).visibility = View.GONE
                view.findViewById<TextView>(ViewIds.error_text).text = ""
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        view.findViewById<TextView>(ViewIds.email_title).text = java.lang.String.format(context.getString(R.string.enter_your_email_so_we_can_send_you_a_download_link), context.getString(R.string.app_name))
    }
}
