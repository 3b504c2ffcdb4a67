/*
 * Builds the first permission screen: a subtitle formatted with the app name, a note rendered
 * through TextViewUtils.setHtmlText, and a primary button that calls onBasicPermissionsRequested
 * on the presenter. Each text gets a matching contentDescription, so screen readers announce the
 * same wording.
 */
package com.taldevo.webphone.boarding.view

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.ViewIds
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.boarding.logic.BoardingContracts
import com.taldevo.webphone.utils.TextViewUtils

/**
 * Permission screen
 */
class PermissionView(
    context: Context,
    featureProvider: FeatureFlags,
    boardingController: BoardingContracts.BoardingPresenter,
) : BaseBoardingView(context) {
    override fun getLayoutId(): Int {
        return R.layout.boarding_permission_view
    }

    private fun onContinueClick(boardingController: BoardingContracts.BoardingPresenter, view: View) {
        boardingController.onBasicPermissionsRequested()
    }

    init {
        // The formatted subtitle is kept in one value, so the visible text and its spoken
        // description cannot drift apart.
        val groupedText = java.lang.String.format(context.getString(R.string.boarding_subtitle_1), context.getString(R.string.app_name))
        view.findViewById<AppCompatTextView>(ViewIds.subtitle).text = groupedText
        view.findViewById<AppCompatTextView>(ViewIds.subtitle).contentDescription = groupedText
        TextViewUtils.setHtmlText(view.findViewById<AppCompatTextView>(ViewIds.description), context.getString(R.string.boarding_subtitle_1_note))
        // The description is given the raw resource string, not the text that setHtmlText put on
        // screen.
        view.findViewById<AppCompatTextView>(ViewIds.description).contentDescription = context.getString(R.string.boarding_subtitle_1_note)
        view.findViewById<View>(ViewIds.bottom_buttons).findViewById<Button>(ViewIds.primary_button)
            .text = context.getString(R.string.boarding_continue_btn_7)
        view.findViewById<View>(ViewIds.bottom_buttons).findViewById<Button>(ViewIds.primary_button).contentDescription =
            context.getString(R.string.boarding_continue_btn_7)
        // Click wiring happens last; the lambda's view parameter shadows the view property but is
        // only passed through.
        view.findViewById<View>(ViewIds.bottom_buttons).findViewById<Button>(ViewIds.primary_button)
            .setOnClickListener { view -> onContinueClick(boardingController, view) }
    }
}
