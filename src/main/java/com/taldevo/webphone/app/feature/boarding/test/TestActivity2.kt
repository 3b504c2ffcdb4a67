/*
 * Test screen with three buttons: one throws a deliberate crash, one sends the typed text as a
 * Sentry message, and one dumps logs to a folder in external media storage and opens a share sheet
 * for the resulting file. The log dumper is created in onCreate with the activity's lifecycle
 * scope, so sharing is only possible after onCreate has run.
 */
package com.taldevo.webphone.app.feature.boarding.test

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.errorreporting.SentryErrorReporter
import com.hp.quickdrop.R
import com.taldevo.utils.IntentFactory
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.utils.log.LogDump
import java.io.File

class TestActivity2 : AppCompatActivity() {

    private lateinit var logDump: LogDump

    private fun onCrashClicked(v: View) {
        throw TestNullPointerException()
    }

    private fun onSendErrorClicked(v: View) {
        // The fallback applies only when text is null; an empty field sends an empty message.
        val message = findViewById<EditText>(ResourceIds.ViewIds.errorMessageInput).text?.toString() ?: "custom error"
        SentryErrorReporter.getInstance().captureMessage(message)
    }

    private fun onShareLogsClicked(v: View) {
        shareLogs()
    }

    private fun shareLogs() {
        // Without an external media directory, sharing silently does nothing.
        val mediaDirectory = externalMediaDirs.firstOrNull() ?: return
        val logs = File(mediaDirectory, "logs")
        logDump.dump(logs) { logFile ->
            val authority = this@TestActivity2.packageName + ".fileprovider"
            val uri = FileProvider.getUriForFile(applicationContext, authority, logFile)
            val share = IntentFactory.createShareIntent("text/plain", uri)
            startActivity(share)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lodnon_activity_test)
        logDump = LogDump(lifecycleScope)
        findViewById<Button>(ResourceIds.ViewIds.crashButton).setOnClickListener {
            onCrashClicked(it)
        }
        findViewById<Button>(ResourceIds.ViewIds.sendErrorButton).setOnClickListener { onSendErrorClicked(it) }
        findViewById<Button>(ResourceIds.ViewIds.shareLogsButton).setOnClickListener { onShareLogsClicked(it) }
    }
}
