/*
 * Declares navigation and state control for a step-based onboarding flow. Steps can be shown,
 * replaced, marked done or skipped, and the current step and navigator may be absent. A
 * StepChangeListener can be registered. OnboardingDefaults supplies static forms of the two
 * navigation calls that resolve a defaulted animate flag from a bit mask.
 */
package com.taldevo.webphone.app.boarding.onboarding;

import com.taldevo.webphone.services.onboarding.model.OnboardingStep2;
import com.taldevo.webphone.services.onboarding.model.StepEntry;
import com.taldevo.webrtc.ConnectParams;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OnboardingController {
    void startOnboarding();

    void showError();

    void dismiss();

    boolean canGoBack();

    void goBack();

    void navigateToFinishPage(boolean animate);

    /**
     * Annotated non-null, so callers need no null check.
     */
    @NotNull
    List<StepEntry> getSteps();

    void completeOnboarding();

    void skipStep();

    void replaceStep(@NotNull OnboardingStep2 oldStep, @NotNull OnboardingStep2 newStep);

    void markStepDone(@NotNull OnboardingStep2 step);

    void setProgressVisible(boolean visible);

    void showStep(@NotNull OnboardingStep2 step);

    void reset();

    /**
     * May return null; callers must check before use.
     */
    @Nullable
    OnboardingStep2 getCurrentStep();

    void setCurrentStep(@NotNull OnboardingStep2 step);

    /**
     * May return null, so callers must check before navigating.
     */
    @Nullable
    PagePair getNavigator();

    void navigateToNextPage(boolean animate);

    /**
     * The no-argument form always animates by passing true.
     */
    default void navigateToNextPage() {
        navigateToNextPage(true);
    }

    void clearBackStack();

    void setConnectionState(@NotNull ConnectParams params);

    void refresh();

    void setOnboardingListener(@NotNull StepChangeListener listener);

    boolean isStepEnabled(@NotNull OnboardingStep2 step);

    void setPermissionGranted(boolean status);

    boolean hasPermissions();

    public static final class OnboardingDefaults {
        // Calls navigateToFinishPage, using true for animate when bit 1 of the mask is set.
        public static void navigateToFinishPage(OnboardingController controller, boolean animate, int mask, Object marker) {
            // Any non-null marker throws UnsupportedOperationException before the controller is
            // touched.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToFinishPage");
            }
            // Example: mask 1 with animate false navigates with true; mask 0 passes animate
            // through unchanged.
            controller.navigateToFinishPage((mask & 1) != 0 ? true : animate);
        }

        // Calls navigateToNextPage, using true for animate when bit 1 of the mask is set.
        public static void navigateToNextPage(OnboardingController controller, boolean animate, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToNextPage");
            }
            controller.navigateToNextPage((mask & 1) != 0 ? true : animate);
        }
    }
}
