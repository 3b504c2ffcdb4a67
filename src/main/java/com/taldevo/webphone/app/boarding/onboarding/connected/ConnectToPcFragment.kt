/*
 * Shows the onboarding step for connecting to a PC. Depending on a flag, it shows either a scan
 * layout or a welcome layout with a start button. When a feature flag is on, it also reveals a
 * remote-connect section, and it passes button clicks to the hosting MainActivity2. `newInstance`
 * stores two flags in the arguments, and `onViewCreated` reads them, fills the views through
 * `setupViews` and `updateContent`, and may hide the buttons for five seconds. A Handler holds
 * that delayed re-enable, and `onDestroyView` clears it. The host can call `setConnectExternalApp`
 * later to switch layouts while the view exists.
 */
package com.taldevo.webphone.app.boarding.onboarding.connected

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.analytics.AnalyticsSettings
import com.taldevo.webphone.app.boarding.MainActivity2
import com.taldevo.webphone.app.remote_connect.RemoteConnectActivity
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor
import com.taldevo.webphone.utils.DeviceUtils
import com.taldevo.webphone.utils.TextViewHtml
import java.util.concurrent.TimeUnit

class ConnectToPcFragment : Fragment() {
    /**
     * Read from the arguments in `onViewCreated` and cleared once `hideButtonsTemporarily` gets
     * past its view check.
     */
    private var hideButtons = false
    /**
     * Chooses which branch `updateContent` shows; set from the arguments, or later by
     * `setConnectExternalApp`.
     */
    private var connectExternalApp = false
    /**
     * Posts the five-second `enableButtons` callback; assigned in `onViewCreated` before anything
     * can post to it.
     */
    private lateinit var handler: Handler

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_connect_to_pc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, both flags stay false, so the scan layout shows with the buttons
        // enabled.
        arguments?.let {
            hideButtons = it.getBoolean(HIDE_BUTTONS_KEY, false)
            connectExternalApp = it.getBoolean(CONNECT_EXTERNAL_APP_KEY, false)
        }
        // Created before `setupViews` and `hideButtonsTemporarily` because the latter posts to it
        // at once.
        handler = Handler()
        setupViews()
        if (hideButtons) {
            hideButtonsTemporarily()
        }
    }

    override fun onDestroyView() {
        // A null token removes every pending callback on this handler, so a waiting
        // `enableButtons` never runs after the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Undoes `hideButtonsTemporarily`: both buttons become visible and clickable again, and the
     * progress bar is removed from the layout.
     */
    private fun enableButtons() {
        // The delayed callback is removed when the view is destroyed. This null check also stops
        // requireView from throwing if no view is present.
        if (view?.findViewById<Button>(ResourceIds.ViewIds.btnPrimary) != null) {
            requireView().findViewById<Button>(ResourceIds.ViewIds.btnPrimary)?.setVisibility(View.VISIBLE)
            requireView().findViewById<Button>(ResourceIds.ViewIds.btnPrimary)?.setEnabled(true)
            requireView().findViewById<Button>(ResourceIds.ViewIds.btnSecondary)?.setVisibility(View.VISIBLE)
            requireView().findViewById<Button>(ResourceIds.ViewIds.btnSecondary)?.setEnabled(true)

            requireView().findViewById<ProgressBar>(ResourceIds.ViewIds.progressBar)?.setVisibility(View.GONE)
        }
    }

    /**
     * Uses requireView, so it must only run while a view exists; both callers ensure this. Each
     * branch sets the icon, text, image, subtitle, description and button label, so switching the
     * flag back and forth always lands on a consistent layout.
     */
    private fun updateContent() {
        if (connectExternalApp) {
            // show wecome to app and set html subtitle
            if (!DeviceUtils.shouldHideAppIcon()) {
                // When `shouldHideAppIcon` is true, the icon's visibility is left unchanged in
                // this branch rather than forced to GONE.
                requireView().findViewById<AppCompatImageView>(ResourceIds.ViewIds.imgWelcomeIcon)?.setVisibility(View.VISIBLE)
            }
            requireView().findViewById<TextViewHtml>(ResourceIds.ViewIds.txtWelcome)?.setVisibility(View.VISIBLE)
            // The app name is passed as a format argument to the welcome string.
            requireView().findViewById<TextViewHtml>(ResourceIds.ViewIds.txtWelcome)?.setTextFromResource(R.string.london_welcome_to_app, getString(R.string.app_name))
            requireView().findViewById<ImageView>(ResourceIds.ViewIds.imgConnect)?.setImageResource(R.drawable.ic_intro_connect)
            // This branch fills the subtitle through `setTextFromResource`, while the other branch
            // uses plain `setText`.
            requireView().findViewById<TextViewHtml>(ResourceIds.ViewIds.subTitle)?.setTextFromResource(R.string.london_connect_subtitle_external)
            requireView().findViewById<TextView>(ResourceIds.ViewIds.txtDescription)?.setVisibility(View.GONE)
            // change text for primary button
            requireView().findViewById<Button>(ResourceIds.ViewIds.btnPrimary)?.setText(R.string.london_start_btn)
        } else {
            // hide welcome to app and set html subtitle to connect your android device
            requireView().findViewById<AppCompatImageView>(ResourceIds.ViewIds.imgWelcomeIcon)?.setVisibility(View.GONE)
            requireView().findViewById<TextViewHtml>(ResourceIds.ViewIds.txtWelcome)?.setVisibility(View.GONE)
            requireView().findViewById<ImageView>(ResourceIds.ViewIds.imgConnect)?.setImageResource(R.drawable.ic_onboarding_connect)
            requireView().findViewById<TextViewHtml>(ResourceIds.ViewIds.subTitle)?.setText(R.string.london_connect_subtitle)
            requireView().findViewById<TextView>(ResourceIds.ViewIds.txtDescription)?.setVisibility(View.VISIBLE)
            // change text for primary button
            requireView().findViewById<Button>(ResourceIds.ViewIds.btnPrimary)?.setText(R.string.london_scan_btn)
        }
    }

    /**
     * Content is set first, then the optional remote-connect section, then the click listeners. If
     * the remote-connect flag is off, that section keeps whatever visibility the layout gives it.
     */
    private fun setupViews() {
        updateContent()
        if (FeatureFlagsAccessor.get(context).isRemoteConnectEnabled()) {
            requireView().findViewById<View>(ResourceIds.ViewIds.layoutRemoteConnect)?.setVisibility(View.VISIBLE)
            requireView().findViewById<TextViewHtml>(ResourceIds.ViewIds.txtRemoteTitle)?.setTextFromResource(R.string.london_remote_connect_setup_title)
            requireView().findViewById<TextViewHtml>(ResourceIds.ViewIds.txtRemoteButton)?.setOnClickListener { view: View -> openRemoteConnect(view) }
        }
        // A static flag on `AnalyticsSettings`, set again every time this view is set up.
        AnalyticsSettings.connectionReportPending = true
        requireView().findViewById<Button>(ResourceIds.ViewIds.btnPrimary)?.setOnClickListener { view: View -> onPrimaryClicked(view) }
        requireView().findViewById<Button>(ResourceIds.ViewIds.btnSecondary)?.setOnClickListener { view: View -> onSecondaryClicked(view) }
    }

    private fun openRemoteConnect(view: View) {
        // Does nothing if the fragment is detached. The remote-connect layout is the shared
        // element, under the transition name "remote".
        activity?.let {
            val intent = Intent(it, RemoteConnectActivity::class.java)
            val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                it,
                requireView().findViewById<View>(ResourceIds.ViewIds.layoutRemoteConnect),
                "remote"
            )
            startActivity(intent, optionsCompat.toBundle())
        }
    }

    /**
     * Is called when the primary button is clicked
     */
    private fun onPrimaryClicked(view: View) {
        (activity as MainActivity2?)?.resetController()
    }

    /**
     * Is called when the secondary button is clicked
     */
    private fun onSecondaryClicked(view: View) {
        (activity as MainActivity2?)?.openPinConnect()
    }

    // hide buttons and show progress bar for 5 seconds
    fun hideButtonsTemporarily() {
        // With no view, or no primary button in it, this returns without hiding anything and
        // leaves `hideButtons` unchanged.
        if (view?.findViewById<Button>(ResourceIds.ViewIds.btnPrimary) == null) {
            return
        }
        hideButtons = false
        // hide buttons and show progress bar
        requireView().findViewById<Button>(ResourceIds.ViewIds.btnPrimary)?.setVisibility(View.INVISIBLE)
        requireView().findViewById<Button>(ResourceIds.ViewIds.btnPrimary)?.setEnabled(false)
        requireView().findViewById<Button>(ResourceIds.ViewIds.btnSecondary)?.setVisibility(View.INVISIBLE)
        requireView().findViewById<Button>(ResourceIds.ViewIds.btnSecondary)?.setEnabled(false)
        requireView().findViewById<ProgressBar>(ResourceIds.ViewIds.progressBar)?.setVisibility(View.VISIBLE)
        // 5 seconds becomes 5000 ms. Each call posts its own callback, so a second call within
        // that window does not extend it: the buttons return five seconds after the first call.
        handler.postDelayed({ enableButtons() }, TimeUnit.SECONDS.toMillis(5))
    }

    // set connect external app
    fun setConnectExternalApp(connectExternalApp: Boolean) {
        // If no view exists yet, the new value is dropped rather than kept for `onViewCreated`.
        if (view?.findViewById<AppCompatImageView>(ResourceIds.ViewIds.imgWelcomeIcon) == null) {
            return
        }
        this.connectExternalApp = connectExternalApp
        updateContent()
    }

    companion object {
        private const val HIDE_BUTTONS_KEY = "hide_buttons_key"
        private const val CONNECT_EXTERNAL_APP_KEY = "connect_external_app"

        /**
         * `connectExternalApp` defaults to false. Both flags travel in the arguments Bundle, which
         * the framework restores when the fragment is recreated.
         */
        fun newInstance(hideButtons: Boolean, connectExternalApp: Boolean = false): ConnectToPcFragment {
            val fragment = ConnectToPcFragment()
            val args = Bundle().apply {
                putBoolean(HIDE_BUTTONS_KEY, hideButtons)
                putBoolean(CONNECT_EXTERNAL_APP_KEY, connectExternalApp)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
