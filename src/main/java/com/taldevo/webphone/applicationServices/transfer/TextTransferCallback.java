/*
 * Receives incoming text, and download requests that name an item by a string id.
 */
package com.taldevo.webphone.applicationServices.transfer;

public interface TextTransferCallback {
    void onTextReceived(String text);
    void onDownloadRequested(String id);
}
