/*
 * Lets a TextView highlight a StyledClickableSpan while a finger is on it, and hands the touch on
 * only when the gesture ends with that span still active. A touch-down looks up the span under the
 * finger, marks it selected and selects its text. Moving off the span clears both. Any other
 * action, including up and cancel, clears them and passes the event to LinkMovementMethod only if
 * a span is still active.
 */
package com.taldevo.webphone.boarding.view

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView
import com.taldevo.webphone.utils.StyledClickableSpan

class LinkTouchMovementMethod : LinkMovementMethod() {
    private var activeSpan: StyledClickableSpan? = null

    private fun isOffsetInSpan(off: Int, text: Spannable, span: Any): Boolean {
        val spanStart = text.getSpanStart(span)
        val spanEnd = text.getSpanEnd(span)
        // Both ends are inclusive, so the offset just past the span's last character still counts
        // as inside it.
        return off in spanStart..spanEnd
    }

    /**
     * Converts view coordinates to layout coordinates by subtracting the padding and adding the
     * scroll, then maps them to a line and a character offset. Only the first span found at that
     * offset is considered.
     */
    private fun findClickableSpan(tv: TextView, buffer: Spannable, event: MotionEvent): StyledClickableSpan? {
        val x = event.x.toInt() - tv.totalPaddingLeft + tv.scrollX
        val y = event.y.toInt() - tv.totalPaddingTop + tv.scrollY

        val layout = tv.layout
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())

        val links = buffer.getSpans(off, off, StyledClickableSpan::class.java)
        if (links.isEmpty() || !isOffsetInSpan(off, buffer, links[0])) {
            return null
        }

        return links[0]
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                activeSpan = findClickableSpan(widget, buffer, event)
                activeSpan?.let {
                    it.setSelected(true)
                    // Mark the text as selected.
                    Selection.setSelection(
                        buffer,
                        buffer.getSpanStart(activeSpan),
                        buffer.getSpanEnd(activeSpan)
                    )
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val curSpan = findClickableSpan(widget, buffer, event)
                if (activeSpan != null && curSpan != activeSpan) {
                    activeSpan?.setSelected(false)
                    activeSpan = null
                    Selection.removeSelection(buffer)
                }
            }

            else -> {
                activeSpan?.let {
                    it.setSelected(false)
                    super.onTouchEvent(widget, buffer, event)
                }
                activeSpan = null
                Selection.removeSelection(buffer)
            }
        }
        return true
    }
}
