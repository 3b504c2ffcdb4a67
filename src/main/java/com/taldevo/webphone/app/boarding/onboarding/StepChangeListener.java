/*
 * Receives the flow snapshot and the navigator together each time the step changes; both are
 * non-null.
 */
package com.taldevo.webphone.app.boarding.onboarding;

import com.taldevo.webphone.services.onboarding.model.FlowSnapshot;

import org.jetbrains.annotations.NotNull;

public interface StepChangeListener {
    void onStepChanged(@NotNull FlowSnapshot flowSnapshot, @NotNull PagePair navigator);
}
