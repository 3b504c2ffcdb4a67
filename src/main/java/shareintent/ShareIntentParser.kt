package shareintent

import android.content.Context
import android.content.Intent
import app.intent.IntentParser
import com.taldevo.webphone.renriTro.logic.ShareItemFactory
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.utils.IntentUriReader

/**
 * Turns the URIs a picker result intent carries into share items; URIs the factory can't build
 * an item for are skipped.
 */
class ShareIntentParser(
    private val context: Context,
    private val shareItemFactory: ShareItemFactory,
    private val uriReader: IntentUriReader
) : IntentParser<List<ShareItem>> {
    override fun parse(intent: Intent): List<ShareItem> =
        uriReader.getUris(intent).mapNotNull { shareItemFactory.createShareItemFromUri(context, it) }
}
