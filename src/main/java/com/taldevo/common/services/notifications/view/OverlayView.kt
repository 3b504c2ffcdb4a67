package com.taldevo.common.services.notifications.view

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * A 1x1 transparent overlay window. While the app shows an overlay window it may start activities
 * from the background, so onShown runs once the window is attached, and the overlay is then removed.
 */
class OverlayView(context: Context, private val onShown: () -> Unit) : View(context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    fun show() {
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        val params = WindowManager.LayoutParams(
            1, 1, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSPARENT
        )
        windowManager.addView(this, params)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onShown()
        post { windowManager.removeView(this) }
    }
}
