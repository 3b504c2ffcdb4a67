/*
 * Returns the process-wide SessionManagerImpl singleton, typed as the SessionManager interface.
 */
package com.taldevo.webphone.session;

public class SessionManagerFactory {

    public static SessionManager getInstance() {
        return SessionManagerImpl.getInstance();
    }
}
