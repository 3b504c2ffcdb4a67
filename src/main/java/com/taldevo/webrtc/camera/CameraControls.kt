/*
 * Groups the zoom, torch and lens controllers built for one capturer.
 */
package com.taldevo.webrtc.camera

class CameraControls(
    val zoom: ZoomController,
    val torch: TorchController,
    val lens: CameraLens
)
