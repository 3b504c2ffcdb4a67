/*
 * Builds the storage step's page content: it inflates a controls layout holding skip and request
 * buttons, routes their clicks to the attached controller, and exposes fixed resources and the
 * inflated layout through the page-view properties. attachController must run before either button
 * is tapped, since the controller is lateinit.
 */
package com.taldevo.webphone.app.feature.boarding.onboarding.storage

import android.content.Context
import android.view.View
import android.widget.Button
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

class StorageStepView(context: Context) : StepView {

    private lateinit var controller: StepController
    /**
     * Inflated on first access, which happens inside init, so the layout exists from construction
     * on; the null parent leaves it unattached.
     */
    private val viewControls: View by lazy {
        View.inflate(context, R.layout.onboarding_simple_controls_view, null)
    }
    /**
     * Resolved once at construction and returned by label.
     */
    private val subtitle: String = context.getString(R.string.london_onboarding_storage_subtitle)
    /**
     * Precondition: the page passed in must implement StepController, otherwise the cast throws.
     */
    override fun attachController(controller: OnboardingPage) {
        this.controller = controller as StepController
    }

    private fun onSkipClicked(v: View) {
        controller.skip()
    }

    private fun onRequestClicked(v: View) {
        controller.requestAccess()
    }

    init {
        viewControls.findViewById<Button>(ResourceIds.ViewIds.skipButton).setOnClickListener { v ->
            onSkipClicked(v)
        }
        viewControls.findViewById<Button>(ResourceIds.ViewIds.requestButton).setOnClickListener { v ->
            onRequestClicked(v)
        }

    }

    override val illustrationView: View?
        get() = super.illustrationView
    override val titleRes: Int?
        get() = super.titleRes
    override val subtitleRes: Int?
        get() = R.string.london_onboarding_title
    override val iconRes: Int
        get() = R.string.london_onboarding_storage_title

    override val descriptionRes: Int
        get() = R.drawable.ic_onboarding_storage
    override val clickListener: View.OnClickListener?
        get() = super.clickListener

    override val label: String
        get() = subtitle

    override val secondaryView: View
        get() = viewControls
    override fun isCancelable(): Boolean = super.isCancelable()
    override fun isNextEnabled(): Boolean = super.isNextEnabled()
}
