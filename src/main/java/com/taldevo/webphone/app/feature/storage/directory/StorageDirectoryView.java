package com.taldevo.webphone.app.feature.storage.directory;

/**
 * View for a storage directory; refresh is its only operation.
 */
public interface StorageDirectoryView {
    /**
     * Refresh the storage directory.
     */
    void refresh();
}
