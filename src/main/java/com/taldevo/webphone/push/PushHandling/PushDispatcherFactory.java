/*
 * Builds a PushDispatcher with a new set of push handlers on each call, one per supported push
 * type. The dispatcher keys them by getType, so a later handler with the same type would replace
 * an earlier one.
 */
package com.taldevo.webphone.push.PushHandling;

import android.content.Context;

import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.push.DismissPushHandler;
import com.taldevo.webphone.push.ExecutePushHandler;
import com.taldevo.webphone.push.InvitePushHandler;
import com.taldevo.webphone.push.MutePushHandler;
import com.taldevo.webphone.push.PushHandler;
import com.taldevo.webphone.push.SendMessagePushHandler;

import java.util.ArrayList;
import java.util.List;

public class PushDispatcherFactory {
    public static PushDispatcher create(Context context) {
        List<PushHandler> handlers = new ArrayList<>();
        handlers.add(new InvitePushHandler(context));
        handlers.add(new ExecutePushHandler());
        handlers.add(new MutePushHandler());
        handlers.add(new DismissPushHandler());
        handlers.add(new RemoteConnectInviteHandler());
        handlers.add(new RemoteConnectStartHandler(context));
        // The send-message handler is registered only when its feature flag is on. With the flag
        // off, messages of that type are dropped by the dispatcher as an unknown type.
        if (FeatureFlagsAccessor.get(context).isSendMessagePushEnabled()) {
            handlers.add(new SendMessagePushHandler());
        }
        return new PushDispatcher(handlers);
    }
}
