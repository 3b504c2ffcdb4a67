/*
 * Builds a row of single-symbol input fields and treats them as one code entry. The init block
 * inflates a container layout and adds one item view per symbol into pinContainer. It then
 * collects the container's children as EditTexts and links each to its neighbours, after which the
 * public methods read, fill and watch all fields as a whole.
 */
package com.taldevo.webphone.utils

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.hp.quickdrop.R

class CodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val length: Int
    private val editTexts: List<EditText>

    fun getEditText(pos: Int): EditText? {
        return editTexts.getOrNull(pos)
    }

    fun isComplete(): Boolean {
        // With a length of 8 and seven filled fields, the joined text has 7 characters, so this
        // returns false.
        return getCode().length == length
    }

    fun getCode(): String {
        return editTexts.joinToString("") { it.text.toString() }
    }

    fun setChangeListener(simpleTextWatcher: TextWatcher) {
        editTexts.forEach { it.addTextChangedListener(simpleTextWatcher) }
    }

    fun setCode(code: String) {
        // A code of the wrong length leaves every field unchanged.
        if (code.length != editTexts.size) {
            return
        }
        editTexts.zip(code.toList()).forEach {
            (editText, char) -> editText.setText(char.toString())
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.code_pin_view, this)

        val a = context.theme.obtainStyledAttributes(
            attrs,
            com.taldevo.webphone.R.styleable.CodeView,
            0, 0
        )

        // Attribute index 1 gives the field count and index 0 the item layout, falling back to 8
        // and the default symbol layout.
        length = a.getInt(1, defaultLength)
        val itemLayout = a.getResourceId(0, R.layout.code_pin_symbol)

        // One input field per code symbol
        repeat(length) {
            LayoutInflater.from(context).inflate(
                itemLayout,
                findViewById<LinearLayout>(com.taldevo.webphone.R.id.pinContainer),
                true
            )
        }
        val linearLayout = findViewById<LinearLayout>(com.taldevo.webphone.R.id.pinContainer)
        // Each child of pinContainer is cast to EditText, so every view placed in the container
        // must be an EditText.
        editTexts = (0 until linearLayout.childCount).map { linearLayout.getChildAt(it) as EditText }
        for (index in editTexts.indices) {
            editTexts[index].apply {
                addTextChangedListener(SingleCharInputWatcher(
                    this,
                    getEditText(index + 1),
                    getEditText(index - 1)
                ))
                setOnKeyListener(BackspaceKeyListener())
            }
        }
    }

    companion object {
        private const val defaultLength = 8
    }
}
