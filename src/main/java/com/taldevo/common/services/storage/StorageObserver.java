package com.taldevo.common.services.storage;

import android.net.Uri;

/**
 * Watches media storage and reports changes to one listener at a time.
 */
public interface StorageObserver {
    void startObserving(StorageObserverHandler.MediaChangeListener listener);

    void stopObserving();

    void processMediaChangedEvent(boolean selfChange, Uri uri, String mediaType);
}
