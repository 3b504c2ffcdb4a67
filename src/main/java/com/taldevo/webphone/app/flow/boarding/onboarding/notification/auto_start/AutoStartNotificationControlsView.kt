/*
 * Builds the control area of the auto-start notification onboarding page from an inflated layout
 * and forwards each button tap to the attached controller. The layout is inflated lazily, but the
 * init block forces the inflation at construction, so the views exist before any getter is read.
 * attachController must run before any tap, because the controller field is lateinit. The
 * controller can later call enableAllowButton to turn on the allow button.
 */
package com.taldevo.webphone.app.flow.boarding.onboarding.notification.auto_start

import android.content.Context
import android.view.View
import android.widget.Button
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.ViewIds
import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

/**
 * Onboarding page for Notification Permission required for auto start
 *
 * @param context (see [Context])
 */
internal class AutoStartNotificationControlsView(context: Context) : AutoStartNotificationView {
    /**
     * Set only by attachController; a tap before that call throws because this lateinit field is
     * still unset.
     */
    private lateinit var controller: AutoStartNotificationController
    private val viewControls = lazy { View.inflate(context, R.layout.onboarding_notifications_autostart_controls_view, null) }
    private val subtitle: String = context.getString(R.string.london_onboarding_notification_subtitle)

    init {
        getViewControls()
            .findViewById<Button>(ViewIds.skipButton)
            .setOnClickListener(::onSkipClick)

        getViewControls().findViewById<Button>(ViewIds.allowButton)
            .setOnClickListener(::onAllowNotificationClick)

        getViewControls()
            .findViewById<Button>(ViewIds.autoStartButton)
            .setOnClickListener(::onAutoStartClick)
    }

    private fun onSkipClick(@Suppress("UNUSED_PARAMETER") view: View) {
        controller.skip()
    }

    private fun onAllowNotificationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        controller.requestNotificationPermission()
    }

    private fun onAutoStartClick(@Suppress("UNUSED_PARAMETER") view: View) {
        controller.requestAutoStartPermission()
    }

    private fun getViewControls(): View = viewControls.value

    override val subtitleRes: Int
        get() = R.string.london_onboarding_title

    override val iconRes: Int
        get() = R.string.london_onboarding_notification_title

    override val secondaryView: View
        get() = getViewControls()

    override val descriptionRes: Int
        get() = R.drawable.ic_onboarding_notifications_toggle

    override fun enableAllowButton() {
        getViewControls().findViewById<Button>(ViewIds.allowButton).isEnabled = true
    }

    /**
     * The cast throws ClassCastException if the page passed in is not an
     * AutoStartNotificationController.
     */
    override fun attachController(controller: OnboardingPage) {
        this.controller = controller as AutoStartNotificationController
    }

    override val label: String get() {
        return subtitle
    }
}
