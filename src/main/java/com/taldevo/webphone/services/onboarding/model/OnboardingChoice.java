/*
 * Lists the possible outcomes recorded for an onboarding choice, starting from Default.
 */
package com.taldevo.webphone.services.onboarding.model;

public enum OnboardingChoice {
    Default,
    Accepted,
    Skipped,
    Declined,
}
