/*
 * Declares permission requests whose outcome arrives through a Boolean callback.
 */
package app.permissions.request

interface PermissionRequester {
    fun requestPermissions(permissions: List<String>, result: (Boolean) -> Unit)

    fun cancelRequest() { }

    /**
     * The default body never calls result, so callers get no answer unless an implementer
     * overrides it.
     */
    fun requestConfirmation(enabled: Boolean, result: (Boolean) -> Unit) { }
}
