package com.taldevo.webphone.session;

/**
 * start and stop bracket discovery; listeners receive the names of found peers.
 */
public interface PeerDiscovery {
    void start();

    void addListener(@n5.d_2 DiscoveryListener listener);

    interface DiscoveryListener {
        void onPeerFound(@n5.e_2 String name);
    }

    void stop();

    @n5.d_2
    String getName();
}
