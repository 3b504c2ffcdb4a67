/*
 * Builds the notification-permission boarding page on the layout given by getLayoutId and wires
 * its two buttons to the presenter. The secondary button is made visible and reports that
 * notifications were granted. The primary button asks the presenter to open the app settings, and
 * the subtitle shows a string formatted with the app name.
 */
package com.taldevo.webphone.boarding.view

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.boarding.logic.BoardingContracts

class NotificationPermissionView(
    context: Context,
    boardingController: BoardingContracts.BoardingPresenter,
) :
    BaseBoardingView(context) {
    override fun getLayoutId(): Int = R.layout.boarding_notification_permission_view

    init {
        view
            .findViewById<View>(ResourceIds.ViewIds.buttonsLayout)
            .findViewById<TextView>(ResourceIds.ViewIds.secondaryButton)
            .visibility = View.VISIBLE

        view
            .findViewById<View>(ResourceIds.ViewIds.buttonsLayout)
            .findViewById<TextView>(ResourceIds.ViewIds.secondaryButton)
            .setOnClickListener { boardingController.onNotificationsGranted() }

        view
            .findViewById<View>(ResourceIds.ViewIds.buttonsLayout)
            .findViewById<Button>(ResourceIds.ViewIds.primaryButton)
            .setOnClickListener { boardingController.onOpenAppSettingsClicked() }

        val text = String.format(
            context.getString(R.string.boarding_subtitle_6),
            context.getString(R.string.app_name)
        )
        // The same formatted text is used as the content description, so accessibility services
        // read the full sentence.
        view.findViewById<TextView>(ResourceIds.ViewIds.subtitleText).apply {
            setText(text)
            contentDescription = text
        }
    }
}
