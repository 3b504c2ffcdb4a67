/*
 * Builds and drives the welcome screen's Android view. It inflates the layout, wires the continue
 * button to the controller, and renders a terms sentence with two clickable links that call the
 * controller's terms and privacy actions. Loading swaps the button for a progress bar, and errors
 * appear as long toasts posted to the main dispatcher. Both the view and the controller are
 * lateinit, so createView must run before any other view method and setListener before any click.
 */
package com.taldevo.webphone.app.support.boarding.welcome

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.ViewIds
import com.taldevo.webphone.app.support.SupportPage
import com.taldevo.webphone.boarding.view.LinkTouchMovementMethod
import com.taldevo.webphone.utils.StyledClickableSpan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WelcomeViewImpl(private var layoutInflater: LayoutInflater) :
    WelcomeContract.WelcomeView {
    override fun getLayoutInflater(): LayoutInflater {
        return layoutInflater
    }

    override fun setLayoutInflater(layoutInflater: LayoutInflater) {
        this.layoutInflater = layoutInflater
    }

    private lateinit var view: View
    /**
     * Set through setListener; a click or link tap before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controller: WelcomeContract.WelcomeController

    override fun createView(viewGroup: ViewGroup?): View? {
        this.view = layoutInflater.inflate(R.layout.support_welcome_view, viewGroup, false)
        view.findViewById<Button>(ViewIds.continueButton).setOnClickListener { v -> onButtonClicked(v) }

        // The screen starts with the button shown and the progress bar hidden.
        setLoading(false)
        val prefix = view.context.getString(R.string.support_terms_prefix)
        val middle = view.context.getString(R.string.support_terms_middle)
        val terms = view.context.getString(R.string.support_terms_terms)
        val privacy = view.context.getString(R.string.support_terms_privacy)
        buildTermsText(prefix, middle, terms, privacy)
        return view
    }

    private fun onButtonClicked(v: View) {
        controller.onContinueClicked()
    }

    private fun setTermsText(string: SpannableString) {
        // A transparent highlight keeps taps on the links from tinting the text.
        view.findViewById<TextView>(ViewIds.termsText).highlightColor = Color.TRANSPARENT
        view.findViewById<TextView>(ViewIds.termsText)
            .setText(
                string,
                TextView.BufferType.SPANNABLE
            )
        view.findViewById<TextView>(ViewIds.termsText).movementMethod =
            LinkTouchMovementMethod()
    }

    private fun buildTermsText(prefix: String, middle: String, terms: String, privacy: String) {
        // If any part is empty, the terms text is left as the layout defines it.
        if (prefix.isEmpty() || middle.isEmpty() || terms.isEmpty() || privacy.isEmpty()) {
            return
        }
        // Single spaces join the parts, so each span offset adds one per separator. For example,
        // prefix "By", terms "Terms", middle "and" and privacy "Privacy" give "By Terms and
        // Privacy", with Terms at 3..8 and Privacy at 13..20, ends exclusive.
        val fullTermsString = SpannableString("$prefix $terms $middle $privacy")
        val termsSpan = object : StyledClickableSpan(
            view.context.getColor(R.color.link_color),
            view.context.getColor(R.color.link_color)
        ) {
            override fun onClick(textView: View) {
                controller.openTerms()
            }
        }
        val privacySpan = object : StyledClickableSpan(
            view.context.getColor(R.color.link_color),
            view.context.getColor(R.color.link_color)
        ) {
            override fun onClick(textView: View) {
                controller.openPrivacyPolicy()
            }
        }
        fullTermsString.setSpan(
            termsSpan, prefix.length + 1, prefix.length + terms.length + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        fullTermsString.setSpan(
            privacySpan,
            prefix.length + 1 + terms.length + 1 + middle.length + 1, 0 +
                prefix.length + 1 + terms.length + 1 + middle.length + 1 + privacy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setTermsText(fullTermsString)
    }

    override fun showError(messageId: Int) {
        // Posted to the main dispatcher so the Toast is shown there even when this is called off
        // the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            Toast.makeText(view.context, messageId, Toast.LENGTH_LONG).show()
        }
    }

    override fun setLoading(loading: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while
        // loading.
        view.findViewById<Button>(ViewIds.continueButton).visibility = if (!loading) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        view.findViewById<ProgressBar>(ViewIds.progressBar).visibility = if (!loading) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    override fun setHintVisible(visible: Boolean) {
        // intentionlly left empty
    }

    override fun setListener(controller: SupportPage) {
        this.controller = controller as WelcomeContract.WelcomeController
    }
}
