package exceptions;

/**
 * Not enough free storage for an upload.
 */
public class InsufficientStorageException extends TransferException {
    public InsufficientStorageException(String message) {
        super(message);
    }
}
