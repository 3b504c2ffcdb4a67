/*
 * Builds the remote-connect intro screen and routes its clicks to two collaborators:
 * remoteController, set by setPresenter, gets the back and remote-connect clicks, and
 * introController, set by setIntroController, gets the continue click. createView inflates the
 * layout, fills the note and subtitle, and hooks the terms checkbox up through IntroTermsBinder so
 * that its result drives the continue button. The remaining overrides are called from outside to
 * change the screen: onCancel hides the terms controls, onSkip reveals the remote connect button,
 * onBack and setContinueEnabled swap between the progress bar and continue, and onNext and
 * showSignupFailed show toasts.
 */
package com.taldevo.webphone.app.l.remote_connect.boarding.intro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.ViewIds
import com.taldevo.webphone.app.flow.remote_connect.boarding.intro.RemoteIntroPresenter
import com.taldevo.webphone.app.flow.remote_connect.boarding.intro.RemoteIntroView
import com.taldevo.webphone.app.main.base.ui.Presenter
import com.taldevo.webphone.app.intro.IntroController
import com.taldevo.webphone.app.intro.IntroScreen
import com.taldevo.webphone.app.feature.terms.IntroTermsBinder
import com.taldevo.webphone.app.feature.terms.SettingsTermsController
import com.taldevo.webphone.settings.LinkRouterFactory
import com.taldevo.webphone.settings.SettingsLinkActions
import com.taldevo.webphone.utils.TextViewHtml
import com.taldevo.webphone.utils.TextViewUtils

class IntroView(
    private var layoutInflater: LayoutInflater
) : RemoteIntroPresenter, IntroScreen {
    override fun getInflater(): LayoutInflater = layoutInflater

    override fun setInflater(inflater: LayoutInflater) {
        layoutInflater = inflater
    }

    /**
     * Both controllers are lateinit; a click that reaches one before its setter has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var introController: IntroController
    private lateinit var remoteController: RemoteIntroView
    private lateinit var view: View

    override fun createView(parent: ViewGroup): View {
        // Stored before anything else because onCancel, onSkip, onBack, setContinueEnabled and the
        // toasts all read this field. Calling them before createView throws.
        view = layoutInflater.inflate(R.layout.activity_intro_remote_connect, parent, false)

        val applicationContext = view.context.applicationContext
        TextViewUtils.setHtmlText(
            view.findViewById<AppCompatTextView>(ViewIds.personalNote),
            applicationContext.getString(R.string.london_intro_note)
        )

        // With IntroPresenter as the presenter, both back and remote connect call
        // showIntroContent, so both end in the navigator's showConnectError.
        view.findViewById<AppCompatImageView>(ViewIds.backButton).setOnClickListener(this::onBackClicked)

        // A new router and terms controller are created on each createView call and handed to the
        // binder; neither is kept in a field.
        val router: SettingsLinkActions = LinkRouterFactory.createRouter(applicationContext)
        val controller = SettingsTermsController(router)
        // The continue button is enabled only while the terms are accepted.
        IntroTermsBinder(
            view.context.applicationContext,
            controller,
            view.findViewById<CheckBox>(ViewIds.termsCheckBox),
            view.findViewById<AppCompatTextView>(ViewIds.introTerms)
        ).observeResult { result ->
            view.findViewById<Button>(ViewIds.continueButton).isEnabled = result
        }

        view.findViewById<Button>(ViewIds.continueButton).setOnClickListener(::onContinueClicked)
        view.findViewById<Button>(ViewIds.remoteConnectButton).setOnClickListener(::onRemoteConnectClicked)

        // The subtitle resource is filled in with app_name as its argument.
        val subtitle = view.findViewById<TextViewHtml>(ViewIds.subtitle)
        subtitle.setTextFromResource(
            R.string.london_remote_connect_intro_subtitle,
            subtitle.context.getString(R.string.app_name)
        )

        return view
    }

    private fun onBackClicked(v: View) {
        remoteController.showIntroContent()
    }

    /**
     * Continue goes to introController rather than remoteController, so the two controllers must
     * be set separately.
     */
    private fun onContinueClicked(v: View) {
        introController.showLoading()
    }

    private fun onRemoteConnectClicked(v: View) {
        remoteController.showIntroContent()
    }

    override fun onNext() {
        // Only shows a long toast built from the internet-connection string; no view state
        // changes.
        Toast.makeText(
            view.context.applicationContext,
            R.string.london_please_check_your_internet_connection,
            Toast.LENGTH_LONG
        )
            .show()
    }

    override fun setPresenter(controller: Presenter) {
        // The cast throws ClassCastException if the presenter is not a RemoteIntroView.
        remoteController = controller as RemoteIntroView
    }

    override fun onCancel() {
        view.findViewById<CheckBox>(ViewIds.termsCheckBox).visibility = View.GONE
        view.findViewById<AppCompatTextView>(ViewIds.introTerms).visibility = View.GONE
        // Continue is enabled directly here because the checkbox that normally drives it has just
        // been hidden.
        view.findViewById<Button>(ViewIds.continueButton).isEnabled = true
    }

    override fun onSkip() {
        // Nothing in this class hides the button again, so once shown it stays visible for the
        // life of this view.
        view.findViewById<Button>(ViewIds.remoteConnectButton).visibility = View.VISIBLE
    }

    override fun showSignupFailed() {
        val context = view.context
        Toast.makeText(context.applicationContext, context.getString(R.string.signup_failed), Toast.LENGTH_SHORT).show()
    }

    override fun setIntroController(controller: IntroController) {
        introController = controller
    }

    /**
     * Loading state: continue is hidden and disabled until setContinueEnabled(true) brings it back.
     */
    override fun onBack() {
        view.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the button's layout space while the progress bar is
        // shown.
        view.findViewById<Button>(ViewIds.continueButton).visibility = View.INVISIBLE
        view.findViewById<Button>(ViewIds.continueButton).isEnabled = false
    }

    override fun setContinueEnabled(enabled: Boolean) {
        view.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        // The progress bar is hidden in both cases. With false, continue stays as it was, for
        // example invisible and disabled if onBack ran before.
        if (enabled) {
            view.findViewById<Button>(ViewIds.continueButton).visibility = View.VISIBLE
            view.findViewById<Button>(ViewIds.continueButton).isEnabled = true
        }
    }

    override fun checkTermsBox() {
        // Setting isChecked from code notifies any OnCheckedChangeListener on the box, just as a
        // tap would.
        view.findViewById<CheckBox>(ViewIds.termsCheckBox).isChecked = true
    }
}
