/*
 * Tracks which way the capturer faces and switches it between the front and back cameras found
 * through the enumerator. toggleFacing and setFacing both lead to one switchCamera call, and a
 * capture request is passed straight to the capturer.
 */
package com.taldevo.webrtc.camera

import android.media.ImageReader
import org.webrtc.Camera2Capturer
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraVideoCapturer

class CameraLens(
    private var frontFacing: Boolean,
    private val capturer: Camera2Capturer,
    private val enumerator: Camera2Enumerator
) {
    companion object {
        /**
         * Returns the first device name in enumeration order whose facing matches, or null when
         * none does.
         */
        fun findDeviceName(enumerator: Camera2Enumerator, frontFacing: Boolean): String? {
            for (deviceName in enumerator.deviceNames) {
                if (frontFacing == enumerator.isFrontFacing(deviceName)) {
                    return deviceName
                }
            }
            return null
        }
    }

    fun capture(imageListener: ImageReader.OnImageAvailableListener) {
        capturer.capture(imageListener)
    }

    /**
     * Switch between the captures - front and back
     */
    fun toggleFacing(done: () -> Unit) {
        setFacing(!frontFacing, done)
    }

    fun setFacing(isFrontFacing: Boolean, done: () -> Unit) {
        // Asking for the current facing does nothing, and done is not called.
        if (frontFacing != isFrontFacing) {
            // The flag flips before the switch completes and is restored if the switch fails.
            frontFacing = isFrontFacing
            capturer.switchCamera(CameraSwitchAdapter(done) { frontFacing = !isFrontFacing }, findDeviceName(enumerator, isFrontFacing))
        }
    }

    class CameraSwitchAdapter(private val done: () -> Unit, private val onError: () -> Unit) : CameraVideoCapturer.CameraSwitchHandler {
        override fun onCameraSwitchDone(isFrontCamera: Boolean) {
            done()
        }

        /**
         * done runs whether the switch succeeds or fails.
         */
        override fun onCameraSwitchError(errorDescription: String?) {
            onError()
            done()
        }
    }
}
