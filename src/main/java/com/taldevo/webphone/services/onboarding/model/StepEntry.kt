/*
 * A step with its mutable choice and visibility; equality compares all three fields, and toString
 * labels it OnboardingState.
 */
package com.taldevo.webphone.services.onboarding.model

data class StepEntry(
    val step: OnboardingStep,
    var state: OnboardingChoice = OnboardingChoice.Default,
    var visible: Boolean = true,
)
{
    override fun toString(): String {
        return "OnboardingState(step=$step, state=$state, isVisible=$visible)"
    }
}
