/*
 * Shows onboarding progress as a row of seven step views inflated from a layout. setProgressState
 * maps the visible entries of a FlowSnapshot onto those views in order and hides the rest. In
 * right-to-left locales the list is reversed once at init, so the same mapping fills the row from
 * the opposite end.
 */
package com.taldevo.webphone.app.l.boarding.onboarding.step

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.ViewIds
import com.taldevo.webphone.services.onboarding.model.FlowSnapshot
import com.taldevo.webphone.utils.LocaleHelper

class OnboardingProgressView : FrameLayout {

    /**
     * Holds progressStep1 to progressStep7 in layout order, or in reverse order for right-to-left.
     */
    private val stepViews = ArrayList<OnboardingStepView>()

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        this@OnboardingProgressView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

        // Inflating with this as root attaches the layout to this view, so the lookups below
        // search the inflated children.
        val updateView =
            LayoutInflater.from(context).inflate(R.layout.onboarding_progress_view, this)

        stepViews.add(updateView.findViewById<OnboardingStepView>(ViewIds.progressStep1))
        stepViews.add(updateView.findViewById<OnboardingStepView>(ViewIds.progressStep2))
        stepViews.add(updateView.findViewById<OnboardingStepView>(ViewIds.progressStep3))
        stepViews.add(updateView.findViewById<OnboardingStepView>(ViewIds.progressStep4))
        stepViews.add(updateView.findViewById<OnboardingStepView>(ViewIds.progressStep5))
        stepViews.add(updateView.findViewById<OnboardingStepView>(ViewIds.progressStep6))
        stepViews.add(updateView.findViewById<OnboardingStepView>(ViewIds.progressStep7))

        if (LocaleHelper().isRightToLeft(context)) {
            stepViews.reverse()
        }
    }

    fun setProgressState(state: FlowSnapshot) {
        // Hidden entries are dropped before indexing, so view i shows the i-th visible step. With
        // five visible steps the first five views are bound and the last two are GONE, and any
        // visible step past the seventh gets no view.
        val steps = state.allStates.filter { it.visible }
        var i = 0
        stepViews.forEach { view ->
            if (i < steps.size) {
                view.visibility = View.VISIBLE
                val value = steps[i]
                // The reached flag from the snapshot becomes the active argument, which decides
                // whether the step shows its active icon.
                view.bindState(
                    value,
                    state.isStepReached(value.step)
                )
            } else {
                view.visibility = View.GONE
            }
            i++
        }
    }
}
