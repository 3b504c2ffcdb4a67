package com.taldevo.common.services.storage.model

/**
 * id defaults to 0 when omitted; title must always be given. The id is kept in MediaItem.
 */
class Album2(id: Int = 0, var title: String, var itemCount: Int = 0) : MediaItem() {
    init {
        this.id = id
    }
}
