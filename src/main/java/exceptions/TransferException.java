package exceptions;

/**
 * A transfer operation failed: unknown transaction, file error or storage error.
 */
public class TransferException extends Exception {
    public TransferException(String message) {
        super(message);
    }
}
