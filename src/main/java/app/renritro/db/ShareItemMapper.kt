/*
 * Converts between the stored ShareItemEntity row and the ShareItem model, and copies an entity
 * with new content and file path.
 */
package app.renritro.db

import com.taldevo.webphone.renriTro.model.ShareItem

fun ShareItemEntity.toShareItemModel(): ShareItem {
    return ShareItem(this)
}

fun ShareItem.toShareItemEntity(): ShareItemEntity {
    // The arguments bind by position to the constructor, so createdAt fills the timestamp column;
    // a null extraData leaves filePath null.
    return ShareItemEntity(
        localId,
        type,
        source,
        content,
        status.state,
        createdAt,
        timestamp,
        lastManualRetry,
        remotePcId,
        extraData?.filePath
    )
}

fun ShareItemEntity.withContentAndFilePath(content: String, filePath: String): ShareItemEntity = this.copy(
    content = content,
    filePath = filePath
)
