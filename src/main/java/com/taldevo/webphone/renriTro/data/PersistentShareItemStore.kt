/*
 * Persists share items through a DAO and exposes them as ShareItem models through the FeedStore
 * interface. One instance is built by create(), and building it starts a background cleanup that
 * deletes entities failing the pending, path or expiry checks. getItems runs on the caller's
 * thread. It filters the most recent maxItems entities with those same checks and resolves items
 * outside external media before mapping them. Writes go through launchInDefault, so they return
 * before the DAO call finishes, and this class does not order them against later reads.
 */
package com.taldevo.webphone.renriTro.data

import app.renritro.db.ShareItemEntity
import app.renritro.db.toShareItemEntity
import app.renritro.db.toShareItemModel
import com.taldevo.log.Logger
import com.taldevo.webphone.services.transfer.metrics.TransferSpeedTracker
import com.taldevo.webphone.renriTro.data.persistance.PersistenceConfig
import com.taldevo.webphone.renriTro.data.persistance.dao.ShareItemDao
import com.taldevo.webphone.renriTro.logic.FeedExpirationConfig
import com.taldevo.webphone.renriTro.logic.ShareFileHelper
import com.taldevo.webphone.renriTro.logic.analytics.RenriTroReporter
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.renriTro.model.ShareItem.ItemType
import com.taldevo.webphone.renriTro.model.ShareItem.ShareStatus
import com.taldevo.webphone.renriTro.model.ShareItem.ShareStatus.State
import com.taldevo.webphone.utils.launchInDefault

class PersistentShareItemStore private constructor(
    private val shareItemDao: ShareItemDao,
    private val persistenceConfig: PersistenceConfig,
    private val shareItemUtils: ShareFileHelper,
    private val expirationConfig: FeedExpirationConfig,
    private val renriTroAnalyticsReporter: RenriTroReporter
) : FeedStore {
    companion object {
        private const val TAG = "PersistentShareItemStore"

        /**
         * Holds the single store. It is read once without a lock and read again inside
         * synchronized, so that concurrent first calls build only one instance.
         */
        private var instance: PersistentShareItemStore? = null

        /**
         * Creates Singleton instance
         */
        fun create(
            shareItemDao: ShareItemDao,
            persistenceConfig: PersistenceConfig,
            shareItemUtils: ShareFileHelper,
            expirationConfig: FeedExpirationConfig,
            renriTroAnalyticsReporter: RenriTroReporter
        ): PersistentShareItemStore {
            // Once an instance exists, later calls return it and ignore their arguments.
            return instance ?: synchronized(this) {
                instance ?: PersistentShareItemStore(
                    shareItemDao,
                    persistenceConfig,
                    shareItemUtils,
                    expirationConfig,
                    renriTroAnalyticsReporter
                ).also { instance = it }
            }
        }
    }

    init {
        // Runs on every construction, and because cleanupShareItems launches its work, the
        // constructor returns before any deletion happens.
        cleanupShareItems()
    }

    private fun cleanupShareItems() {
        launchInDefault {
            // delete items that are not pending, whose path is not valid or that are expired
            val brokenItems = shareItemDao.getRecentItems(persistenceConfig.maxItems).filter {
                // Only the most recent maxItems entities are examined, and one failing check is
                // enough to delete an entity. For example, an IDLE item whose path is valid and
                // which has not expired is kept, while any state other than PENDING,
                // PENDING_CONNECTION or IDLE is deleted.
                !isPending(it) || !isPathValid(it) || isItemExpired(it)
            }

            Logger.log(TAG, "Deleted share items with broken path or is expired. Count:${brokenItems.size}")
            shareItemDao.deleteByIds(brokenItems.map { it.id })
            // The analytics event fires at most once per cleanup, and only if at least one deleted
            // entity was expired.
            if (brokenItems.any {
                    isItemExpired(it)
                }) {
                renriTroAnalyticsReporter.onExpiredItemsRemoved()
            }

            // delete old download dir
            Logger.log(TAG, "Legacy dir delete: ${shareItemUtils.deleteLegacyDir()}")
        }
    }

    /**
     * Entities outside external media, except FILE_GENERIC ones, go to prepareForSharing. A
     * non-null result is written back and returned; otherwise the original is returned, so a read
     * through getItems can also update the database.
     */
    private fun resolveShareItem(item: ShareItemEntity): ShareItemEntity {
        if (shareItemUtils.isOutsideExternalMedia(item) && !(item.type == ItemType.FILE_GENERIC)) {
            val preparedItem = shareItemUtils.prepareForSharing(item)
            if (null != preparedItem) {
                shareItemDao.update(preparedItem) // update database
                return preparedItem
            }
        }
        return item
    }

    private fun isItemExpired(item: ShareItemEntity): Boolean {
        var isExpired = false
        if (expirationConfig.isExpirationEnabled) {
            // For example, with timestamp 1000 and expirationMillis 500, a pending item expires
            // once the current time passes 1500. When expiration is disabled the result is always
            // false.
            val expirationTime = item.timestamp + expirationConfig.expirationMillis
            val isPending = item.state == ShareStatus.State.PENDING || item.state == ShareStatus.State.PENDING_CONNECTION
            if (isPending && System.currentTimeMillis() > expirationTime) {
                isExpired = true
            }
            Logger.log(TAG,
                "isItemExpired $isExpired ${item.id} send: expired:${item.timestamp} current:${System.currentTimeMillis()}}")
        }
        return isExpired
    }

    /**
     * For file types the result is whatever shareItemUtils.deleteSharedFile returns. Non-file
     * types and a null type count as valid.
     */
    private fun isPathValid(item: ShareItemEntity): Boolean =
        item.type?.let { type ->
            if (type.isFile()) {
                shareItemUtils.deleteSharedFile(item)
            } else {
                true
            }
        } ?: true

    /**
     * IDLE counts as pending here, but isItemExpired treats only PENDING and PENDING_CONNECTION as
     * able to expire.
     */
    private fun isPending(item: ShareItemEntity): Boolean =
        item.state == State.PENDING_CONNECTION || item.state == State.PENDING || item.state == State.IDLE

    override fun updateTime(id: Int, time: Long) {
        launchInDefault {
            this@PersistentShareItemStore.shareItemDao.updateLastAutoRetry(id, time)
        }
    }

    /**
     * The time value is written through updateLastManualRetry.
     */
    override fun updateSize(id: Int, time: Long) {
        launchInDefault {
            this@PersistentShareItemStore.shareItemDao.updateLastManualRetry(id, time)
        }
    }

    override fun clear() {
        launchInDefault {
            Logger.log(TAG, "Clear database.")
            shareItemDao.deleteAll()
        }
    }

    override fun removeItem(item: ShareItem) {
        launchInDefault {
            Logger.log(TAG, "Delete share item. Id=${item.localId}")
            shareItemDao.delete(item.toShareItemEntity())
        }
    }

    /**
     * Runs synchronously and calls the DAO directly, so the caller's thread blocks on the query
     * and on any update made by resolveShareItem.
     */
    override fun getItems(): List<ShareItem> =
        shareItemDao
            .getRecentItems(persistenceConfig.maxItems)
            .filter { isPending(it) && isPathValid(it) && !isItemExpired(it) }
            .map { resolveShareItem(it) }
            .map({
                it.toShareItemModel()
            })

    override fun removeAt(id: Int) {
        launchInDefault {
            // id is used as a position in the recent list, not as the entity id. A position out of
            // range does nothing.
            shareItemDao.getRecentItems(persistenceConfig.maxItems).getOrNull(id)?.let { shareItemDao.delete(it) }
        }
    }

    override fun setItems(items: List<ShareItem>) {
        launchInDefault {
            Logger.log(TAG, "Add share items. Amount:${items.size}")
            items.forEach {
                shareItemDao.insertOrReplace(it.toShareItemEntity())
            }
        }
    }

    override fun setMetrics(id: Int, metrics: TransferSpeedTracker.TransferSpeedSnapshot?) {
        // Transfer metrics are not stored.
    }

    override fun addItem(item: ShareItem) {
        launchInDefault {
            Logger.log(TAG, "Add share item. Id=${item.localId}")
            shareItemDao.insertOrReplace(item.toShareItemEntity())
            // After the insert, everything but the latest maxItems rows is deleted.
            shareItemDao.deleteAllExceptLatest(persistenceConfig.maxItems)
        }
    }

    override fun replaceItem(id: Int, item: ShareItem) {
        // id is ignored. The item is inserted or replaced under its own entity key.
        addItem(item)
    }

    override fun updateItem(id: Int, status: ShareStatus?) {
        // A null status returns without launching anything. Otherwise only the state of the entity
        // at position id in the recent list is replaced.
        status ?: return
        launchInDefault {
            shareItemDao.getRecentItems(persistenceConfig.maxItems).getOrNull(id)?.let { shareItemDao.update(it.copy(state = status.state)) }
        }
    }
}
