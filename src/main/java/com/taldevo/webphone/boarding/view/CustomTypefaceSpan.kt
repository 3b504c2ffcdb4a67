/*
 * Forces a given Typeface onto text both when it is measured and when it is drawn, so the width
 * used in layout matches the glyphs painted. The family name is only passed to the superclass.
 */
package com.taldevo.webphone.boarding.view

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(private val typeface: Typeface?, family: String? = null) : TypefaceSpan(family) {

    private fun applyTypeface(paint: Paint, typeface: Typeface?) {
        paint.typeface = typeface
    }

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }
}
