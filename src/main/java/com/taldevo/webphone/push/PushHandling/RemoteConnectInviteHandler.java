/*
 * Push handler for the remoteConnectInvite type; it requires no message keys and reports every
 * such message as handled without further processing.
 */
package com.taldevo.webphone.push.PushHandling;

import android.content.Context;

import com.taldevo.webphone.push.PushHandler;

import java.util.Map;

/**
 * Handles the push notification message for invite request for remote connect session
 */
public class RemoteConnectInviteHandler extends PushHandler {

    public static final String REMOTE_CONNECT_INVITE = "remoteConnectInvite";

    @Override
    public String getType() {
        return REMOTE_CONNECT_INVITE;
    }

    @Override
    public String[] getRequiredParams() {
        return new String[0];
    }

    @Override
    public boolean handle(Context context, Map<String, String> remoteMessage) {
        // Returning true keeps the dispatcher from logging these messages as unhandled.
        return true;
    }
}
