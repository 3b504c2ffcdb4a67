/*
 * Builds the boarding screen that starts QR scanning, wiring its buttons to the shared presenter
 * in init. The scan button calls onStartScanClicked and the pin pairing button calls
 * onPinPairingClicked. The troubleshooting link is shown and wired only when the feature flag
 * allows it, and is set to GONE otherwise. The presenter or its host calls setLoading to swap the
 * buttons for a progress bar while work runs, and to swap them back afterwards.
 */
package com.taldevo.webphone.boarding.view

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.ViewIds
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.boarding.logic.BoardingContracts

/**
 * Boarding screen for opening the QR scan.
 */
class OpenScanView(
    context: Context,
    featureProvider: FeatureFlags,
    boardingController: BoardingContracts.BoardingPresenter,
) : BaseBoardingView(context) {
    override fun getLayoutId(): Int {
        return R.layout.boarding_open_scan_view
    }

    private fun onContinueClick(boardingController: BoardingContracts.BoardingPresenter, view: View) {
        boardingController.onStartScanClicked()
    }

    /**
     * Despite its name, this handler starts PIN pairing rather than cancelling anything.
     */
    private fun onCancelClick(boardingController: BoardingContracts.BoardingPresenter, view: View) {
        boardingController.onPinPairingClicked()
    }

    private fun onTroubleshootClick(boardingController: BoardingContracts.BoardingPresenter, view: View) {
        boardingController.reportEvent("Troubleshoot steps screen", "Open scan QR screen")
        boardingController.onShowTroubleshootingSteps()
    }

    private fun updateLoadingState(loading: Boolean) {
        view.findViewById<ProgressBar>(ViewIds.progress_bar).visibility = if (loading) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift while
        // the spinner shows.
        view.findViewById<Button>(ViewIds.open_scan_button).visibility = if (loading) View.INVISIBLE else View.VISIBLE
        view.findViewById<Button>(ViewIds.pin_pairing_button).visibility = if (loading) View.INVISIBLE else View.VISIBLE
        // The takeIf skips a link that the feature flag has hidden, so turning loading off never
        // reveals it; with the flag on, the link toggles like the buttons.
        view.findViewById<AppCompatTextView>(ViewIds.troubleshoot_link).takeIf { it.visibility != View.GONE }?.visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    fun setLoading(loading: Boolean) {
        updateLoadingState(loading)
    }

    init {
        view.findViewById<Button>(ViewIds.open_scan_button).setOnClickListener { view -> onContinueClick(boardingController, view) }
        view.findViewById<Button>(ViewIds.pin_pairing_button).setOnClickListener { view -> onCancelClick(boardingController, view) }
        if (featureProvider.isBoardingTroubleshootingEnabled()) {
            view.findViewById<AppCompatTextView>(ViewIds.troubleshoot_link).visibility = View.VISIBLE
            view.findViewById<AppCompatTextView>(ViewIds.troubleshoot_link).setOnClickListener { view ->
                onTroubleshootClick(
                    boardingController,
                    view,
                )
            }
        } else {
            view.findViewById<AppCompatTextView>(ViewIds.troubleshoot_link).visibility = View.GONE
        }
        // The subtitle string is formatted with the app name as its argument.
        view.findViewById<TextView>(ViewIds.subtitle).text = java.lang.String.format(context.getString(R.string.boarding_subtitle_3), context.getString(R.string.app_name))
    }
}
