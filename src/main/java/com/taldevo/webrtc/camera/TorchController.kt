package com.taldevo.webrtc.camera

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import org.webrtc.Camera2Capturer

/**
 * Torch (aka "flash") on / off - in Android it is called flash, but works as torch if flash mode set to Torch.
 */
class TorchController(private val cameraManager: CameraManager, private val capturer: Camera2Capturer) {
    /**
     * Characteristics are read again on every call, using the capturer's camera id at that moment.
     */
    private fun getCharacteristics(): CameraCharacteristics? {
        return cameraManager.getCameraCharacteristics(capturer.cameraId)
    }

    fun hasFlash(): Boolean {
        // Missing characteristics or a missing key read as no flash.
        return getCharacteristics()?.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false
    }

    fun setTorch(torchOn: Boolean) {
        capturer.setFlashMode(if (torchOn) CaptureRequest.FLASH_MODE_TORCH else CaptureRequest.FLASH_MODE_OFF)
    }
}
