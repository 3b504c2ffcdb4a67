package com.taldevo.webphone.services.mirroring.view

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button

/**
 * Builds the on-screen mirroring controls: a small overlay "Stop" button shown while mirroring
 * runs, when the app may draw over other apps.
 */
class MirroringControlsFactory(private val context: Context) {

    fun createControlsView(): MirroringView = OverlayControlsView(context)

    private class OverlayControlsView(private val context: Context) : MirroringView {
        private val main = Handler(Looper.getMainLooper())
        private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        private var button: Button? = null

        override fun setOnStopListener(listener: MirroringView.OnStopListener) {
            main.post {
                if (button != null || !Settings.canDrawOverlays(context)) return@post
                val view = Button(context).apply {
                    text = context.getString(android.R.string.cancel)
                    setOnClickListener { listener.onStop() }
                }
                val params = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    } else {
                        @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
                    },
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
                ).apply { gravity = Gravity.TOP or Gravity.END }
                windowManager.addView(view, params)
                button = view
            }
        }

        override fun hide() {
            main.post {
                button?.let { windowManager.removeView(it) }
                button = null
            }
        }
    }
}
