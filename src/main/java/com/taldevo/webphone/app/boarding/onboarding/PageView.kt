/*
 * Describes an onboarding page's content and behavior; every property defaults to null and both
 * checks default to true, so implementations override only what they use.
 */
package com.taldevo.webphone.app.boarding.onboarding

import android.view.View

interface PageView {

    val iconRes: Int?
        get() = null

    val label: String?
        get() = null

    val titleRes: Int?
        get() = null

    val descriptionRes: Int?
        get() = null

    val illustrationView: View?
        get() = null

    fun isCancelable(): Boolean {
        return true
    }

    fun isNextEnabled(): Boolean {
        return true
    }

    val secondaryView: View?
        get() = null

    val subtitleRes: Int?
        get() = null

    /**
     * Called once, when the navigator first builds and caches the page.
     */
    fun attachController(controller: OnboardingPage)

    val clickListener: View.OnClickListener?
        get() = null
}
