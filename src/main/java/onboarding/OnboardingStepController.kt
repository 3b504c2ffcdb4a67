/*
 * Interface adding no members to OnboardingPage, used as the type step views cast to.
 */
package onboarding

import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage

interface OnboardingStepController : OnboardingPage
