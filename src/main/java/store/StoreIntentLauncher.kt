package store

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.taldevo.log.Logger

/**
 * Opens the app's store page; the context need not be an activity.
 */
class StoreIntentLauncher(private val context: Context, private val storeResolver: StoreResolver) {

    fun launch() {
        val intent = storeResolver.getStoreIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.warn(TAG, "no activity to open the store", e)
        }
    }

    companion object {
        private const val TAG = "StoreIntentLauncher"
    }
}
