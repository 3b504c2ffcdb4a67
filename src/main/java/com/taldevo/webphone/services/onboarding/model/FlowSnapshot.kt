/*
 * A current step paired with the step list; isStepReached is true for that step or any step
 * listing it as a prerequisite.
 */
package com.taldevo.webphone.services.onboarding.model

class FlowSnapshot (var currentStep: OnboardingStep, val allStates: List<StepEntry>) {
    fun isStepReached(step: OnboardingStep): Boolean {
        return currentStep == step || step.prerequisites.contains(currentStep)
    }
}
