/*
 * Adapts a session facade to the renriTro config interface, answering each query by delegating to
 * one facade call. The facade's relayed flag stands for logged-in, its room id for the device name
 * and its instance id for the user name.
 */
package com.taldevo.webphone.renriTro.data;

import com.taldevo.webphone.services.TransferSignalingImpl;
import com.taldevo.webphone.session.SessionFacadeImpl;
import com.taldevo.webphone.renriTro.logic.RenriTroConfig;

public class SessionRenriTroState implements RenriTroConfig {
    private SessionFacadeImpl session;
    /**
     * Each instance builds its own facade rather than receiving a shared one.
     */
    public SessionRenriTroState() {
        this.session = new SessionFacadeImpl();
    }

    @Override
    public boolean isLoggedIn() {
        return session.isRelayed();
    }

    @Override
    public String getDeviceName() {
        return session.getRoomId();
    }

    @Override
    public String getUserName() {
        return session.getInstanceId();
    }

    @Override
    public TransferSignalingImpl getFeedCallbacks() {
        // The callbacks are looked up from the session's services by class on every call.
        return session.getService(TransferSignalingImpl.class);
    }
}
