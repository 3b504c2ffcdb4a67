/*
 * Makes an EditText one cell in a row of single-character fields, such as a code entry. Its
 * filters force upper case. onTextChanged cuts the content down to the character just typed, and a
 * space clears the field. afterTextChanged moves focus forward once text is present, or back when
 * an edit leaves an empty field empty. wasEmpty is set in beforeTextChanged and read in
 * afterTextChanged, so the two callbacks must run in that order for each edit.
 */
package com.taldevo.webphone.utils

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText

class SingleCharInputWatcher(
    private val editText: EditText,
    private val nextEditText: EditText?,
    private val previousEditText: EditText?
) : TextWatcher {

    init {
        val originalFilters = editText.filters
        // AllCaps is added to the existing filters instead of replacing them, so length or other
        // filters already on the field still apply.
        val filters = originalFilters + InputFilter.AllCaps()
        editText.filters = filters
    }

    /**
     * True when the field was empty before the current edit; afterTextChanged resets it once text
     * is present.
     */
    var wasEmpty: Boolean = false

    /**
     * Does nothing unless the content is longer than one character; the replacing setText runs
     * this watcher again, and that pass sees a single character.
     */
    private fun setSingleCharacter(s: CharSequence?, selectionIndex: Int) {
        if (s != null && s.length > 1) {
            // The index points at the character just typed; "AB" with the cursor at 2 keeps "B".
            // A negative index falls back to 1.
            val cursorStart = if (selectionIndex >= 0) selectionIndex else 1
            when (val nextChar = s[cursorStart].toString()) {
                " " -> {
                    editText.setText("")
                }
                else -> {
                    editText.setText(nextChar)
                    // Places the cursor after the kept character so the next keystroke lands at
                    // index 1.
                    editText.setSelection(1)
                }
            }
        }
    }

    /**
     * An empty field keeps focus; the last field in the row hides the keyboard instead of moving
     * on.
     */
    private fun moveFocusToNext(text: String) {
        if (text.isEmpty()) return

        if (nextEditText == null) {
            ViewUtils.toggleKeyboard(false, editText)
        } else {
            nextEditText.requestFocus()
            // Puts the cursor at the end of the neighbouring field's text.
            nextEditText.setSelection(nextEditText.length())
        }
    }

    /**
     * The first field in the row has no previous field, so going back just hides the keyboard.
     */
    private fun moveFocusToPrevious() {
        if (previousEditText == null) {
            ViewUtils.toggleKeyboard(false, editText)
        } else {
            previousEditText.requestFocus()
            previousEditText.setSelection(previousEditText.length())
        }
    }

    override fun afterTextChanged(s: Editable) {
        // Going back needs an edit that starts and ends with an empty field; deleting the only
        // character starts non-empty and so keeps focus.
        if (wasEmpty && s.toString().isEmpty()) {
            moveFocusToPrevious()
        } else {
            moveFocusToNext(s.toString())
            wasEmpty = false
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (s.isNullOrEmpty()) {
            wasEmpty = true
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // selectionStart minus one is the index of the character just before the cursor.
        setSingleCharacter(s, editText.selectionStart - 1)
    }
}
