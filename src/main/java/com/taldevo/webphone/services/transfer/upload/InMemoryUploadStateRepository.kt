/*
 * Holds upload sessions in a map keyed by an integer id. A lookup by item id removes the matching
 * session. setState swaps in a fresh copy of the given map, while getState returns the live map
 * itself.
 */
package com.taldevo.webphone.services.transfer.upload

/**
 * In transient memory implementation
 */
class InMemoryUploadStateRepository : UploadStateRepository {
    private var uploadMap: HashMap<Int, UploadSession> = hashMapOf()

    override fun getUpload(itemId: Int): UploadSession? {
        // Remove the upload bound to the given itemId
        val key = uploadMap.entries.find {
            // Sessions store the item id as a string, so the int is compared through toString, and
            // at most one matching entry is removed.
            it.value.itemId == itemId.toString()
        }
        return if (key != null) uploadMap.remove(key.key) else null
    }

    override fun setState(data: Map<Int, UploadSession>) {
        uploadMap = hashMapOf<Int, UploadSession>().apply {
            data.forEach { put(it.key, it.value) }
        }
    }

    override fun getState(): HashMap<Int, UploadSession> {
        return uploadMap
    }
}
