package com.taldevo.webphone.app.l.troubleshooting.connection;

/**
 * View for connection troubleshooting; finish closes it.
 */
public interface ConnectionView {
    /**
     * Close the connect troubleshooting view.
     */
    void finish();
}
