/*
 * Specializes the QR pairing screen to report scan and cancel events to analytics, and sets up the
 * scan banner and the optional brackets after the base onCreate. The analytics report is assigned
 * in onCreate, so onQrCodeFound and onBackPressed rely on onCreate having run first.
 */
package com.taldevo.webphone.app.launch.webrtc

import app.permissions.Analytics
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.analytics.AnalyticsEvent
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.pairing.CodeHandlerConfig
import com.taldevo.webphone.pairing.QrCodePairingActivity
import com.taldevo.webphone.utils.TextViewHtml

class WebRTCPairingActivity : QrCodePairingActivity() {

    override fun onQrCodeFound(text: String) {
        analyticsReport.sendEvent(AnalyticsEvent.QrScanned)
        super.onQrCodeFound(text)
    }

    override fun createCodeHandlerConfig(): CodeHandlerConfig {
        // Returns the same field instance on every call instead of building a new config.
        return pairingState
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before any event is sent, because reading the lateinit field earlier
        // throws.
        analyticsReport = Analytics.getAnalyticsReport(applicationContext)
        showScanBanner()
    }
    override fun onBackPressed() {
        analyticsReport.sendEvent(AnalyticsEvent.ScanQrCodeCanceled)
        super.onBackPressed()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_london_web_rtcpairing
    }

    private fun showScanBanner() {
        // A missing intent or extra falls back to false, which hides the brackets.
        val isDynamicPin = intent?.getBooleanExtra(EXTRA_SHOW_SCAN_BRACKETS, false) ?: false
        findViewById<LinearLayout>(ResourceIds.ViewIds.scan_brackets).run {
            visibility = if (isDynamicPin) View.VISIBLE else View.GONE
        }
        findViewById<TextViewHtml>(ResourceIds.ViewIds.scan_banner).setTextFromResource(R.string.london_scan_banner, getString(R.string.app_name))
    }

    private lateinit var analyticsReport: AnalyticsReport
    private val pairingState = CodeHandlerConfig()

    companion object {
        // The value differs from the constant's name, so callers must use this exact string as the
        // key.
        const val EXTRA_SHOW_SCAN_BRACKETS: String = "EXTRAS_SHOW_SCAN_BRACKETS"
    }
}
