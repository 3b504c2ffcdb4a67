package video

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Size
import android.view.Display
import mirroring.MirroringApi

/**
 * Captures the device screen through the session's [MirroringApi] at the display's real size,
 * and reports display size changes while capturing.
 */
class ScreenVideoController(
    private val context: Context,
    private val mirroringApi: MirroringApi,
    looper: Looper
) : VideoController {

    companion object {
        private const val FPS = 30
    }

    private val handler = Handler(looper)
    private val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    private var permissionDenied: () -> Unit = {}
    private var permissionRequired: () -> Unit = {}
    private var permissionMaybeRequired: () -> Unit = {}
    private var resolutionChanged: () -> Unit = {}

    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit

        override fun onDisplayRemoved(displayId: Int) = Unit

        override fun onDisplayChanged(displayId: Int) {
            if (displayId == Display.DEFAULT_DISPLAY) resolutionChanged()
        }
    }

    override fun setOnPermissionDeniedListener(listener: () -> Unit) {
        permissionDenied = listener
    }

    override fun setOnPermissionRequiredListener(listener: () -> Unit) {
        permissionRequired = listener
    }

    override fun setOnPermissionMaybeRequiredListener(listener: () -> Unit) {
        permissionMaybeRequired = listener
    }

    override fun setOnResolutionChangedListener(listener: () -> Unit) {
        resolutionChanged = listener
    }

    private fun metrics(): DisplayMetrics {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        displayManager.getDisplay(Display.DEFAULT_DISPLAY).getRealMetrics(metrics)
        return metrics
    }

    override fun getDisplaySize(): Size = metrics().let { Size(it.widthPixels, it.heightPixels) }

    override fun startCapture(callback: (String?) -> Unit) {
        mirroringApi.checkPermissions(
            { permissionRequired() },
            { permissionMaybeRequired() },
            { permissionDenied() }
        )
        val metrics = metrics()
        mirroringApi.setDisplaySize(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi)
        mirroringApi.startMirroring(metrics.widthPixels, metrics.heightPixels, FPS) { success, reason ->
            if (success) displayManager.registerDisplayListener(displayListener, handler)
            callback(if (success) null else reason ?: "capture failed")
        }
    }

    override fun stopCapture(callback: (String?) -> Unit) {
        displayManager.unregisterDisplayListener(displayListener)
        mirroringApi.stopMirroring { success, reason -> callback(if (success) null else reason ?: "stop failed") }
    }

    override fun interruptPendingAction() {
        mirroringApi.cancelRequest()
    }
}
