/*
 * Builds the notification onboarding page. It inflates a controls layout, wires its skip and
 * request buttons to the controller, and fills in an HTML instruction that contains the app name.
 * It hands the page's strings, resources and controls view to the onboarding pager through
 * overridden properties. showLoading replaces the request button with a progress bar.
 * attachController must run before either button is tapped.
 */
package com.taldevo.webphone.app.presentation.boarding.onboarding.notification

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage
import com.taldevo.webphone.utils.TextViewHtml
import com.taldevo.webphone.utils.TextViewUtils

class NotificationOnboardingView(context: Context) : NotificationOnboarding.NotificationView {
    /**
     * The layout is inflated with no parent on first access, which happens in the init block
     * below.
     */
    private val viewControls: View by lazy {
        @SuppressLint("InflateParams")
        View.inflate(context, R.layout.onboarding_notifications_controls_view, null)
    }
    /**
     * If a button is tapped before attachController runs, this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: NotificationOnboarding.NotificationController

    private fun onSkipClicked(view: View) {
        controller.skip()
    }

    private fun onRequestClicked(view: View) {
        controller.requestPermission()
    }

    /**
     * The subtitle string is resolved once, at construction, and label returns this cached value.
     */
    private val subtitle =
        context.getString(R.string.london_onboarding_notification_subtitle)
    init {
        // Function references are passed as click listeners, so each tap calls the matching
        // controller method.
        viewControls.findViewById<Button>(ResourceIds.ViewIds.notificationSkipButton).setOnClickListener(::onSkipClicked)
        viewControls.findViewById<Button>(ResourceIds.ViewIds.notificationRequestButton).setOnClickListener(::onRequestClicked)
        val instruction = viewControls.findViewById<TextViewHtml>(ResourceIds.ViewIds.notificationInstruction)
        // The instruction resource is formatted with the app name as its argument and then set as
        // HTML text.
        TextViewUtils.setHtmlText(
            instruction,
            context.getString(
                R.string.london_onboarding_notification_instruction,
                context.getString(R.string.app_name)
            )
        )
    }

    override val subtitleRes get() = R.string.london_onboarding_title

    override val iconRes get() = R.string.london_onboarding_notification_title

    override val label get() = subtitle

    override val descriptionRes get() = R.drawable.ic_onboarding_notifications_toggle

    override val secondaryView get() = viewControls

    override fun attachController(controller: OnboardingPage) {
        this.controller = controller as NotificationOnboarding.NotificationController
    }

    override fun showLoading() {
        viewControls.apply {
            // INVISIBLE, unlike GONE, keeps the button's space, so the progress bar appears
            // without the layout shifting.
            findViewById<Button>(ResourceIds.ViewIds.notificationRequestButton).visibility = View.INVISIBLE
            findViewById<ProgressBar>(ResourceIds.ViewIds.notificationProgressBar).visibility = View.VISIBLE
        }
    }


}
