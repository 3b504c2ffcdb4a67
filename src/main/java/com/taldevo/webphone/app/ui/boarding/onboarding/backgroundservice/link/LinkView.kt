/*
 * Display calls the link controller makes: toggling progress and picking the Wi-Fi or Bluetooth
 * subtitle.
 */
package com.taldevo.webphone.app.ui.boarding.onboarding.backgroundservice.link

import com.taldevo.webphone.app.boarding.onboarding.PageView

interface LinkView : PageView {
    fun showProgress()
    fun hideProgress()
    fun showWifiSubtitle()
    fun showBluetoothSubtitle()
}
