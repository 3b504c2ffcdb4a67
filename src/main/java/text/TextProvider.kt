package text

import android.content.Context

/**
 * A text that is turned into a string only when a Context is at hand.
 */
interface TextProvider {
    fun resolve(context: Context): String
}
