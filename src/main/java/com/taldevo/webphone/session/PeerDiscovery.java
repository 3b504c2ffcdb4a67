package com.taldevo.webphone.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * registerListener and unregisterListener bracket discovery; listeners receive the names of found
 * peers. stop clears what the source remembers.
 */
public interface PeerDiscovery {
    void registerListener(@NonNull DiscoveryListener listener);

    void unregisterListener();

    interface DiscoveryListener {
        void onPeerFound(@Nullable String name);
    }

    void stop();

    @NonNull
    String getName();
}
