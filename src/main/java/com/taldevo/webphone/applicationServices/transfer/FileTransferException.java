package com.taldevo.webphone.applicationServices.transfer;

/**
 * Custom exceptions for exceptions related to file transfer
 */
public class FileTransferException extends Exception {

    /**
     * Only a message is kept, so callers that convert other exceptions pass on just their message
     * text.
     */
    public FileTransferException(String message) {
        super(message);
    }
}
