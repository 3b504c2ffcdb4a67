package com.taldevo.webphone.utils

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

/**
 * Backspace in an empty field changes no text, so no TextWatcher hears it. Setting the empty
 * text again lets SingleCharInputWatcher see "empty before and after" and move focus back.
 */
class BackspaceKeyListener : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN &&
            v is EditText && v.text.isEmpty()
        ) {
            v.setText("")
            return true
        }
        return false
    }
}
