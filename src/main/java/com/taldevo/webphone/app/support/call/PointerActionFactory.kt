package com.taldevo.webphone.app.support.call

import android.content.Context
import android.graphics.Point
import com.taldevo.webphone.app.support.SupportRemoteView

/**
 * Shows the agent's pointer on this device: a marker where the agent presses, and again where a
 * drag is released. Coordinates arrive normalized (0..1) and are scaled to the display size.
 */
class PointerActionFactory private constructor(
    private val remoteView: SupportRemoteView
) : SupportCallSession.PointerGestureListener {

    companion object {
        fun create(context: Context, remoteView: SupportRemoteView): SupportCallSession.PointerGestureListener =
            PointerActionFactory(remoteView)
    }

    private var displaySize = Point()
    private var downPoint: Point? = null

    override fun setDisplaySize(displaySize: Point) {
        this.displaySize = Point(displaySize)
    }

    override fun startGesture() {
        downPoint = null
    }

    override fun endGesture() {
        downPoint = null
    }

    override fun pointerDown(x: Double, y: Double) {
        val point = toScreen(x, y)
        downPoint = point
        remoteView.setCursorPosition(point)
    }

    /**
     * A drag shows no marker until it is released.
     */
    override fun pointerMove(x: Double, y: Double) {
    }

    override fun pointerUp(x: Double, y: Double) {
        val point = toScreen(x, y)
        if (downPoint != null && point != downPoint) {
            remoteView.setCursorPosition(point)
        }
        downPoint = null
    }

    private fun toScreen(x: Double, y: Double) = Point((x * displaySize.x).toInt(), (y * displaySize.y).toInt())
}
