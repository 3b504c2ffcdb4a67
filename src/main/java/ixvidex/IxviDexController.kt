package ixvidex

import com.taldevo.webphone.app.main.base.ui.Presenter

/**
 * Presenter of the last remote connect boarding step.
 */
interface IxviDexController : Presenter {
    fun onDone()
}
