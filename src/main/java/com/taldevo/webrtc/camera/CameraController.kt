/*
 * Keeps one process-wide controller that builds WebRTC Camera2 capturers and exposes zoom, torch
 * and lens controls for the most recent one. Callers first obtain the instance with a Context,
 * then call createCapturer. controls stays null until that call and is replaced on each later
 * call. The adapter forwards only the first-frame event to the caller.
 */
package com.taldevo.webrtc.camera

import android.content.Context
import android.hardware.camera2.CameraManager
import org.webrtc.Camera2Capturer
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraVideoCapturer

class CameraController private constructor(private val context: Context) {
    companion object {
        private const val WIDTH = 800
        private const val HEIGHT = 800
        private var instance: CameraController? = null

        /**
         * Double-checked locking creates the controller once, and later calls return it and ignore
         * the Context they pass.
         */
        fun getInstance(context: Context): CameraController {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = CameraController(context)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Camera controls: zoom, torch and lens, set when a capturer is created
     */
    var controls: CameraControls? = null
        private set

    private val cameraManager =
        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    private val enumerator = Camera2Enumerator(context.applicationContext)
    private var capturer: Camera2Capturer? = null
    private var cameraId: String? = null

    fun createCapturer(frontFacing: Boolean, firstFrameCallback: ((Unit) -> Unit)?): Camera2Capturer {
        // May be null when no camera matches the requested facing.
        cameraId = CameraLens.findDeviceName(enumerator, frontFacing)

        val camera = Camera2Capturer(context, cameraId, CameraEventsAdapter(firstFrameCallback), WIDTH, HEIGHT)

        val zoom = ZoomController(cameraManager, camera)
        val torch = TorchController(cameraManager, camera)
        val lens = CameraLens(frontFacing, camera, enumerator)

        // Each control wraps this same capturer, so all three act on the camera just created.
        this.controls = CameraControls(zoom, torch, lens)
        capturer = camera

        return camera
    }

    class CameraEventsAdapter(private val callback: ((Unit) -> Unit)?) : CameraVideoCapturer.CameraEventsHandler {
        override fun onCameraError(s: String) {}

        override fun onCameraDisconnected() {}

        override fun onCameraFreezed(s: String) {}

        override fun onCameraOpening(s: String) {}

        override fun onFirstFrameAvailable() {
            callback?.invoke(Unit)
        }

        override fun onCameraClosed() {}
    }
}
