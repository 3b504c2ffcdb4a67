package callbacks;

/**
 * Asks the owner of a download processor to run it again.
 */
public interface ProcessingCallback {
    void call();
}
