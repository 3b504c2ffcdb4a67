/*
 * Applies digital zoom by cropping the sensor's active array around its center. Zoom is clamped
 * between 1 and the camera's reported maximum, which falls back to 1 when characteristics are
 * missing.
 */
package com.taldevo.webrtc.camera

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import org.webrtc.Camera2Capturer
import kotlin.math.roundToInt

/**
 * Zoom in and out: initial zoom is MIN_ZOOM = 1
 */
class ZoomController(private val cameraManager: CameraManager, private val capturer: Camera2Capturer) {
    companion object {
        const val MIN_ZOOM = 1f
        const val ZOOM_STEP = 0.1f
    }

    private var zoom: Float = 1f
    private val baseZoom: Float = MIN_ZOOM

    private fun getCharacteristics(): CameraCharacteristics? {
        return cameraManager.getCameraCharacteristics(capturer.cameraId)
    }

    fun getZoom(): Float = zoom

    fun getMaxZoom(): Float = getCharacteristics()?.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) ?: 1f

    fun getBaseZoom(): Float = baseZoom

    fun isZoomSupported(): Boolean = getMaxZoom() > MIN_ZOOM

    fun setZoom(newZoom: Float) {
        val maxZoom = getMaxZoom()
        zoom = newZoom.coerceIn(MIN_ZOOM, maxZoom)

        // This is the margin fraction per side: zoom 2 gives 0.25, so a 4000x3000 array crops to
        // (1000,750,3000,2250), half its width and height.
        val size = ((zoom - 1f) / (2 * zoom))
        // Without an active array size the new zoom is still stored, but no crop is sent.
        val rect = getCharacteristics()?.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) ?: return
        val cropRegion = Rect(
            (rect.width() * size).roundToInt(),
            (rect.height() * size).roundToInt(),
            (rect.width() * (1f - size)).roundToInt(),
            (rect.height() * (1f - size)).roundToInt()
        )
        capturer.setCropRegion(cropRegion)
    }

    fun getZoomStep(): Float {
        return ZOOM_STEP
    }
}
