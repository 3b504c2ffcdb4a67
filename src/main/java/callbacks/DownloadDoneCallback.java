package callbacks;

/**
 * Called once a download is created, with the properties of the file it reads.
 */
public interface DownloadDoneCallback {
    void onDone(String mimeType, String fileName, long fileSize);
}
