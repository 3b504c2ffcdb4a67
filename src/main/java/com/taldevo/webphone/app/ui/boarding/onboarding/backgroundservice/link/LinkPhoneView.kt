/*
 * Builds the link-phone page's control view and routes its link and skip buttons to the attached
 * controller. The layout is inflated lazily, but the init block touches it, so the buttons exist
 * from construction. The controller must be attached before either button is tapped. The label
 * text fills a subtitle template with the transport name.
 */
package com.taldevo.webphone.app.ui.boarding.onboarding.backgroundservice.link

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

class LinkPhoneView(private val context: Context) : LinkView {
    /**
     * Set by attachController; a click before then throws, because the property is lateinit.
     */
    private lateinit var controller: LinkController
    /**
     * Unset until showWifiSubtitle or showBluetoothSubtitle runs, so reading label earlier throws.
     */
    private lateinit var subtitle: String

    private val viewControls: View by lazy {
        View.inflate(context, R.layout.onboarding_simple_controls_view, null)
    }

    init {
        viewControls.findViewById<Button>(ResourceIds.ViewIds.linkButton).setOnClickListener {
            controller.requestLink()
        }
        viewControls.findViewById<Button>(ResourceIds.ViewIds.skipButton).setOnClickListener {
            controller.skip()
        }
    }

    override fun showProgress() {
        // The button is made INVISIBLE, not GONE, so it keeps its space while the progress bar
        // shows.
        viewControls.findViewById<ProgressBar>(ResourceIds.ViewIds.linkProgress).visibility = View.VISIBLE
        viewControls.findViewById<Button>(ResourceIds.ViewIds.linkButton).visibility = View.INVISIBLE
    }

    override fun hideProgress() {
        viewControls.findViewById<ProgressBar>(ResourceIds.ViewIds.linkProgress).visibility = View.GONE
        viewControls.findViewById<Button>(ResourceIds.ViewIds.linkButton).visibility = View.VISIBLE
    }

    override fun showWifiSubtitle() {
        // The Wi-Fi name is filled into the shared subtitle template; the Bluetooth version
        // differs only in that argument.
        subtitle = context.getString(
            R.string.london_onboarding_link_phone_subtitle,
            context.getString(R.string.london_wifi)
        )
    }

    override fun showBluetoothSubtitle() {
        subtitle = context.getString(
            R.string.london_onboarding_link_phone_subtitle,
            context.getString(R.string.london_bluetooth)
        )
    }

    override val secondaryView: View
        get() = viewControls
    override val subtitleRes: Int
        get() = R.string.london_onboarding_title
    override val iconRes: Int
        get() = R.string.london_onboarding_link_phone_title
    override val descriptionRes: Int
        get() = R.drawable.ic_onboarding_link
    override val label: String
        get() = subtitle

    override fun attachController(controller: OnboardingPage) {
        this.controller = controller as LinkController
    }
}
