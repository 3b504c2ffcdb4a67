package com.taldevo.webphone.app.feature.remote_connect.session.policy.mirroring;

import app.dialog2.Presenter;

/**
 * Mirroring policy.
 */
public interface MirroringPolicy extends Presenter {
    /**
     * Start mirroring.
     */
    void startMirroring();

    /**
     * Stop mirroring.
     */
    void stopMirroring();
}
