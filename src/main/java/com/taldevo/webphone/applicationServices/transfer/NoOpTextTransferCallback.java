/*
 * Ignores both text transfer callbacks, for callers that need a TextTransferCallback but no
 * reaction.
 */
package com.taldevo.webphone.applicationServices.transfer;

public class NoOpTextTransferCallback implements TextTransferCallback {

    @Override
    public void onTextReceived(String text) {

    }

    @Override
    public void onDownloadRequested(String id) {

    }
}
