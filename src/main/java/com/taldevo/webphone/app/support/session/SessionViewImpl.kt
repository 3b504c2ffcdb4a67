/*
 * Inflates the session layout and writes the peer name into its label; createView must run before
 * setName because the inflated view is lateinit.
 */
package com.taldevo.webphone.app.support.session

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.support.SupportPage

class SessionViewImpl(private var layoutInflater: LayoutInflater) :
    SessionContract.SessionView {
    override fun getLayoutInflater(): LayoutInflater {
        return layoutInflater
    }

    override fun setLayoutInflater(layoutInflater: LayoutInflater) {
        this.layoutInflater = layoutInflater
    }

    private lateinit var view: View

    private lateinit var controller: SessionContract.SessionController

    override fun createView(group: ViewGroup?): View? {
        // Passing false lets the group supply layout parameters without attaching the view; the
        // caller adds the returned view.
        view = layoutInflater.inflate(
            R.layout.support_session_view,
            group,
            false
        )
        return view
    }

    override fun setListener(controller: SupportPage) {
        // Throws ClassCastException for any controller that is not a SessionController.
        this.controller = controller as SessionContract.SessionController
    }


    override fun setName(name: String) {
        val label = view.findViewById(ResourceIds.ViewIds.peerName) as TextView
        label.text = name
    }

}
