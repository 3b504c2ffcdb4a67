package com.taldevo.webphone.app.l.remote_connect.session.session_search

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.contacts.ContactInfo
import com.hp.quickdrop.R
import com.taldevo.webphone.app.main.base.ui.Presenter
import com.taldevo.webphone.utils.launchInMain

/**
 * Session search screen: the search button while idle, the session found with accept, decline
 * and block once there is one.
 */
class SessionSearchViewImpl(private var layoutInflater: LayoutInflater) : SessionSearchView {
    private lateinit var view: View
    private lateinit var controller: SessionSearchActions

    override fun getInflater(): LayoutInflater = layoutInflater

    override fun setInflater(inflater: LayoutInflater) {
        layoutInflater = inflater
    }

    override fun setPresenter(presenter: Presenter) {
        controller = presenter as SessionSearchActions
    }

    override fun createView(parent: ViewGroup): View {
        view = layoutInflater.inflate(R.layout.remote_connect_session_search, parent, false)
        view.findViewById<View>(R.id.btnSearch).setOnClickListener { controller.retryScan() }
        view.findViewById<View>(R.id.btnAccept).setOnClickListener { controller.refreshResults() }
        view.findViewById<View>(R.id.btnDeny).setOnClickListener { controller.cancelScan() }
        view.findViewById<View>(R.id.btnBlock).setOnClickListener { controller.stopScan() }
        view.findViewById<View>(R.id.lytSession).visibility = View.GONE
        view.findViewById<View>(R.id.buttons).visibility = View.GONE
        return view
    }

    override fun showSearching() {
        launchInMain {
            view.findViewById<View>(R.id.lytSession).visibility = View.GONE
            view.findViewById<View>(R.id.buttons).visibility = View.GONE
        }
    }

    override fun showDevice(device: ContactInfo) {
        launchInMain {
            view.findViewById<TextView>(R.id.txtContactName).text = device.displayName
            device.image?.let {
                view.findViewById<ImageView>(R.id.imgContact)
                    .setImageBitmap(BitmapFactory.decodeByteArray(it, 0, it.size))
            }
            view.findViewById<View>(R.id.lytSession).visibility = View.VISIBLE
            view.findViewById<View>(R.id.buttons).visibility = View.VISIBLE
        }
    }

    // The search button is offered only while no search runs.
    override fun setScanning(isScanning: Boolean) {
        launchInMain {
            view.findViewById<View>(R.id.lytSearch).visibility = if (isScanning) View.INVISIBLE else View.VISIBLE
        }
    }
}
