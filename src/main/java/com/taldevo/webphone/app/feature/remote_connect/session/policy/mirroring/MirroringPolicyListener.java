package com.taldevo.webphone.app.feature.remote_connect.session.policy.mirroring;

import app.contacts.ContactInfo;
import app.dialog2.DialogView;

import org.jetbrains.annotations.NotNull;

/**
 * Mirroring policy listener
 */
public interface MirroringPolicyListener extends DialogView {
    /**
     * called on a mirroring policy event
     *
     * @param contactInfo to display
     */
    void onMirroringEvent(@NotNull ContactInfo contactInfo);
}
