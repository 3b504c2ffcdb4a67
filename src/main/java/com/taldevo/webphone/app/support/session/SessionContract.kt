/*
 * Declares the view and controller types for the session page, where the view shows a peer name.
 */
package com.taldevo.webphone.app.support.session

import com.taldevo.webphone.app.support.SupportPage
import com.taldevo.webphone.app.support.SupportViewHost

class SessionContract {
    interface SessionView : SupportViewHost {
        fun setName(name: String)
    }

    interface SessionController : SupportPage
}
