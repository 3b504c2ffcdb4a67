/*
 * Inflates the overlay-permission page, wires its button to the controller's checkPermissions and
 * fills the subtitle with the app name. It reuses the same button and subtitle ids and the same
 * subtitle string as the basic-permissions page. setListener must run before the button is tapped,
 * because the click handler reads the lateinit controller.
 */
package com.taldevo.webphone.app.support.boarding.overlay_permission

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.support.SupportPage

/**
 *  Overlay permission page view implementation
 */
class OverlayPermissionViewImpl(private var layoutInflater: LayoutInflater) :
    OverlayPermissionContract.View {
    override fun getLayoutInflater(): LayoutInflater {
        return layoutInflater
    }

    override fun setLayoutInflater(layoutInflater: LayoutInflater) {
        this.layoutInflater = layoutInflater
    }


    private lateinit var view: View
    private lateinit var controller: OverlayPermissionContract.Controller

    override fun createView(group: ViewGroup?): View? {
        // The view is inflated with attachToRoot false, so the caller must add the returned view
        // to the group itself; the lookups inside apply search this new view.
        view = layoutInflater.inflate(R.layout.support_overlay_permissions_view, group, false)
            .apply {
                findViewById<Button>(ResourceIds.ViewIds.permissionButton).setOnClickListener {
                    controller.checkPermissions()
                }
                val appName = context.getString(R.string.app_name)
                findViewById<TextView>(ResourceIds.ViewIds.subtitleText).setText(
                    context.getString(
                        R.string.support_permission_subtitle,
                        appName
                    )
                )
            }
        return view
    }

    override fun setListener(controller: SupportPage) {
        // Throws ClassCastException if the page passed in is not this contract's Controller.
        this.controller = controller as OverlayPermissionContract.Controller
    }
}
