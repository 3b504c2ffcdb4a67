/*
 * Builds a boarding screen whose primary button asks the presenter to request permissions through
 * onRequestPermissions. The button's label and its accessibility description come from the same
 * string. A hint line can be toggled by the caller through setHintVisible.
 */
package com.taldevo.webphone.boarding.view

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.ViewIds
import com.taldevo.webphone.boarding.logic.BoardingContracts

/**
 * Permission denied screen
 */
class PermissionDeniedView(
    context: Context,
    boardingController: BoardingContracts.BoardingPresenter,
) : BaseBoardingView(context) {

    override fun getLayoutId(): Int {
        return R.layout.boarding_permission_denied_view
    }

    fun setHintVisible(visible: Boolean) {
        // Hiding uses GONE, so the hint frees its space instead of leaving a blank gap.
        view.findViewById<TextView>(ViewIds.hint).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun onContinueClick(boardingController: BoardingContracts.BoardingPresenter, view: View) {
        boardingController.onRequestPermissions()
    }

    init {
        // The button is found inside the bottom_buttons container, the same structure the other
        // screens with a primary button use.
        view.findViewById<View>(ViewIds.bottom_buttons).findViewById<Button>(ViewIds.primary_button)
            .text = context.getString(R.string.boarding_continue_btn_2)
        view.findViewById<View>(ViewIds.bottom_buttons).findViewById<Button>(ViewIds.primary_button).contentDescription =
            context.getString(R.string.boarding_continue_btn_2)
        view.findViewById<View>(ViewIds.bottom_buttons).findViewById<Button>(ViewIds.primary_button)
            .setOnClickListener { view -> onContinueClick(boardingController, view) }
        view.findViewById<TextView>(ViewIds.subtitle).text =
            java.lang.String.format(context.getString(R.string.boarding_subtitle_2), context.getString(R.string.app_name))
    }
}
