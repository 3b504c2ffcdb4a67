/*
 * Fans one download status out to every registered DownloadStatusCallback, in the order they were
 * added. A callback added twice is called twice, and with none registered a status is dropped.
 */
package com.taldevo.webphone.services.transfer.download;

import com.taldevo.webphone.services.transfer.TransferResult;

import java.util.ArrayList;
import java.util.List;

import callbacks.DownloadStatusCallback;

public class DownloadCallbacks implements DownloadStatusCallback {
    private List<DownloadStatusCallback> callbacks = new ArrayList<>();

    @Override
    public void onStatus(int transactionId, String itemId, TransferResult status) {
        for (DownloadStatusCallback callback : callbacks) {
            callback.onStatus(transactionId, itemId, status);
        }
    }

    public void addCallback(DownloadStatusCallback cb) {
        callbacks.add(cb);
    }
}
