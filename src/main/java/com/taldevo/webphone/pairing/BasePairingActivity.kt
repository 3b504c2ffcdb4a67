/*
 * Base pairing screen that builds a PairingController in onCreate from the subclass's
 * CodeHandlerConfig and disposes it in onDestroy. The controller reports back through the
 * ResultNavigator methods here, which do their UI work via launchInMain. showConfirmation shows a
 * non-cancelable code dialog and keeps a reference to it. finishWithResult hides that dialog, sets
 * the result and finishes.
 */
package com.taldevo.webphone.pairing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import com.hp.quickdrop.R
import com.taldevo.log.Logger
import com.taldevo.webphone.boarding.logic.PairingController
import com.taldevo.webphone.boarding.logic.PairingHandler
import com.taldevo.webphone.boarding.logic.PairingHandlerFactory
import com.taldevo.webphone.boarding.logic.ResultNavigator
import com.taldevo.webphone.main.DialogFactory
import com.taldevo.webphone.utils.AppDialog
import com.taldevo.webphone.utils.launchInMain

/* Main role is to create pairing handler */
abstract class BasePairingActivity : Activity(), ResultNavigator {
    private var pairingHandler: PairingController? = null
    private var dialog: AppDialog? = null
    internal val viewCache: MutableMap<Int, View> = LinkedHashMap()

    protected var pairingHandlerProperty: PairingController?
        get() = pairingHandler
        set(value) {
            pairingHandler = value
        }

    /**
     * Called from the base onCreate, before any subclass code that follows super.onCreate, so it
     * must not depend on state that code sets up.
     */
    abstract fun createCodeHandlerConfig(): CodeHandlerConfig

    private val dialogFactory = DialogFactory()

    private fun initPairingHandler() {
        try {
            pairingHandler = PairingHandlerFactory().createPairingHandler(
                this,
                this,
                createCodeHandlerConfig()
            )
        } catch (e: PairingException) {
            // On failure the activity shows the exception message and finishes, leaving
            // pairingHandler null so later safe calls through it do nothing.
            Logger.error(TAG, "Failed to initialize pairing handler")
            Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun finishWithResult(resultCode: Int, extras: Map<String, String>?) {
        launchInMain {
            if (dialog?.isShowing() == true) {
                dialog?.hide()
            }
            val resultIntent = Intent()
            if (extras != null) {
                // Each map entry becomes a string extra, e.g. mapOf("code" to "42") gives a bundle
                // with key code and value 42; a null map leaves the intent without extras.
                resultIntent.putExtras(bundleOf(*extras.toList().toTypedArray()))
            }
            intent = resultIntent
            setResult(resultCode, intent)
            finish()
        }
    }

    override fun showConfirmation(codeToConfirm: String) {
        launchInMain {
            val confirmDialog = dialogFactory.createDialog(this@BasePairingActivity)
            confirmDialog.setTitle(R.string.pair_confirm_title)
                .setCancelable(false)
                .setMessage(
                    getString(
                        R.string.pair_confirm_code,
                        codeToConfirm
                    )
                )
                .setPositiveButton(
                    R.string.share_feed_cancel,
                    object : AppDialog.ClickListener {
                        override fun onClick() {
                            Logger.debug(TAG, "cancel clicked")
                            confirmDialog.hide()
                            // result code for a cancelled pairing
                            finishWithResult(PairingHandler.ERROR_CODE_FAILURE, null)
                        }
                    })
            confirmDialog.show()
            // Stored after showing so finishWithResult can dismiss it if pairing ends while it is
            // open.
            dialog = confirmDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPairingHandler()
    }

    override fun onDestroy() {
        super.onDestroy()
        pairingHandler?.dispose()
    }

    open fun clearViews() {
        viewCache.clear()
    }

    open fun findCachedView(id: Int): View? {
        // A miss falls back to findViewById and caches only non-null views, so an absent id is
        // looked up again on every call.
        return viewCache[id] ?: findViewById<View>(id)?.apply {
            viewCache[id] = this
        }
    }

    companion object {
        private const val TAG = "BasePairingActivity"
    }
}
