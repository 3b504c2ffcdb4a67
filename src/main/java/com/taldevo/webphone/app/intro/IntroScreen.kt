package com.taldevo.webphone.app.intro

/**
 * An intro page driven by IntroController: attachView hands the controller over.
 */
interface IntroScreen : IntroPresenter {
    fun setIntroController(controller: IntroController)

    override fun attachView(view: IntroView) = setIntroController(view as IntroController)
}
