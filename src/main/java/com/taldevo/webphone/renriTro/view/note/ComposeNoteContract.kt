/*
 * Describes how to open ComposeNoteActivity for a result and how to read the note text back from
 * its result intent.
 */
package com.taldevo.webphone.renriTro.view.note

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ComposeNoteContract : ActivityResultContract<Unit, String?>() {
    override fun createIntent(context: Context, input: Unit?): Intent {
        return Intent(context, ComposeNoteActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // The result code is not checked, so a missing intent and a missing extra both yield null.
        intent ?: return null
        return intent.getStringExtra("com.taldevo.webphone.renriTro.view.note.EXTRA_TEXT")
    }
}
