/*
 * Builds the notification onboarding page's view. It inflates a controls layout whose skip and
 * allow buttons forward clicks to the attached NotificationController. It exposes the layout and
 * the texts to the onboarding framework through PageView properties. attachController must run
 * before any button is clicked.
 */
package com.taldevo.webphone.app.presentation.boarding.onboarding.notification

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.ViewIds
import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage
import com.taldevo.webphone.app.presentation.boarding.onboarding.notification.NotificationOnboarding.NotificationController
import com.taldevo.webphone.app.presentation.boarding.onboarding.notification.NotificationOnboarding.NotificationView

class NotificationViewImpl(context: Context) : NotificationView {

    /**
     * Set only by attachController. A click that arrives before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: NotificationController
    /**
     * Inflated with a null root, so it has no parent. The lazy delegate does not defer the work,
     * because the init block reads it during construction.
     */
    private val viewControls: View by lazy {
        View.inflate(context, R.layout.onboarding_notifications_dialog_controls_view, null)
    }
    /**
     * Resolved once at construction and returned unchanged by label.
     */
    private val subtitle = context.getString(R.string.london_onboarding_notification_subtitle)

    init {
        (viewControls.findViewById(ViewIds.skipButton) as Button)
            .setOnClickListener(::onSkipClicked)
        (viewControls.findViewById(ViewIds.allowButton) as Button)
            .setOnClickListener(::onRequestClicked)
    }

    private fun onSkipClicked(view: View) {
        controller.skip()
    }

    private fun onRequestClicked(view: View) {
        controller.requestPermission()
    }

    /**
     * INVISIBLE keeps the allow button's space in the layout, so the progress bar appears without
     * the other controls shifting. Nothing in this class reverses the swap.
     */
    override fun showLoading() {
        (viewControls.findViewById(ViewIds.allowButton) as Button).visibility = View.INVISIBLE
        (viewControls.findViewById(ViewIds.progressBar) as ProgressBar).visibility = View.VISIBLE
    }

    override val subtitleRes: Int
        get() = R.string.london_onboarding_title
    override val iconRes: Int
        get() = R.string.london_onboarding_notification_title
    override val secondaryView: View
        get() = viewControls
    override val label: String
        get() = subtitle
    override val descriptionRes: Int
        get() = R.drawable.ic_onboarding_notifications

    /**
     * The unchecked cast throws ClassCastException for any OnboardingPage that is not a
     * NotificationController.
     */
    override fun attachController(controller: OnboardingPage) {
        this.controller = controller as NotificationController
    }
}
