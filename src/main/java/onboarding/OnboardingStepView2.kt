/*
 * Interface adding no members to PageView, identifying onboarding step views.
 */
package onboarding

import com.taldevo.webphone.app.boarding.onboarding.PageView

interface OnboardingStepView2 : PageView
