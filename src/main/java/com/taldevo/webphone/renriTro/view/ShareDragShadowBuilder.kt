/*
 * Builds a drag shadow at SHADOW_SCALE of the source view's size by shrinking the canvas before
 * the view draws itself into it.
 */
package com.taldevo.webphone.renriTro.view

import android.graphics.Canvas
import android.graphics.Point
import android.view.View

class ShareDragShadowBuilder(view: View) : View.DragShadowBuilder(view) {
    companion object {
        const val SHADOW_SCALE = 0.5f
    }

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        val scaleWidth = (view.width * SHADOW_SCALE).toInt()
        val scaleHeight = (view.height * SHADOW_SCALE).toInt()
        outShadowSize.set(scaleWidth, scaleHeight)
        // The touch point equals the shadow size, which puts the finger at the shadow's
        // bottom-right corner; a 400x200 view gives a 200x100 shadow touched at (200, 100).
        outShadowTouchPoint.set(scaleWidth, scaleHeight)
    }

    override fun onDrawShadow(canvas: Canvas) {
        canvas.scale(SHADOW_SCALE, SHADOW_SCALE)

        view.draw(canvas)
    }
}
