/*
 * Inflates the contacts onboarding layout and sends its three button clicks to the presenter given
 * to setPresenter: continue calls hideContacts, skip calls refreshContacts and back calls
 * showContacts. setPresenter must run before any click, because controller is lateinit and reading
 * it unset throws UninitializedPropertyAccessException. An inflater swapped in through setInflater
 * is used only by later createView calls.
 */
package com.taldevo.webphone.app.flow.remote_connect.boarding.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.ViewIds
import com.taldevo.webphone.app.main.base.ui.Presenter

class ContactsView(
    private var layoutInflater: LayoutInflater
) : ContactsScreen {
    override fun getInflater(): LayoutInflater = layoutInflater

    override fun setInflater(inflater: LayoutInflater) {
        layoutInflater = inflater
    }

    private lateinit var controller: ContactsView2
    private lateinit var view: View

    override fun createView(parent: ViewGroup): View {
        // Passing false means the view is returned unattached, and adding it to parent is left to
        // the caller.
        val view = layoutInflater.inflate(R.layout.boarding_l_contacts_remote, parent, false)

        this.view = view
        view.findViewById<Button>(ViewIds.continueButton).setOnClickListener(::onAllowClicked)
        view.findViewById<Button>(ViewIds.skipButton).setOnClickListener(::onSkipClicked)
        view.findViewById<ImageView>(ViewIds.backButton).setOnClickListener(::onBackClicked)

        return view
    }

    private fun onAllowClicked(v: View) {
        controller.hideContacts()
    }

    private fun onSkipClicked(v: View) {
        controller.refreshContacts()
    }

    private fun onBackClicked(v: View) {
        controller.showContacts()
    }

    override fun setPresenter(controller: Presenter) {
        // The cast throws ClassCastException if the presenter does not implement ContactsView2.
        this.controller = controller as ContactsView2
    }
}
