/*
 * Camera-based pairing screen that feeds scanned QR text to the PairingController inherited from
 * the base activity. Codes come either from the QRCodeReaderView callback or from a
 * QrCodeInjector, which is created in onCreate, started in onResume and stopped in onPause. Both
 * paths meet in onQRCodeRead, which ignores codes while a pairing is in progress. An accepted code
 * is handed to the controller and the camera is then stopped.
 */
package com.taldevo.webphone.pairing

import android.annotation.SuppressLint
import android.graphics.PointF
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.hp.quickdrop.R
import com.taldevo.log.Logger
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.utils.ActivityHelper

abstract class QrCodePairingActivity : BasePairingActivity(), QRCodeReaderView.OnQRCodeReadListener {
    private var qrCodeReaderView: QRCodeReaderView? = null
    /**
     * Initialised in onCreate; onResume and onPause assume it already exists.
     */
    private lateinit var qrCodeInjectionListener: QrCodeInjector
    internal val viewCache6: MutableMap<Int, View> = LinkedHashMap()

    abstract fun getLayoutResId(): Int
    private val codeListener = object : QrCodeInjector.QrCodeListener {
        override fun onQrCode(text: String?) {
            // Null codes from the injector are dropped; the rest take the same path as camera
            // reads, with an empty points array.
            if (text != null) {
                onCodeRead(text)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener: View.OnTouchListener = View.OnTouchListener { _, event ->
        if (qrCodeReaderView != null) {
            // Every touch is consumed by returning true, and only the release forces an autofocus.
            if (event.action == MotionEvent.ACTION_UP) {
                Logger.debug(TAG5, "forcing focus")
                (findCachedView(ResourceIds.ViewIds.qrDecoderView) as QRCodeReaderView).forceAutoFocus()
            }
        }
        true
    }

    private fun onCodeRead(code: String) {
        this.onQRCodeRead(code, arrayOf())
    }

    override fun onQRCodeRead(text: String, points: Array<PointF>) {
        if (pairingHandlerProperty?.isPairing() == true) {
            // no need to handle this now
            return
        }
        onQrCodeFound(text)
    }

    open fun onQrCodeFound(text: String) {
        Logger.debug(TAG5, "foundNewQr: $text")
        pairingHandlerProperty?.setPairingCode(text)
        (findCachedView(ResourceIds.ViewIds.qrDecoderView) as QRCodeReaderView).stopCamera()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        ActivityHelper.setupActivity(this)
        ActivityHelper.setupActivityView(this)
        qrCodeInjectionListener = QrCodeInjector(this@QrCodePairingActivity, codeListener)
        qrCodeReaderView = findViewById(R.id.qrdecoderview)
        // Refocuses every 3000 ms, i.e. every three seconds, besides the forced focus on touch
        // release.
        qrCodeReaderView?.setAutofocusInterval(3000L)
        qrCodeReaderView?.setOnQRCodeReadListener(this)
        qrCodeReaderView?.setOnTouchListener(touchListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        qrCodeReaderView?.setOnTouchListener(null)
        qrCodeReaderView?.stopCamera()
    }

    override fun onPause() {
        super.onPause()
        qrCodeInjectionListener.stop()
    }

    override fun onResume() {
        super.onResume()
        qrCodeInjectionListener.start()
    }

    companion object {
        const val TAG5 = "QrCodePairingActivity"
    }

    override fun clearViews() {
        viewCache6.clear()
    }

    /**
     * Overrides the base lookup to use viewCache6, so the base class cache stays empty here; ids
     * that findViewById cannot resolve are not cached.
     */
    override fun findCachedView(id: Int): View? {
        return viewCache6[id] ?: findViewById<View>(id)?.apply {
            viewCache6[id] = this
        }
    }
}
