package com.taldevo.webphone.app.boarding.onboarding;

import android.content.Context;
import android.content.Intent;

import com.taldevo.webphone.services.onboarding.model.FlowSnapshot;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OnboardingContract {
    /**
     * Takes the same arguments as StepChangeListener.onStepChanged, plus onDismiss for when the
     * flow is closed.
     */
    interface StepListener {
        void onStepUpdated(@NotNull FlowSnapshot flowSnapshot, @NotNull PagePair navigator);

        void onDismiss();
    }

    interface OnboardingView {
        boolean isActive();

        void navigateBack();

        void showDialog();

        void setListener(@NotNull StepListener listener);

        void showSettings();

        /**
         * data may be null, so the handler must cope with a result that carries no Intent.
         */
        void handleActivityResult(@NotNull Context context, @Nullable Intent data);

        void showMessage(@Nullable String message);

        void showLoading();

        void hideLoading();

        /**
         * These are lifecycle hooks passed on from the hosting screen.
         */
        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroyView();
    }
}
