/*
 * Resolves transfer requests to URIs, where resolution may fail with FileTransferException. It
 * also answers thumbnail and availability queries for a given URI.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.net.Uri;

import com.taldevo.webphone.services.transfer.TransferRequest;

import org.jetbrains.annotations.NotNull;

public interface TransferFileUris {
    Uri resolveUri(@NotNull TransferRequest item) throws FileTransferException;

    Uri getThumbnailUri(Uri uri);

    boolean isAvailable(Uri uri);
}
