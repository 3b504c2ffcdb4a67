package callbacks;

/**
 * Called when a download cannot be created or started.
 */
public interface DownloadFailedCallback {
    void onFailed(String error);
}
