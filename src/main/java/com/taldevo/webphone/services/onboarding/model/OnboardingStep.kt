package com.taldevo.webphone.services.onboarding.model

/**
 * The app's onboarding step. The generated RPC enum com.taldevo.proto.rpc.services.onboarding.OnboardingStep
 * is a different type with the same simple name.
 */
typealias OnboardingStep = OnboardingStep2
