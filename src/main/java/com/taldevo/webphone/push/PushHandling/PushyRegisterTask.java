package com.taldevo.webphone.push.PushHandling;

import com.taldevo.signal.SignalException;
import com.taldevo.webphone.setup.network.NetworkRequest;

import me.pushy.sdk.Pushy;
import me.pushy.sdk.util.exceptions.PushyException;

public class PushyRegisterTask extends NetworkRequest<String> {

    /**
     * Registers the device with Pushy.
     *
     * @return result of the network task
     * @throws SignalException in case the registration fails
     */
    @Override
    public String execute() throws SignalException {
        try {
            return Pushy.register(context.getApplicationContext());
        } catch (PushyException e) {
            // Only the message is carried into SignalException. The PushyException's type and
            // stack trace are not kept.
            throw new SignalException(e.getMessage());
        }
    }
}
