/*
 * Resolves the source uri of a transfer from the stored ShareItem whose id the request carries,
 * and inherits the thumbnail lookup of ContentUriProvider. A missing item, or one whose download
 * timed out, raises FileTransferException. Otherwise the item's content string is parsed as the
 * uri.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.net.Uri;

import com.taldevo.webphone.services.transfer.TransferRequest;
import com.taldevo.webphone.renriTro.data.ShareItemRepository;
import com.taldevo.webphone.renriTro.model.ShareItem;

public class ShareItemUriProvider extends ContentUriProvider {

    private ShareItemRepository shareItemRepository;

    public ShareItemUriProvider(ShareItemRepository shareItemRepository) {
        this.shareItemRepository = shareItemRepository;
    }

    @Override
    public Uri resolveUri(TransferRequest request) throws FileTransferException {
        ShareItem feedItem = shareItemRepository.findItemById(request.getItemId());
        if (feedItem == null || feedItem.isDownloadTimedOut()) {
            throw new FileTransferException("ShareItem not found for id: " + request.getItemId());
        }
        return Uri.parse(feedItem.getContent());
    }

}
