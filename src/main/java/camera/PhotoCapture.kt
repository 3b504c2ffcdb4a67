/*
 * Builds a camera capture intent that saves into a newly created file and remembers that file's
 * uri. The remembered uri can later be published as a photo, read, or cleared.
 */
package camera

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.taldevo.common.services.storage.files.FilePublisher
import com.taldevo.common.services.storage.model.MediaType2
import com.taldevo.utils.ImageCaptureFile

class PhotoCapture(private val mMediaFilePublisher: FilePublisher) : PhotoCaptureApi {
    private var photoUri: Uri? = null

    private fun publishPhoto(uri: Uri) {
        mMediaFilePublisher.publishFile(uri, MediaType2.PHOTO, null)
    }

    override fun getPhotoUri(): Uri? {
        return photoUri
    }

    override fun publishPendingPhoto() {
        photoUri?.let {
            publishPhoto(it)
        }
    }

    override fun createCaptureIntent(context: Context): Intent {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no camera activity exists or no file uri is made, the intent is returned without an
        // output uri and the stored uri stays as it was.
        if (intent.resolveActivity(context.packageManager) != null) {
            ImageCaptureFile(context).uri?.let {
                photoUri = it
                intent.putExtra(MediaStore.EXTRA_OUTPUT, it)
            }
        }
        return intent
    }

    override fun clearPhotoUri() {
        photoUri = null
    }
}
