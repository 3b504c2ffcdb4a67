/*
 * Implements every permission callback as a no-op, for callers that must supply
 * PermissionCallbacks but want toggles, results and tracking ignored.
 */
package app.permissions

import com.taldevo.webphone.app.analytics.PermissionCallbacks

class EmptyPermissionListener : PermissionCallbacks {
    override fun onToggled(enabled: Boolean) {
    }

    override fun onDialogResult(result: Boolean) {
    }

    override fun onRequestPermissionsResult(
        permissions: Array<String>,
        results: IntArray
    ) {
    }

    override fun trackEvent(method: PermissionCallbacks.PromptType) {
    }
}
