/*
 * Provides a debug screen that fills the share feed with fabricated items in every status and
 * edits test tuning values and rate-us preferences. onCreate wires the layout's fixed buttons,
 * prefills the numeric fields from the config objects and appends more buttons into
 * testItemsLayout through addTestButton. Item buttons call the post*Items factories, which build
 * ShareItems with a chosen source and ShareStatus and push them one by one into feedRepository.
 * Picked files arrive in onActivityResult and are replayed through every factory. Save buttons
 * parse an EditText with parseTimeoutInput and write the number into settingsStore under a fixed
 * key.
 */
package com.taldevo.webphone.renriTro.test

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import com.hp.quickdrop.R
import com.taldevo.utils.IntentFactory
import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor
import com.taldevo.webphone.permissions.FragmentContainerPermissionRequestActivity
import com.taldevo.webphone.rate_us.RateUsManager
import com.taldevo.webphone.services.transfer.TransferTimeouts
import com.taldevo.webphone.setup.SetupState
import com.taldevo.webphone.setup.accessNotifications.AccessNotificationsFragment
import com.taldevo.webphone.renriTro.RenriTroFactory
import com.taldevo.webphone.renriTro.data.persistance.PersistenceConfig
import com.taldevo.webphone.renriTro.logic.FeedExpirationConfig
import com.taldevo.webphone.renriTro.logic.FeedPendingReminderConfig
import com.taldevo.webphone.renriTro.logic.ShareItemCreator
import com.taldevo.webphone.renriTro.logic.TestConfig
import com.taldevo.webphone.renriTro.logic.error.ErrorMapper
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.renriTro.model.alert.AlertManager
import com.taldevo.webphone.renriTro.model.alert.AlertModel
import com.taldevo.webphone.utils.log.LogDump

import java.io.File
import java.util.ArrayList
import java.util.Calendar


/**
 * Most actions end by calling finish(), so each test is usually a single action followed by a
 * return to the previous screen. The lateinit fields are only assigned in onCreate, so no handler
 * may run before it.
 */
class TestActivity : AppCompatActivity() {
    /**
     * Container that addTestButton appends to; it is assigned in onCreate before the first
     * addTestButton call, otherwise the lateinit access would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var testItemsLayout: ViewGroup
    /**
     * Built in onCreate rather than at construction because it needs applicationContext, which an
     * activity only has once its base context is attached; it is read only to prefill the
     * feed-expire field.
     */
    private lateinit var feedExpirationConfig: FeedExpirationConfig
    /**
     * Created when the activity instance is constructed; every fabricated item in this screen,
     * including the delayed insufficient-storage one, goes through its addItem.
     */
    private val feedRepository = RenriTroFactory.createFeedData()
    /**
     * This config and the two below are only read in onCreate to show current values; the Save
     * buttons write to settingsStore instead, never back into these objects.
     */
    private val persistenceConfig = PersistenceConfig()
    private val transferConfig = TransferTimeouts()
    private val pendingReminderConfig = FeedPendingReminderConfig()
    /**
     * Target of every Save button: download and upload timeouts are stored in milliseconds,
     * feed-expire and pending-reminder delays as typed, and the persistence limit as an Int.
     */
    private val settingsStore = TestConfig()

    /**
     * Needs lifecycleScope, so it is created in onCreate; shareLogFile dereferences it, which is
     * safe only because the Share Logs button is added after this assignment.
     */
    private lateinit var logDump: LogDump

    companion object {
        /**
         * Passed to startActivityForResult by openFilePicker and checked in onActivityResult so
         * that only this request posts picked files.
         */
        private const val REQUEST_FILE_PICK = 101
    }

    // region TestItemsFactories
    private fun postDownloadingItems(type: ShareItem.ItemType, content: String) {
        // Item from pc
        var item = ShareItem(
            type,
            ShareItem.Source.PC,
            content
        ).apply {
            // Posts four DOWNLOADING items, two from PC and two from PHONE, all with 35 as the
            // status's second value where the other factories pass 0; the var is reassigned so
            // each addItem receives a separate instance with the same content.
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.DOWNLOADING, 35)
        }
        feedRepository.addItem(item)
        item = ShareItem(
            type,
            ShareItem.Source.PC,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.DOWNLOADING, 35)
        }
        feedRepository.addItem(item)
        // Item from phone
        item = ShareItem(
            type,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.DOWNLOADING, 35)
        }
        feedRepository.addItem(item)
        item = ShareItem(
            type,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.DOWNLOADING, 35)
        }
        feedRepository.addItem(item)
    }

    /**
     * Posts eighteen ERROR items covering nine error kinds, each twice; content is nullable here,
     * unlike in postDownloadingItems and postIdleItems.
     */
    private fun postErrorItems(type: ShareItem.ItemType, content: String?) {
        // Download timeout and upload failed errors
        var item = ShareItem(
            type,
            ShareItem.Source.PHONE,
            content
        ).apply {
            // Each ShareError pairs an ErrorType with the string resource to show, so the feed can
            // render both the kind and a message for the item.
            status = ShareItem.ShareStatus(
                ShareItem.ShareStatus.State.ERROR,
                0,
                ShareItem.ShareStatus.ShareError(
                    ShareItem.ShareStatus.ShareError.ErrorType.DOWNLOAD_TIMEOUT,
                    R.string.transfer_timeout_error
                )
            )
        }
        feedRepository.addItem(item)
        item = ShareItem(
            type,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(
                ShareItem.ShareStatus.State.ERROR,
                0,
                ShareItem.ShareStatus.ShareError(
                    ShareItem.ShareStatus.ShareError.ErrorType.DOWNLOAD_TIMEOUT,
                    R.string.transfer_timeout_error
                )
            )
        }
        feedRepository.addItem(item)
        item = ShareItem(
            type,
            ShareItem.Source.PC,
            content
        ).apply {
            status = ShareItem.ShareStatus(
                ShareItem.ShareStatus.State.ERROR,
                0,
                ShareItem.ShareStatus.ShareError(
                    ShareItem.ShareStatus.ShareError.ErrorType.UPLOAD_FAILED,
                    R.string.share_feed_error_fail_to_share
                )
            )
        }
        feedRepository.addItem(item)
        item = ShareItem(
            type,
            ShareItem.Source.PC,
            content
        ).apply {
            status = ShareItem.ShareStatus(
                ShareItem.ShareStatus.State.ERROR,
                0,
                ShareItem.ShareStatus.ShareError(
                    ShareItem.ShareStatus.ShareError.ErrorType.UPLOAD_FAILED,
                    R.string.share_feed_error_fail_to_share
                )
            )
        }
        feedRepository.addItem(item)

        // Download failed errors
        item = ShareItem(
            type,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(
                ShareItem.ShareStatus.State.ERROR,
                0,
                ShareItem.ShareStatus.ShareError(
                    ShareItem.ShareStatus.ShareError.ErrorType.DOWNLOAD_FAILED,
                    R.string.share_feed_error_download
                )
            )
        }
        feedRepository.addItem(item)
        item = ShareItem(
            type,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(
                ShareItem.ShareStatus.State.ERROR,
                0,
                ShareItem.ShareStatus.ShareError(
                    ShareItem.ShareStatus.ShareError.ErrorType.DOWNLOAD_FAILED,
                    R.string.share_feed_error_download
                )
            )
        }
        feedRepository.addItem(item)

        // Pc canceled errors
        item = ShareItem(
            type,
            ShareItem.Source.PC,
            content
        ).apply {
            // Canceled errors are built with the ErrorType only and no message resource, unlike
            // the timeout, upload, download, file-not-found and validator errors in this method.
            status = ShareItem.ShareStatus(
                ShareItem.ShareStatus.State.ERROR,
                0,
                ShareItem.ShareStatus.ShareError(
                    ShareItem.ShareStatus.ShareError.ErrorType.CANCELED
                )
            )
        }
        feedRepository.addItem(item)
        item = ShareItem(
            type,
            ShareItem.Source.PC,
            content
        ).apply {
            status = ShareItem.ShareStatus(
                ShareItem.ShareStatus.State.ERROR,
                0,
                ShareItem.ShareStatus.ShareError(
                    ShareItem.ShareStatus.ShareError.ErrorType.CANCELED
                )
            )
        }
        feedRepository.addItem(item)

        // Phone canceled errors
        item = ShareItem(
            type,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(
                ShareItem.ShareStatus.State.ERROR,
                0,
                ShareItem.ShareStatus.ShareError(
                    ShareItem.ShareStatus.ShareError.ErrorType.CANCELED
                )
            )
        }
        feedRepository.addItem(item)
        item = ShareItem(
            type,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(
                ShareItem.ShareStatus.State.ERROR,
                0,
                ShareItem.ShareStatus.ShareError(
                    ShareItem.ShareStatus.ShareError.ErrorType.CANCELED
                )
            )
        }
        feedRepository.addItem(item)

        // Pc file not found
        item = ShareItem(
            type,
            ShareItem.Source.PC,
            content
        ).apply {
            // File-not-found errors use the same pairing as above, with
            // share_feed_error_file_not_found as the message for both sources.
            status =
                ShareItem.ShareStatus(
                    ShareItem.ShareStatus.State.ERROR,
                    0,
                    ShareItem.ShareStatus.ShareError(ShareItem.ShareStatus.ShareError.ErrorType.FILE_DOES_NOT_EXIST, R.string.share_feed_error_file_not_found)
                )
        }
        feedRepository.addItem(item)
        item = ShareItem(
            type,
            ShareItem.Source.PC,
            content
        ).apply {
            status = ShareItem.ShareStatus(
                ShareItem.ShareStatus.State.ERROR,
                0,
                ShareItem.ShareStatus.ShareError(ShareItem.ShareStatus.ShareError.ErrorType.FILE_DOES_NOT_EXIST, R.string.share_feed_error_file_not_found)
            )
        }
        feedRepository.addItem(item)

        // Phone file not found
        item = ShareItem(
            type,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status =
                ShareItem.ShareStatus(
                    ShareItem.ShareStatus.State.ERROR,
                    0,
                    ShareItem.ShareStatus.ShareError(ShareItem.ShareStatus.ShareError.ErrorType.FILE_DOES_NOT_EXIST, R.string.share_feed_error_file_not_found)
                )
        }
        feedRepository.addItem(item)
        item = ShareItem(
            type,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(
                ShareItem.ShareStatus.State.ERROR,
                0,
                ShareItem.ShareStatus.ShareError(ShareItem.ShareStatus.ShareError.ErrorType.FILE_DOES_NOT_EXIST, R.string.share_feed_error_file_not_found)
            )
        }
        feedRepository.addItem(item)

        // PC validator errors
        item = ShareItem(
            type,
            ShareItem.Source.PC,
            content
        ).apply {
            // Validator failures show the retry message resource rather than a failure text, for
            // both PC and PHONE items.
            status = ShareItem.ShareStatus(
                ShareItem.ShareStatus.State.ERROR,
                0,
                ShareItem.ShareStatus.ShareError(
                    ShareItem.ShareStatus.ShareError.ErrorType.TRANSFER_VALIDATOR_FAIL,
                    R.string.share_feed_error_retry
                )
            )
        }
        feedRepository.addItem(item)
        item = ShareItem(
            type,
            ShareItem.Source.PC,
            content
        ).apply {
            status = ShareItem.ShareStatus(
                ShareItem.ShareStatus.State.ERROR,
                0,
                ShareItem.ShareStatus.ShareError(
                    ShareItem.ShareStatus.ShareError.ErrorType.TRANSFER_VALIDATOR_FAIL,
                    R.string.share_feed_error_retry
                )
            )
        }
        feedRepository.addItem(item)

        // Phone validator errors
        item = ShareItem(
            type,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(
                ShareItem.ShareStatus.State.ERROR,
                0,
                ShareItem.ShareStatus.ShareError(
                    ShareItem.ShareStatus.ShareError.ErrorType.TRANSFER_VALIDATOR_FAIL,
                    R.string.share_feed_error_retry
                )
            )
        }
        feedRepository.addItem(item)
        item = ShareItem(
            type,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(
                ShareItem.ShareStatus.State.ERROR,
                0,
                ShareItem.ShareStatus.ShareError(
                    ShareItem.ShareStatus.ShareError.ErrorType.TRANSFER_VALIDATOR_FAIL,
                    R.string.share_feed_error_retry
                )
            )
        }
        feedRepository.addItem(item)
    }

    /**
     * Posts four IDLE items with 0 as the second status value, two per source, the same layout as
     * the downloading factory.
     */
    private fun postIdleItems(type: ShareItem.ItemType, content: String) {
        // Item from pc
        var item = ShareItem(
            type,
            ShareItem.Source.PC,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.IDLE, 0)
        }
        feedRepository.addItem(item)

        item = ShareItem(
            type,
            ShareItem.Source.PC,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.IDLE, 0)
        }
        feedRepository.addItem(item)

        // Item from phone
        item = ShareItem(
            type,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.IDLE, 0)
        }
        feedRepository.addItem(item)

        item = ShareItem(
            type,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.IDLE, 0)
        }
        feedRepository.addItem(item)
    }

    /**
     * Posts four PENDING items, two per source; accepts null content because onActivityResult may
     * hand over whatever the created item holds.
     */
    private fun postPendingItems(type: ShareItem.ItemType, content: String?) {
        // Item from pc
        var item = ShareItem(
            type,
            ShareItem.Source.PC,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.PENDING, 0)
        }
        feedRepository.addItem(item)
        item = ShareItem(
            type,
            ShareItem.Source.PC,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.PENDING, 0)
        }
        feedRepository.addItem(item)

        // Item from phone
        item = ShareItem(
            type,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.PENDING, 0)
        }
        feedRepository.addItem(item)
        item = ShareItem(
            type,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.PENDING, 0)
        }
        feedRepository.addItem(item)
    }

    /**
     * Posts only two SAVING items, both from PC, so this factory adds half as many items as the
     * other status factories.
     */
    private fun postSavingItems(type: ShareItem.ItemType, content: String?) {
        // Item from pc
        var item = ShareItem(
            type,
            ShareItem.Source.PC,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.SAVING, 0)
        }
        feedRepository.addItem(item)
        item = ShareItem(
            type,
            ShareItem.Source.PC,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.SAVING, 0)
        }
        feedRepository.addItem(item)
    }
    // endregion TestItemsFactories

    // region Test button creation
    private fun addTestButton(label: String, listener: View.OnClickListener) {
        // Inflating with a null parent means the root's layout_* attributes are not applied;
        // addView later gives it the container's default layout params.
        val button =
            View.inflate(this, R.layout.test_item, null)
        button.apply {
            // Inside apply the receiver is the inflated view, so this findViewById searches the
            // inflated item, not the activity's content view.
            val btn = findViewById<Button>(R.id.test_btn)
            btn.text = label
            btn.setOnClickListener(listener)
        }
        // Buttons appear in the order addTestButton is called in onCreate, after any children
        // already in the layout.
        testItemsLayout.addView(button)
    }
    // endregion Test button creation

    // region Multi line text test clicks
    private fun postTextErrorItems(content: String?) {
        // Item from pc
        var item = ShareItem(
            ShareItem.ItemType.TEXT,
            ShareItem.Source.PC,
            content
        ).apply {
            // Text error items get ERROR state with no ShareError attached, unlike postErrorItems,
            // so they carry no error type or message resource.
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.ERROR, 0)
        }
        feedRepository.addItem(item)
        item = ShareItem(
            ShareItem.ItemType.TEXT,
            ShareItem.Source.PC,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.ERROR, 0)
        }
        feedRepository.addItem(item)

        // Item from phone
        item = ShareItem(
            ShareItem.ItemType.TEXT,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.ERROR, 0)
        }
        feedRepository.addItem(item)
        item = ShareItem(
            ShareItem.ItemType.TEXT,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.ERROR, 0)
        }
        feedRepository.addItem(item)
    }

    /**
     * Posts four IDLE TEXT items, two per source, with the given content.
     */
    private fun postIdleTextItems(content: String?) {
        // Item from pc
        var item = ShareItem(
            ShareItem.ItemType.TEXT,
            ShareItem.Source.PC,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.IDLE, 0)
        }
        feedRepository.addItem(item)
        item = ShareItem(
            ShareItem.ItemType.TEXT,
            ShareItem.Source.PC,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.IDLE, 0)
        }
        feedRepository.addItem(item)

        // Item from phone
        item = ShareItem(
            ShareItem.ItemType.TEXT,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.IDLE, 0)
        }
        feedRepository.addItem(item)
        item = ShareItem(
            ShareItem.ItemType.TEXT,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.IDLE, 0)
        }
        feedRepository.addItem(item)
    }

    /**
     * Posts four PENDING TEXT items, two per source; together with the error and idle text
     * factories one click adds twelve items.
     */
    private fun postPendingTextItems(content: String?) {
        // Item from pc
        var item = ShareItem(
            ShareItem.ItemType.TEXT,
            ShareItem.Source.PC,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.PENDING, 0)
        }
        feedRepository.addItem(item)
        item = ShareItem(
            ShareItem.ItemType.TEXT,
            ShareItem.Source.PC,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.PENDING, 0)
        }
        feedRepository.addItem(item)

        // Item from phone
        item = ShareItem(
            ShareItem.ItemType.TEXT,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.PENDING, 0)
        }
        feedRepository.addItem(item)
        item = ShareItem(
            ShareItem.ItemType.TEXT,
            ShareItem.Source.PHONE,
            content
        ).apply {
            status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.PENDING, 0)
        }
        feedRepository.addItem(item)
    }
    // endregion Multi line text test clicks

    // region: Save Input Settings
    private fun updateDownloadTimeout() {
        // The field is shown in seconds (see onCreate) and saved in milliseconds: typing 90 stores
        // 90000 under timeout_download.
        val downloadTimeout = findViewById<EditText>(ResourceIds.ViewIds.downloadTimeout)
        val downTimeout: Long = parseTimeoutInput(downloadTimeout)
        // Uses >= 0, so a parse failure, which parseTimeoutInput reports as 0, is stored as a 0 ms
        // timeout; negative values are skipped.
        if (downTimeout >= 0) {
            settingsStore.putLong("timeout_download", (downTimeout * 1000))
            Toast.makeText(applicationContext, "Download timeout updated", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * The field is prefilled with expirationMillis, so the typed value is milliseconds and is
     * stored unscaled: entering 60000 stores 60000.
     */
    private fun updateFeedExpiration() {
        val editText = findViewById<EditText>(ResourceIds.ViewIds.feedExpire)
        val feedExpirationItemTimeout: Long = parseTimeoutInput(editText)
        // Requires a strictly positive value, so empty, non-numeric, zero and negative input leave
        // the stored delay unchanged.
        if (feedExpirationItemTimeout > 0) {
            settingsStore.putLong("expiration_feed_item_timeout", feedExpirationItemTimeout)
            Toast.makeText(applicationContext, "Delay updated", Toast.LENGTH_LONG).show()
        }
    }

    private fun updatePendingReminder() {
        val editText = findViewById<EditText>(ResourceIds.ViewIds.feedPendingReminder)
        // Same handling as updateFeedExpiration: the field shows delayMillis, so the typed number
        // is stored unscaled as a millisecond delay, and only positive values are saved.
        val feedExpirationItemTimeout: Long = parseTimeoutInput(editText)
        if (feedExpirationItemTimeout > 0) {
            settingsStore.putLong("feed_pending_reminder_delay", feedExpirationItemTimeout)
            Toast.makeText(applicationContext, "Delay updated", Toast.LENGTH_LONG).show()
        }
    }

    private fun updatePersistenceLimit() {
        val editText = findViewById<EditText>(ResourceIds.ViewIds.persistenceLimit)
        val limit: Long = parseTimeoutInput(editText)
        if (limit > 0) {
            // toInt keeps only the low 32 bits, so a value above Int.MAX_VALUE changes: 4294967297
            // becomes 1.
            settingsStore.putInt(TestConfig.KEY_PERSISTENCE_SHARE_ITEM_LIMIT, limit.toInt())
            Toast.makeText(applicationContext, "Limit updated", Toast.LENGTH_LONG).show()
        }
    }

    private fun updateUploadTimeout() {
        val uploadTimeout = findViewById<EditText>(ResourceIds.ViewIds.uploadTimeout)
        val upTimeout: Long = parseTimeoutInput(uploadTimeout)
        // Mirrors updateDownloadTimeout, seconds in and milliseconds out: typing 30 stores 30000
        // under timeout_upload, and a parse failure stores 0.
        if (upTimeout >= 0) {
            settingsStore.putLong("timeout_upload", (upTimeout * 1000))
            Toast.makeText(applicationContext, "Upload timeout updated", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Returns the typed number as a Long, or 0 when the text does not parse; negative numbers are
     * returned as they are after a warning toast, leaving the range check to each caller.
     */
    private fun parseTimeoutInput(editText: TextView): Long {
        var timeout: Long = 0
        val text = editText.text.toString()
        try {
            // toLong accepts an optional sign and digits only, so "12.5", "1e3" and an empty field
            // all throw NumberFormatException.
            timeout = text.toLong()
            if (timeout < 0) {
                Toast.makeText(
                    applicationContext,
                    "Value can not be less then 0",
                    Toast.LENGTH_LONG
                ).show()
            }
        } catch (e: NumberFormatException) {
            // On a parse failure timeout keeps its initial 0, which callers cannot tell apart from
            // a typed 0.
            Toast.makeText(
                applicationContext,
                "Input valid number",
                Toast.LENGTH_LONG
            ).show()
        }
        return timeout
    }
    // endregion: Save Input Settings

    // region: Button methods
    private fun openFilePicker(view: View) {
        // Requests any MIME type; the result comes back in onActivityResult, which handles both a
        // single URI and a multi-item ClipData.
        startActivityForResult(
            IntentFactory.createPickFileIntent("*/*"),
            REQUEST_FILE_PICK
        )
    }

    private fun onLongTextClick(view: View) {
        // The string holds eight lines separated by \n, to test how text items with several lines
        // are shown in every state.
        postTextErrorItems("a\nb\nc\nd\ne\nf\ng\nh")
        postPendingTextItems("a\nb\nc\nd\ne\nf\ng\nh")
        postIdleTextItems("a\nb\nc\nd\ne\nf\ng\nh")
        // Finishing returns to the previous screen right after the twelve items are added.
        finish()
    }

    private fun showNotificationPermission(view: View) {
        // finish() only schedules the activity's teardown, so the following lines still run and
        // the new activity starts.
        finish()
        val setupState = SetupState()
        // The intent carries both the fragment class name and this state, so the permission
        // activity knows what to show and which setup step it is on.
        setupState.state = SetupState.State.ASK_ENABLING_NOTIFICATION_ACCESS
        val intent = Intent(
            applicationContext,
            FragmentContainerPermissionRequestActivity::class.java
        )
        intent.putExtra(
            "setupFragment",
            AccessNotificationsFragment::class.java.name
        )
        intent.putExtra("setupState", setupState)
        // Assigning flags replaces any flags set before; NEW_TASK lets the intent start outside
        // the current task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun showRateUs(view: View) {
        finish()
        // A main-looper handler is used because this activity is already finishing; the delayed
        // call uses only applicationContext and singletons, not this activity's views.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ showRateUsDelayed() }, 1000)
    }

    private fun showRateUsDelayed() {
        // Sets the completed-transfer count to 4 just before reporting a completed transfer to
        // RateUsManager, then resets it to 0 once that call returns.
        AppPreferences.setNumCompleteTransfersForRateUs(applicationContext, 4)
        RateUsManager.getInstance().onTransferCompleted("1")
        AppPreferences.setNumCompleteTransfersForRateUs(applicationContext, 0)
    }

    private fun pickInstallTime(view: View) {
        // The same Calendar is captured by the dialog callback, and the dialog opens on today's
        // date.
        val calendar = Calendar.getInstance()
        val year: Int = calendar.get(Calendar.YEAR)
        val month: Int = calendar.get(Calendar.MONTH)
        val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
        val dialog: DatePickerDialog = DatePickerDialog(
            this,
            { datePicker: DatePicker?, year1: Int, month1: Int, day1: Int ->
                setInstallTime(
                    calendar,
                    datePicker,
                    year1,
                    month1,
                    day1
                )
            },
            year,
            month,
            day
        )
        dialog.show()
    }

    private fun setInstallTime(
        calendar: Calendar,
        datePicker: DatePicker?,
        year: Int,
        month: Int,
        day: Int
    ) {
        // set(year, month, day) leaves the hour, minute and second at the time the picker opened;
        // month is zero-based in both DatePicker and Calendar, so picking 5 March passes 2
        // unchanged.
        calendar.set(year, month, day)
        // Stored as epoch milliseconds from the edited calendar, for example 5 March at the
        // current time of day.
        AppPreferences.setFirstInstallTime(
            applicationContext,
            calendar.timeInMillis
        )
        Toast.makeText(
            applicationContext,
            "Set install time to: " + calendar.time,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Same flow as pickInstallTime, except that the chosen date is written as the rate-us
     * last-shown time.
     */
    private fun pickLastShownTime(view: View) {
        val calendar = Calendar.getInstance()
        val year: Int = calendar.get(Calendar.YEAR)
        val month: Int = calendar.get(Calendar.MONTH)
        val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
        val dialog: DatePickerDialog = DatePickerDialog(
            this,
            { datePicker: DatePicker?, year1: Int, month1: Int, day1: Int ->
                setLastShownTime(
                    calendar,
                    datePicker,
                    year1,
                    month1,
                    day1
                )
            },
            year,
            month,
            day
        )
        dialog.show()
    }

    private fun setLastShownTime(
        calendar: Calendar,
        datePicker: DatePicker?,
        year: Int,
        month: Int,
        day: Int
    ) {
        // As in setInstallTime, only the date changes and the time of day stays as it was when the
        // dialog opened.
        calendar.set(year, month, day)
        AppPreferences.setRateUsLastTimeShown(
            applicationContext,
            calendar.timeInMillis
        )
        Toast.makeText(
            applicationContext,
            "Set last shown time to: " + calendar.time,
            Toast.LENGTH_LONG
        ).show()
    }

    private fun resetRateUsConditions(view: View) {
        // Restores every rate-us counter and flag to a fresh state and sets the install time to
        // now, so later tests start from a newly installed app.
        AppPreferences.setShowRateUs(applicationContext, true)
        AppPreferences.setNumShownRateUs(applicationContext, 0)
        AppPreferences.setNumCompleteTransfersForRateUs(applicationContext, 0)
        AppPreferences.setRateUsLastTimeShown(applicationContext, 0)
        AppPreferences.setFirstInstallTime(
            applicationContext,
            System.currentTimeMillis()
        )
        Toast.makeText(applicationContext, "Reset rate us conditions done", Toast.LENGTH_SHORT)
            .show()
    }

    private fun crashApp(view: View) {
        // The exception is unchecked in Kotlin and leaves the click listener on the main thread,
        // so it ends the process; finish() before it has no visible effect.
        finish()
        throw Exception("Test Crash")
    }

    private fun shareLogs(view: View) {
        shareLogFile()
    }

    private fun sendEditTextItems(view: View) {
        // The typed text is posted as error, pending and idle TEXT items, twelve in all, before
        // the activity finishes.
        val content = findViewById<EditText>(R.id.editText).text.toString()
        postTextErrorItems(content)
        postPendingTextItems(content)
        postIdleTextItems(content)
        finish()
    }

    private fun onPersistenceLimitSave(view: View) {
        // The save wrappers below only adapt a click listener's View argument to the update
        // methods above.
        updatePersistenceLimit()
    }

    private fun onFeedExpireSave(view: View) {
        updateFeedExpiration()
    }

    private fun onPendingReminderSave(view: View) {
        updatePendingReminder()
    }

    private fun onDownloadTimeoutSave(view: View) {
        updateDownloadTimeout()
    }

    private fun onUploadTimeoutSave(view: View) {
        updateUploadTimeout()
    }

    private fun simulateInsufficientStorage(view: View) {
        // The activity finishes first, and the item and alert follow one second later on the main
        // looper.
        finish()
        val handler = Handler(Looper.getMainLooper())
        val errorItem =
            ShareItem(ShareItem.ItemType.FILE_IMAGE, ShareItem.Source.PC, null).apply {
                // The message comes from ErrorMapper for INSUFFICIENT_STORAGE, while the error
                // type is UPLOAD_FAILED, so the item and the alert are triggered separately.
                val error =
                    ShareItem.ShareStatus.ShareError(
                        ShareItem.ShareStatus.ShareError.ErrorType.UPLOAD_FAILED,
                        ErrorMapper.getMessageResId(ErrorMapper.ErrorStatus.INSUFFICIENT_STORAGE)
                    )
                status = ShareItem.ShareStatus(ShareItem.ShareStatus.State.ERROR, 0, error)
            }
        handler.postDelayed({ postInsufficientStorageAlert(errorItem) }, 1000)
    }

    private fun postInsufficientStorageAlert(item: ShareItem) {
        // The item is added to the feed before the alert is shown, so both appear together after
        // the delay.
        feedRepository.addItem(item)
        AlertManager.getInstance().showAlert(AlertModel.AlertType.INSUFFICIENT_STORAGE_ALERT)
    }

    private fun shareLogFile() {
        // externalMediaDirs can be empty or hold a null entry; in either case dir is null and the
        // method returns without sharing.
        val mediaDir = externalMediaDirs.firstOrNull()
        val dir: File? = mediaDir?.let { File(it, "logs") }
        if (dir == null) {
            return
        }
        // The callback receives the produced file; the URI is built only inside it, so sharing
        // starts once the dump has finished.
        logDump.dump(dir) { logsZipFile ->
            val logsUri = FileProvider.getUriForFile(
                applicationContext,
                packageName + ".fileprovider",
                logsZipFile
            )
            val intent = IntentFactory.createShareIntent(
                "text/plain",
                logsUri
            )
            startActivity(intent)
        }
    }

    // endregion: Button methods

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The super call comes first; finish() at the end runs for every result, including a
        // canceled pick or another request code.
        super.onActivityResult(requestCode, resultCode, data)
        val itemCreator = ShareItemCreator()
        if (requestCode == REQUEST_FILE_PICK && resultCode == Activity.RESULT_OK) {
            // A single pick arrives in data and a multi-pick in clipData; when data is set,
            // clipData is not read.
            val uri = data?.data
            val clipData = data?.clipData
            val items: MutableList<ShareItem> = ArrayList()
            if (uri != null) {
                // Handle single item selection
                val item = itemCreator.createShareItemFromUri(applicationContext, uri)
                items.add(item)
            } else if (clipData != null) {
                // Handle multiple items selection
                val itemCount = clipData.itemCount
                if (itemCount > 0) {
                    for (i in 0 until itemCount) {
                        val item = clipData.getItemAt(i)
                        // ClipData entries without a URI are skipped, so items may have fewer
                        // entries than itemCount.
                        if (item != null && item.uri != null) {
                            val newItem =
                                itemCreator.createShareItemFromUri(applicationContext, item.uri)
                            items.add(newItem)
                        }
                    }
                }
            }
            // Each picked file yields 32 feed items: 18 error, 4 downloading, 4 pending, 2 saving
            // and 4 idle; picking 3 files posts 96.
            for (item in items) {
                postErrorItems(item.type, item.content)
                postDownloadingItems(item.type, item.content)
                postPendingItems(item.type, item.content)
                postSavingItems(item.type, item.content)
                postIdleItems(item.type, item.content)
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_test)

        logDump = LogDump(lifecycleScope)

        feedExpirationConfig =
            FeedExpirationConfig(FeatureFlagsAccessor.get(applicationContext))

        // Assigned before the addTestButton calls at the end of onCreate, which append into it.
        testItemsLayout = findViewById(R.id.testItemsLayout)
        findViewById<View>(R.id.btnSendFile).setOnClickListener { view: View ->
            openFilePicker(
                view
            )
        }
        findViewById<View>(R.id.btnLongText).setOnClickListener { view: View ->
            onLongTextClick(
                view
            )
        }
        findViewById<View>(R.id.btnSendText).setOnClickListener { view: View ->
            sendEditTextItems(
                view
            )
        }

        // Persistence limit
        (findViewById<EditText>(ResourceIds.ViewIds.persistenceLimit) as EditText).setText(
            persistenceConfig.maxItems.toString()
        )
        findViewById<Button>(ResourceIds.ViewIds.persistenceLimitBtn).setOnClickListener { view: View ->
            onPersistenceLimitSave(
                view
            )
        }

        // Feed Expire item delay
        val feedExpireET = findViewById<EditText>(ResourceIds.ViewIds.feedExpire)
        // Shown in milliseconds, matching updateFeedExpiration, which stores the typed value
        // unscaled.
        feedExpireET.setText(feedExpirationConfig.expirationMillis.toString())
        findViewById<TextView>(ResourceIds.ViewIds.feedExpireTitle).text =
            "Feed expire item delay \n3 days default"
        findViewById<Button>(ResourceIds.ViewIds.feedExpireBtn).setOnClickListener { view: View ->
            onFeedExpireSave(
                view
            )
        }

        // Feed pending reminder delay
        val pendingReminderET = findViewById<EditText>(ResourceIds.ViewIds.feedPendingReminder)
        // Also shown in milliseconds; the Save button stores it unchanged through
        // updatePendingReminder.
        pendingReminderET.setText(pendingReminderConfig.delayMillis.toString())
        findViewById<TextView>(ResourceIds.ViewIds.feedPendingReminderTitle).text =
            "Feed pending reminder delay \n 3 hours default"
        findViewById<Button>(ResourceIds.ViewIds.feedPendingReminderBtn).setOnClickListener { view: View ->
            onPendingReminderSave(
                view
            )
        }

        // Download timeout
        var downloadTimeout: Long = transferConfig.maxTimeoutMillis / 1000
        // maxTimeoutMillis / 1000 uses integer division, so a value such as 90500 ms is shown as
        // 90 and would be saved back as 90000.
        findViewById<EditText>(ResourceIds.ViewIds.downloadTimeout).setText(downloadTimeout.toString())
        findViewById<Button>(ResourceIds.ViewIds.downloadTimeoutBtn).setOnClickListener { view: View ->
            onDownloadTimeoutSave(
                view
            )
        }

        // Upload timeout
        val uploadTimeout: Long = transferConfig.defaultTimeoutMillis / 1000
        // The upload field shows defaultTimeoutMillis in whole seconds, while the download field
        // uses maxTimeoutMillis.
        findViewById<EditText>(ResourceIds.ViewIds.uploadTimeout).setText(uploadTimeout.toString())
        findViewById<Button>(ResourceIds.ViewIds.uploadTimeoutBtn).setOnClickListener { view: View ->
            onUploadTimeoutSave(
                view
            )
        }

        // Test items
        addTestButton(
            "Simulate Insufficient storage"
        ) { view: View -> simulateInsufficientStorage(view) }
        // These buttons are created in code in this order; "Share Logs" is added last and relies
        // on logDump already being set.
        addTestButton(
            "Show Notification Permission Activity",
            { view: View -> showNotificationPermission(view) }
        )
        addTestButton("RATE US"
        ) { view: View -> showRateUs(view) }
        addTestButton("SET RATE US - INSTALL TIME"
        ) { view: View -> pickInstallTime(view) }
        addTestButton("SET RATE US - LAST SHOWN TIME"
        ) { view: View -> pickLastShownTime(view) }
        addTestButton("RESET RATE US"
        ) { view: View -> resetRateUsConditions(view) }
        addTestButton("Crash App"
        ) { view: View -> crashApp(view) }
        addTestButton("Share Logs"
        ) { view: View -> shareLogs(view) }
    }
}
