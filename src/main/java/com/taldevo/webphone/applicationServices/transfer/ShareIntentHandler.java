/*
 * Offers a finished upload to other apps through a share intent, and only onUploadEnded acts.
 * Unless the upload was canceled or failed, it builds an intent for the uri and mime type and
 * registers a listener on the ListenerSource. That listener later starts the activity from the
 * stored Context. All other transfer callbacks do nothing.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;
import com.taldevo.utils.IntentFactory;
import com.taldevo.webphone.services.transfer.TransferResult;
import com.taldevo.webphone.services.transfer.metrics.TransferSpeedTracker;

import app.surface.ListenerSource;
import kotlin.Unit;

public class ShareIntentHandler implements TransferFileListener {

    private final static String TAG = "q";

    private Context context;
    /**
     * Decides when the share activity is launched; the built intent waits inside the listener
     * added to it.
     */
    private ListenerSource screenController;

    ShareIntentHandler(Context context, ListenerSource screenController) {
        this.screenController = screenController;
        this.context = context;
    }

    @Override
    public void onDownloadCreated(int uploadId, String itemId) {
    }

    @Override
    public void onUploadStarted(int uploadId, String itemId, String mimeType, String originalName) {
    }

    @Override
    public void onUploadMetrics(int uploadId, TransferSpeedTracker.TransferSpeedSnapshot nextUploadMetric) {
        // NOOP
    }

    @Override
    public void onUploadFailed(String mimeType, String itemId, TransferResult transferFileStatus) {
    }

    @Override
    public void onUploadEnded(int uploadId, Uri contentUri, String mimeType, UploadEndedType fileEndResult) {
        // Only canceled and failed results stop here; every other UploadEndedType goes on to
        // share.
        if ((UploadEndedType._Canceled == fileEndResult) ||
                (UploadEndedType._Failed == fileEndResult)) {
            Logger.i(TAG, "Cannot share, failed or canceled upload Id: " + uploadId);
            return;
        }
        Logger.i(TAG, "handle file: " + contentUri.toString() + ", type: " + mimeType);
        // An empty mime type falls back to the wildcard type, so any receiving app can match the
        // intent.
        Intent shareIntent = IntentFactory.create(mimeType.isEmpty() ? "*/*" : mimeType, contentUri);
        // NEW_TASK is needed because the stored Context may not be an Activity. The read grant
        // lets the receiving app open the content uri.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        screenController.addListener(() -> launchShareActivity(shareIntent));
    }

    @Override
    public void onDownloadEnded(int downloadId,String itemId, DownloadEndedType fileEndResult) {

    }

    @Override
    public void onDownloadChunk(int downloadId, int size) {
        // NOOP

    }

    @Override
    public void onDownloadStarted(int uploadId, String itemId) {

    }


    @Override
    public void onUploadChunk(int uploadId, long fileOffset, long totalFileLength) {

    }

    private Unit launchShareActivity(Intent intent) {
        Logger.i(TAG, "shareFile: screen is unlocked/secure locked, launch the share activity.");
        context.startActivity(intent);
        return null;
    }

}
