/*
 * Declares an onboarding view and the StepListener it reports to. The view takes its listener
 * through setListener and forwards lifecycle events and activity results. It also opens the
 * policy, terms, files and troubleshooting screens.
 */
package com.taldevo.webphone.app.boarding.onboarding;

import android.content.Context;
import android.content.Intent;

import com.taldevo.webphone.services.onboarding.model.FlowSnapshot;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OnboardingContract {
    interface StepListener {
        void onStepUpdated(@NotNull FlowSnapshot flowSnapshot, @NotNull PagePair navigator);

        void onDismiss();
    }

    interface OnboardingView {
        boolean isActive();

        void navigateBack();

        void onAttachView();

        void setListener(@NotNull StepListener listener);

        void openConnectTroubleShooting();

        /**
         * data may be null, so implementations must handle a missing result intent.
         */
        void handleActivityResult(@NotNull Context context, @Nullable Intent data);

        /**
         * sid may be null when pairing starts.
         */
        void onPairingStarted(@Nullable String sid);

        void openPolicy();

        void openFilesClicked();

        /**
         * openTerms opens the terms; the calls after it are lifecycle hooks passed on from the
         * hosting screen.
         */
        void openTerms();

        void onResume();

        void onPause();

        void onDetachView();

        void onDestroyView();
    }
}
