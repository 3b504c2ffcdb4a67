/*
 * Clickable text span whose color switches between two values according to a selected flag, with
 * an optional underline and typeface.
 */
package com.taldevo.webphone.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class StyledClickableSpan(
    private val normalColor: Int,
    private val selectedColor: Int,
    private val underlined: Boolean = true,
    private val typeface: Typeface? = null
) : ClickableSpan() {

    private var selected = false

    /**
     * Only stores the flag; the new color shows up the next time updateDrawState runs.
     */
    fun setSelected(isSelected: Boolean) {
        selected = isSelected
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = if (selected) selectedColor else normalColor
        ds.isUnderlineText = underlined
        typeface?.let {
            ds.typeface = it
        }
    }
}
