/*
 * Pairs the basic-permissions page view with a controller whose checkPermissions is triggered by
 * that page.
 */
package com.taldevo.webphone.app.support.boarding.basic_permissions

import com.taldevo.webphone.app.support.SupportPage
import com.taldevo.webphone.app.support.SupportViewHost

class BasicPermissionsContract {
    interface View : SupportViewHost

    interface Controller : SupportPage {
        fun checkPermissions()
    }
}
