package com.taldevo.common.services.storage.model

/**
 * id defaults to 0 when omitted; title must always be given.
 */
class Album2(var id: Int = 0, var title: String) : MediaItem()
