/*
 * Activity for the connection troubleshooting screen and the view of its presenter. Callers build
 * the launch intent with createIntent; onCreate reads the scan flag back, gets a presenter from
 * TroubleshootingFactory and attaches itself, which logs the open event. The close button asks the
 * presenter to finish the activity, the store-link button hands the store link to the presenter
 * for a copy intent, and onDestroy detaches the view.
 */
package com.taldevo.webphone.app.l.troubleshooting.connection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.l.troubleshooting.TroubleshootingFactory
import com.taldevo.webphone.utils.TextViewHtml

class ConnectionTroubleshootingActivity :
    AppCompatActivity(), ConnectionView {

    companion object {
        /**
         * Key for the boolean scan flag; createIntent writes it and onCreate reads it, so both
         * must use this constant.
         */
        private const val scanTroubleshootingExtra = "troubleshooting.connection.EXTRA_IS_SCAN_TROUBLESHOOTING"

        fun createIntent(context: Context, isScanTroubleshooting: Boolean): Intent =
            Intent(context, ConnectionTroubleshootingActivity::class.java)
                .putExtra(scanTroubleshootingExtra, isScanTroubleshooting)
    }

    private lateinit var controller: TroubleshootingConnectionPresenter

    /**
     * The link comes from a string resource; showCode starts the copy intent and logs the share
     * tap.
     */
    private fun openStoreLink(@Suppress("UNUSED_PARAMETER") view: View) {
        val storeLink = getString(R.string.web_app_store_link)
        controller.showCode(storeLink)
    }

    private fun setupViews() {
        // Both texts are resource templates filled with one argument: the supported PC version
        // here, the app name below.
        findViewById<TextViewHtml>(ResourceIds.ViewIds.versionNoteText).setTextFromResource(
            R.string.london_troubleshooting_connection_version_note,
            getString(R.string.supported_pc_version)
        )
        findViewById<TextViewHtml>(ResourceIds.ViewIds.subtitleText).setTextFromResource(
            R.string.london_troubleshooting_connection_subtitle,
            getString(R.string.app_name)
        )
        findViewById<AppCompatImageView>(ResourceIds.ViewIds.closeButton).setOnClickListener(::onCloseClicked)

        findViewById<Button>(ResourceIds.ViewIds.storeLinkButton).setOnClickListener(::openStoreLink)
    }

    /**
     * Goes through the presenter, which calls finish on its attached view; if the view was
     * cleared, nothing happens.
     */
    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        controller.stopConnection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connecting_troubleshooting)
        // setupViews runs before the controller exists; that works because only click handlers use
        // it, and they fire after onCreate.
        setupViews()
        // A missing extra or extras bundle gives false, so the source is logged as "button".
        val isScanTroubleshooting = intent.extras?.getBoolean(scanTroubleshootingExtra) ?: false
        controller = TroubleshootingFactory.createConnectionController(this, isScanTroubleshooting)
        controller.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // startConnection only clears the presenter's view reference; it starts nothing.
        controller.startConnection()
    }
}
