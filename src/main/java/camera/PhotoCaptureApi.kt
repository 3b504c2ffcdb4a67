package camera

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Takes a photo through the camera app and publishes it to the gallery afterwards.
 */
interface PhotoCaptureApi {
    fun getPhotoUri(): Uri?

    fun publishPendingPhoto()

    fun createCaptureIntent(context: Context): Intent

    fun clearPhotoUri()
}
