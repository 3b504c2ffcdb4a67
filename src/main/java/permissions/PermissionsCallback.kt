package permissions

/**
 * Implemented by the activity that can show the system permission prompts for a PermissionsProvider.
 */
interface PermissionsCallback {
    fun requestPermissions3(permissions: List<String>, result: (Boolean) -> Unit)

    fun requestOverlayPermission(result: () -> Unit)
}
