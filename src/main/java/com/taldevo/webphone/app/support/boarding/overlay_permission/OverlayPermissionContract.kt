/*
 * Pairs the overlay-permission page view with a controller whose checkPermissions is triggered by
 * that page.
 */
package com.taldevo.webphone.app.support.boarding.overlay_permission

import com.taldevo.webphone.app.support.SupportPage
import com.taldevo.webphone.app.support.SupportViewHost

class OverlayPermissionContract {
    interface View : SupportViewHost

    interface Controller : SupportPage {
        fun checkPermissions()
    }
}
