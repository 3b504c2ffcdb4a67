/*
 * Defines the operations for building and driving an onboarding sequence: adding step entries,
 * allowing it to be skipped, moving between steps, finishing it and registering listeners for
 * state changes.
 */
package com.taldevo.webphone.services.onboarding;

import com.taldevo.webphone.services.onboarding.model.OnboardingFlow;
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2;
import com.taldevo.webphone.services.onboarding.model.StepEntry;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OnboardingController {

    void addPage(@NotNull StepEntry stepEntry);

    void setSkippable(boolean skippable);

    boolean isComplete();

    void finish();

    void addListener(@NotNull OnboardingFlow.StateChangedListener listener);

    void removeListener(@NotNull OnboardingFlow.StateChangedListener listener);

    void setStepCallback(@NotNull OnboardingFlow.StatesChangedListener statesChangedListener);

    void removeStep(@NotNull OnboardingFlow.StatesChangedListener statesChangedListener);

    void replaceStep(@NotNull OnboardingStep2 oldStep, @NotNull OnboardingStep2 newStep);

    /**
     * Nullable, so callers must handle the case where no step is current.
     */
    @Nullable OnboardingStep2 getCurrentStep();

    void setCurrentStep(@NotNull OnboardingStep2 step);

    /**
     * Declared non-null, so callers need no null check on the returned list.
     */
    @NotNull List<StepEntry> getSteps();
}
