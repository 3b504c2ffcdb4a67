/*
 * Common contract for session services: event listeners can be added and the service can be
 * stopped.
 */
package com.taldevo.webphone.services.session;

public interface SessionService {
    interface SessionListener {
        void onSessionEvent();
    }

    void addSessionListener(SessionListener sessionListener);

    void stop();
}
