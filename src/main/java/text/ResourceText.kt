/*
 * Text provider for one string resource, looked up when resolved, not when built.
 */
package text

import android.content.Context
import androidx.annotation.StringRes

class ResourceText(@StringRes private val textRes: Int) : TextProvider {
    override fun resolve(context: Context): String {
        return context.getString(textRes)
    }
}
