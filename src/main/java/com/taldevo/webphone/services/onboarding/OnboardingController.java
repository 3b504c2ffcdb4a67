package com.taldevo.webphone.services.onboarding;

import com.taldevo.webphone.services.onboarding.model.OnboardingFlow;
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2;
import com.taldevo.webphone.services.onboarding.model.StepEntry;

import java.util.List;

import n5.d_2;
import n5.e_2;

/**
 * Contract for driving an onboarding flow. Pages are added as StepEntry items, the current step
 * can be read, set or swapped, and listeners hear about state changes.
 */
public interface OnboardingController {

    void addPage(@d_2 StepEntry stepEntry);

    void setSkippable(boolean skippable);

    boolean isComplete();

    void finish();

    void addListener(@d_2 OnboardingFlow.StateChangedListener listener);

    void removeListener(@d_2 OnboardingFlow.StateChangedListener listener);

    void setStepCallback(@d_2 OnboardingFlow.StatesChangedListener statesChangedListener);

    /**
     * Takes the same StatesChangedListener type that setStepCallback registers.
     */
    void removeStep(@d_2 OnboardingFlow.StatesChangedListener statesChangedListener);

    void replaceStep(@d_2 OnboardingStep2 oldStep, @d_2 OnboardingStep2 newStep);

    @e_2 OnboardingStep2 getCurrentStep();

    void setCurrentStep(@d_2 OnboardingStep2 step);

    @d_2 List<StepEntry> getSteps();
}
