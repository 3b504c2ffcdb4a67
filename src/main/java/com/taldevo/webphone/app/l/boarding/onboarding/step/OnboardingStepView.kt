/*
 * Draws one onboarding step as a circular icon whose image reflects the step's progress. It
 * inflates its own layout into itself, can take a starting icon from XML attributes, and
 * recomputes a circular outline whenever its size changes. bindState then swaps the icon on each
 * progress update pushed from the progress row.
 */
package com.taldevo.webphone.app.l.boarding.onboarding.step

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.Styleable
import com.taldevo.webphone.ResourceIds.ViewIds
import com.taldevo.webphone.services.onboarding.model.OnboardingChoice
import com.taldevo.webphone.services.onboarding.model.StepEntry

class OnboardingStepView : FrameLayout {

    private val rootView: View
    private var icon: Drawable? = null
    /**
     * Two dp converted to pixels, for example 4 px at a density of 2.0, used to inset the outline
     * on every side.
     */
    private val cornerInset = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        2f,
        resources.displayMetrics
    ).toInt()

    constructor(context: Context) : super(context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.onboarding_step_view, this)
        outlineProvider = rootView.outlineProvider
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        rootView = LayoutInflater.from(context).inflate(R.layout.onboarding_step_view, this)
        outlineProvider = rootView.outlineProvider
        attrs?.let {
            val attributes = getContext().obtainStyledAttributes(it, Styleable.OnboardingStepView)
            // Reads index 0 of the styleable array; if the attribute is absent this yields null
            // and the icon view is cleared.
            icon = attributes.getDrawable(0)
            findViewById<AppCompatImageView>(ViewIds.stepIcon).setImageDrawable(icon)
            // The typed array must be recycled only after the drawable has been read from it.
            attributes.recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline) {
                // Uses the height for both axes, so the outline is a circle whatever the width:
                // with h of 48 px and a 4 px inset it spans 4 to 44, a 40 px circle.
                outline.setOval(cornerInset, cornerInset, h - cornerInset, h - cornerInset)
            }
        }
    }

    fun bindState(
        state: StepEntry,
        active: Boolean
    ) {
        val onboardingStep = state.step

        // When active is true the active icon wins over any recorded choice.
        if (active) {
            findViewById<AppCompatImageView>(ViewIds.stepIcon).setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    onboardingStep.activeIcon
                )
            )
        } else {
            // Otherwise the icon follows the recorded choice: Accepted gives doneIcon, Default
            // gives defaultIcon, Skipped gives declinedIcon and Declined gives
            // secondaryDeclinedIcon.
            when (state.state) {
                OnboardingChoice.Accepted ->
                    findViewById<AppCompatImageView>(ViewIds.stepIcon).setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            onboardingStep.doneIcon
                        )
                    )
                OnboardingChoice.Default ->
                    findViewById<AppCompatImageView>(ViewIds.stepIcon).setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            onboardingStep.defaultIcon
                        )
                    )
                OnboardingChoice.Skipped ->
                    findViewById<AppCompatImageView>(ViewIds.stepIcon).setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            onboardingStep.declinedIcon
                        )
                    )
                OnboardingChoice.Declined ->
                    findViewById<AppCompatImageView>(ViewIds.stepIcon).setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            onboardingStep.secondaryDeclinedIcon
                        )
                    )
            }
        }
    }
}
