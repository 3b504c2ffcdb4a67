/*
 * Handles text transfer callbacks against the shared share-item list. Received text becomes a new
 * PC-sourced TEXT item in IDLE at progress 0. A transfer notification is shown only when the
 * repository has no listener. A download request parses its id as an integer and, if that item
 * exists, resets its status to IDLE at 0; unknown ids are ignored.
 */
package com.taldevo.webphone.applicationServices.transfer;

import com.taldevo.log.Logger;
import com.taldevo.webphone.renriTro.data.ShareItemRepository;
import com.taldevo.webphone.renriTro.model.ShareItem;

public class TextTransferHandler implements TextTransferCallback {

    private ShareItemRepository shareItemRepository;
    private TransferNotifier transferNotification;
    private static final String LOG_TAG = "f";

    public TextTransferHandler(ShareItemRepository shareItemRepository,
                               TransferNotifier transferNotification) {
        this.shareItemRepository = shareItemRepository;
        this.transferNotification = transferNotification;
    }

    @Override
    public void onTextReceived(String text) {
        Logger.info(LOG_TAG, "onUploadStarted");

        // The received text itself is stored as the item's content.
        ShareItem shareItem = new ShareItem(ShareItem.ItemType.TEXT, ShareItem.Source.PC, text);
        shareItem.setStatus(new ShareItem.ShareStatus(ShareItem.ShareStatus.State.IDLE, 0));
        shareItemRepository.addItem(shareItem);

        if (!shareItemRepository.hasListener()) {
            transferNotification.showTransferNotification();
        }
    }

    @Override
    public void onDownloadRequested(String id) {
        Logger.info(LOG_TAG, "onDownload");

        ShareItem.ShareStatus status;
        // A non-numeric id throws NumberFormatException out of this callback.
        int itemId = Integer.parseInt(id);
        ShareItem shareItem = shareItemRepository.findItemById(itemId);
        if (shareItem == null) {
            return;
        }
        status = new ShareItem.ShareStatus(ShareItem.ShareStatus.State.IDLE, 0);
        int index = shareItemRepository.indexOfItemId(itemId);
        shareItemRepository.updateStatus(index, status);
    }
}
