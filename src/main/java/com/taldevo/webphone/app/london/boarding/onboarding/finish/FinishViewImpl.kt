/*
 * Builds the finish page from two lazily inflated layouts: a center view holding the subtitle and
 * a controls view holding the got-it button. attachController stores the controller, picks the
 * subtitle from isFinishLater, and wires the button to finish. The views therefore only get their
 * content after a controller is attached. isNextEnabled always returns false.
 */
package com.taldevo.webphone.app.london.boarding.onboarding.finish

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.hp.quickdrop.R
import com.taldevo.webphone.app.boarding.onboarding.OnboardingPage
import com.taldevo.webphone.utils.TextViewUtils

class FinishViewImpl(private val context: Context) : FinishContract.FinishView {
    private val viewControls: View by lazy {
        View.inflate(context, R.layout.onboarding_finish_controls_view, null)
    }

    private val viewCenter: View by lazy {
        View.inflate(context, R.layout.onboarding_finish_center_view, null)
    }

    private lateinit var controller: FinishContract.FinishController

    override fun attachController(controller: OnboardingPage) {
        this.controller = controller as FinishContract.FinishController
        // Must come after the assignment above, since updateSubtitle reads the lateinit
        // controller.
        updateSubtitle()
        viewControls.findViewById<Button>(com.taldevo.webphone.R.id.gotItButton).setOnClickListener {
            controller.finish()
        }
    }

    override val illustrationView: View get() = viewCenter
    override val secondaryView: View? get() = viewControls
    override val descriptionRes: Int? get() = R.drawable.ic_onboarding_done
    override fun isNextEnabled(): Boolean = false

    private fun updateSubtitle() {
        // If the navigator can go back, the finish-later text is used as it is; otherwise the
        // all-finished text is used. Both are rendered as HTML into the same finishSubtitle view.
        if (controller.isFinishLater()) {
            val titleResource = R.string.london_onboarding_finish_subtitle_finish_later
            val label = context.getString(titleResource)
            viewCenter.findViewById<TextView>(com.taldevo.webphone.R.id.finishSubtitle).run {
                TextViewUtils.setHtmlText(this, label)
            }
        } else {
            val titleResource = R.string.london_onboarding_finish_subtitle_all_finished
            // The all-finished string takes the app name as its single format argument.
            val label = context.getString(titleResource, context.getString(R.string.app_name))
            viewCenter.findViewById<TextView>(com.taldevo.webphone.R.id.finishSubtitle).run {
                TextViewUtils.setHtmlText(this, label)
            }
        }
    }
}
