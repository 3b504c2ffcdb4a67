/*
 * Groups the view and presenter interfaces for the connect screen: the presenter updates the view
 * through show, clear, loading, error and reset calls, and exposes scan, troubleshoot, send and
 * refresh actions.
 */
package com.taldevo.webphone.app.support.connect

import com.taldevo.webphone.app.support.SupportPage
import com.taldevo.webphone.app.support.SupportViewHost

class ConnectContract {
    interface ConnectView : SupportViewHost {
        fun showCode(symbol: Code)
        fun clearCode()
        fun setLoading(isLoading: Boolean)
        fun setErrorVisible(visible: Boolean)
        fun showSuccess()
        fun showErrorMessage(resId: Int)
        fun resetView()
    }

    interface ConnectPresenter : SupportPage {
        fun startScan()
        fun openTroubleshoot()
        fun sendCode()
        fun refreshDiscovery()
    }
}
