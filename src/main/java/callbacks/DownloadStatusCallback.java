package callbacks;

import com.taldevo.webphone.services.transfer.TransferResult;

/**
 * Reports how a download ended.
 */
public interface DownloadStatusCallback {
    void onStatus(int transactionId, String itemId, TransferResult status);
}
