/*
 * Fans each transfer update out to every registered callback in the order they were added, so one
 * handler can notify several listeners through a single TransferCallback.
 */
package com.taldevo.webphone.services.transfer.upload;

import android.net.Uri;

import com.taldevo.webphone.services.transfer.TransferKind;
import com.taldevo.webphone.services.transfer.TransferResult;

import callbacks.TransferCallback;

import java.util.ArrayList;
import java.util.List;

public class CompositeTransferCallback implements TransferCallback {
    /**
     * Duplicates are kept, so a callback added twice is called twice for each update.
     */
    private List<TransferCallback> callbacks = new ArrayList<>();

    @Override
    public void onTransferUpdated(int transactionId, String fileId, TransferResult result, Uri uri, String type
            , long bytesTransferred, long totalBytes, TransferKind actionType) {
        // An exception thrown by one callback ends the loop, so callbacks after it miss that
        // update.
        for (TransferCallback cb : callbacks) {
            cb.onTransferUpdated(transactionId, fileId, result, uri, type, bytesTransferred, totalBytes, actionType);
        }
    }

    public void addCallback(TransferCallback cb) {
        callbacks.add(cb);
    }
}
