package callbacks;

import android.net.Uri;

import com.taldevo.webphone.services.transfer.TransferKind;
import com.taldevo.webphone.services.transfer.TransferResult;

/**
 * Reports how an upload ended; uri is the received file on success, else null.
 */
public interface TransferCallback {
    void onTransferUpdated(int transactionId, String fileId, TransferResult result, Uri uri, String type,
                           long bytesTransferred, long totalBytes, TransferKind actionType);
}
