/*
 * Button whose label is painted with a linear gradient shader instead of a flat color, with one
 * gradient for the normal state and one for the pressed state. Both gradients are built once in
 * the constructor from four styled colors. drawableStateChanged then swaps the paint's shader
 * whenever the pressed state flips. A view lookup cache sits alongside and plays no part in
 * drawing.
 */
package com.taldevo.webphone.utils

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.hp.quickdrop.R

class ButtonGradientText(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    constructor(context: Context) : this(context, null)

    private val normalGradient: LinearGradient
    private val pressedGradient: LinearGradient

    init {
        // Any color the layout does not set falls back to the same main button text color, so an
        // unstyled button draws a single-color gradient.
        val array = context.theme.obtainStyledAttributes(
            attrs,
            com.taldevo.webphone.R.styleable.ButtonGradientText, 0, 0
        )
        val normalStartColor = array.getColor(
            2,
            ContextCompat.getColor(context, R.color.main_button_text_color)
        )
        val normalEndColor = array.getColor(
            0,
            ContextCompat.getColor(context, R.color.main_button_text_color)
        )
        val pressedStartColor = array.getColor(
            3,
            ContextCompat.getColor(context, R.color.main_button_text_color)
        )
        val pressedEndColor = array.getColor(
            1,
            ContextCompat.getColor(context, R.color.main_button_text_color)
        )

        // set the text shader to linear gradient
        normalGradient = LinearGradient(
            180f, 0f, 0f, height.toFloat(),
            normalEndColor, normalStartColor, Shader.TileMode.CLAMP
        )
        pressedGradient = LinearGradient(
            180f, 0f, 0f, height.toFloat(),
            pressedStartColor, pressedEndColor, Shader.TileMode.CLAMP
        )
    }

    /**
     * Runs on every drawable state change; only the shader reference is swapped, and the two
     * gradients are reused.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        if (isPressed) {
            paint.shader = pressedGradient
        } else {
            paint.shader = normalGradient
        }
    }

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedViewById(viewId: Int): View? =
        viewCache.get(viewId) ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
}
