/*
 * Pairs a share item with a mutable flag marking it as loading.
 */
package com.taldevo.webphone.renriTro.view

import com.taldevo.webphone.renriTro.model.ShareItem

data class ShareItemWrapper(
    val shareItem: ShareItem,
    var isLoading: Boolean
)
