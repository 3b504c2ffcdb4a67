/*
 * Picks a content URI for a transfer request by its kind, handing Feed and Media requests to their
 * own TransferFileUris providers. A request with no kind yields null. Share and Default kinds
 * throw a RuntimeException, so callers must not route those kinds here.
 */
package com.taldevo.webphone.applicationServices.transfer

import android.net.Uri
import com.taldevo.webphone.services.transfer.TransferKind
import com.taldevo.webphone.services.transfer.TransferRequest

class TransferUriResolver(
    private val feedUriProvider: TransferFileUris,
    private val mediaUriProvider: TransferFileUris
) : ContentUriProvider() {
    override fun resolveUri(request: TransferRequest): Uri? {
        // The elvis returns null from the function before the when runs, so a null transferType
        // never reaches the branches.
        return when (request.transferType ?: return null) {
            TransferKind.Feed -> {
                feedUriProvider.resolveUri(request)
            }
            TransferKind.Media -> {
                mediaUriProvider.resolveUri(request)
            }
            TransferKind.Share -> {
                throw RuntimeException("TransferType.Share not supported")
            }
            TransferKind.Default -> {
                throw RuntimeException("TransferType.Unknown not supported")
            }
        }
    }
}
