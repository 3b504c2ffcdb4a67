package com.taldevo.webphone.calling.video

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * What the device allows for a call: camera and microphone access.
 */
class CallEnvironment(private val context: Context) {
    fun hasCameraPermission(): Boolean = isGranted(Manifest.permission.CAMERA)

    fun hasMicPermission(): Boolean = isGranted(Manifest.permission.RECORD_AUDIO)

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
