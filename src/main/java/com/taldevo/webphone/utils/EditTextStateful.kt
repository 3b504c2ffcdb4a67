/*
 * Switches an edit text's background between two drawables depending on whether it holds text. The
 * init block reads both drawables from styled attributes. Only when both exist does it set the
 * starting background and register a watcher that swaps it after every change.
 */
package com.taldevo.webphone.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import com.taldevo.webphone.R

class EditTextStateful @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    androidx.appcompat.widget.AppCompatEditText(context, attrs) {

    private val emptyDrawable: Drawable?
    private val filledDrawable: Drawable?

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.EditTextStateful,
            0, 0
        )

        emptyDrawable = a.getDrawable(0)
        filledDrawable = a.getDrawable(1)

        if (emptyDrawable != null && filledDrawable != null) {
            initEmptyState()
        }
    }

    private fun updateBackground(isEmpty: Boolean) {
        background = if (isEmpty) emptyDrawable else filledDrawable
    }

    private fun initEmptyState() {
        updateBackground(text?.isEmpty() ?: true)
        addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // Reads the view's own text rather than the callback argument, and whitespace-only
                // content counts as empty, so "  " shows emptyDrawable.
                updateBackground(this@EditTextStateful.text.isNullOrBlank())
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }
}
