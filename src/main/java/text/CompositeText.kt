/*
 * Builds a string from a format resource whose arguments are themselves text providers, each
 * resolved first with the same context.
 */
package text

import android.content.Context

class CompositeText(private val textRes: Int, private vararg val textResArgs: TextProvider) :
    TextProvider {
    override fun resolve(context: Context): String {
        val resolverTexts = textResArgs.map {
            it.resolve(context)
        }
        return context.getString(textRes, *resolverTexts.toTypedArray())
    }
}
