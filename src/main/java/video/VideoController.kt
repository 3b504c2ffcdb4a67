package video

import android.util.Size

/**
 * Screen capture for mirroring. Capture callbacks get null on success, else the reason it failed.
 */
interface VideoController {
    fun setOnPermissionDeniedListener(listener: () -> Unit)

    fun setOnPermissionRequiredListener(listener: () -> Unit)

    fun setOnPermissionMaybeRequiredListener(listener: () -> Unit)

    fun setOnResolutionChangedListener(listener: () -> Unit)

    fun startCapture(callback: (String?) -> Unit)

    fun stopCapture(callback: (String?) -> Unit)

    fun interruptPendingAction()

    fun getDisplaySize(): Size
}
