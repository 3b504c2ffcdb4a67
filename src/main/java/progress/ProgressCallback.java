package progress;

import com.taldevo.webphone.services.transfer.TransferKind;

/**
 * Reports the bytes written so far of an upload.
 */
public interface ProgressCallback {
    void onProgress(int transactionId, String itemId, long offset, long totalBytes, TransferKind actionType);
}
