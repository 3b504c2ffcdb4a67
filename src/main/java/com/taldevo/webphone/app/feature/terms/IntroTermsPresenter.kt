/*
 * Drives the terms dialog. start() shows it only when autoStart is set, and both dialog outcomes
 * dismiss it, with loadTerms() also invoking the exitApp callback.
 */
package com.taldevo.webphone.app.feature.terms

import com.taldevo.webphone.app.intro.IntroPresenter

class IntroTermsPresenter(
    private val autoStart: Boolean,
    private val introView: IntroPresenter,
    private val exitApp: () -> Unit
) : TermsPresenter {
    /**
     * Null until attachDialog is called, so before that every dialog call here is skipped.
     */
    private var view: TermsDialog? = null

    override fun attachDialog(view: TermsDialog) {
        this.view = view
    }

    override fun loadTerms() {
        view?.dismiss()
        exitApp()
    }

    override fun release() {
        view?.dismiss()
    }

    override fun start() {
        if (autoStart) {
            view?.show()
            introView.checkTermsBox()
            introView.onCancel()
        }
    }
}
