/*
 * Shows one screen at a time: the view and presenter are linked at once, then on the main thread
 * the old views are replaced and the presenter started.
 */
package com.taldevo.webphone.app.main.base.ui

import android.view.ViewGroup
import com.taldevo.webphone.utils.launchInMain

class ViewContainer(
    private val lytContainer: ViewGroup
) {
    fun set(view: ScreenView, controller: Presenter) {
        controller.attachView(view)
        view.setPresenter(controller)
        launchInMain {
            lytContainer.removeAllViews()
            lytContainer.addView(view.createView(lytContainer))
            controller.start()
        }
    }
}
