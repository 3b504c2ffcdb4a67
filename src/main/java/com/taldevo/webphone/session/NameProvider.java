/*
 * Declares a name source with start and stop calls, plus a ReadyListener callback.
 */
package com.taldevo.webphone.session;

public interface NameProvider {
    void start(ReadyListener listener);

    void stop();

    String getName();

    interface ReadyListener {
        void onReady();
    }
}
