/*
 * Read and write access to the flag that silences SMS pushes.
 */
package com.taldevo.webphone.services.sms.logic;

public interface MuteStore {
    void setMuted(boolean isMuted);

    boolean isMuted();
}
