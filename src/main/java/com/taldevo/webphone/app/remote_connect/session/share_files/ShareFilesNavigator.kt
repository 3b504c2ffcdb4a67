/*
 * Navigation contract for share-files pages, used to switch pages, pick files, go back, and act on
 * items.
 */
package com.taldevo.webphone.app.remote_connect.session.share_files

import com.taldevo.webphone.renriTro.model.ShareItem

interface ShareFilesNavigator {
    enum class Page { DRAFT, SEND }

    fun showPage(page: Page)

    fun pickFiles(callback: (List<ShareItem>) -> Unit)

    /**
     * By default this does nothing; the activity overrides it to behave like a back press.
     */
    fun goBack() { }

    fun performItemAction(shareItem: ShareItem)
}
