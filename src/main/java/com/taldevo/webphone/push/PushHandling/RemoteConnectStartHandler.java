/*
 * Starts a remote connect session when a remoteConnectStart push arrives. The message must carry
 * roomId and sessionId, and the room id is used as the channel passed to the session controller
 * built in the constructor. If connecting directly throws IllegalStateException, the handler falls
 * back to connecting through a notification.
 */
package com.taldevo.webphone.push.PushHandling;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.applicationServices.ServiceSessionController;
import com.taldevo.webphone.applicationServices.SessionController;
import com.taldevo.webphone.push.PushHandler;

import java.util.Map;

/**
 * Handles the push notification message for starting a remote connect session
 */
public class RemoteConnectStartHandler extends PushHandler {

    public static final String REMOTE_CONNECT_START = "remoteConnectStart";
    public static final String SESSION_ID_KEY = "sessionId";
    public static final String ROOM_ID_KEY = "roomId";
    /**
     * Keys the message must contain, returned by getRequiredParams.
     */
    public static final String[] REQUIRED_PARAMS = new String[]{ROOM_ID_KEY, SESSION_ID_KEY};

    private String TAG = RemoteConnectStartHandler.class.getSimpleName();
    private SessionController sessionLauncher;

    public RemoteConnectStartHandler(Context context) {
        this.sessionLauncher = new ServiceSessionController(context);
    }

    @Override
    public String getType() {
        return REMOTE_CONNECT_START;
    }

    @Override
    public String[] getRequiredParams() {
        return REQUIRED_PARAMS;
    }

    @Override
    public boolean handle(Context context, Map<String, String> remoteMessage) {
        // Both values are checked for emptiness here. An empty one makes handle return false,
        // which the dispatcher logs as an unhandled message.
        String channel = remoteMessage.get(ROOM_ID_KEY);
        String session = remoteMessage.get(SESSION_ID_KEY);
        // verify contents
        if (StringUtils.isEmpty(channel)) {
            Logger.error(TAG, "received empty channel");
            return false;
        }

        if (StringUtils.isEmpty(session)) {
            Logger.error(TAG, "received empty session");
            return false;
        }

        Logger.info(TAG, "from: " + session + ", code: " + channel);

        try {
            Logger.info(TAG, "launching session");

            // The session id is only logged; only the room id is passed on, with a null second
            // argument.
            sessionLauncher.connectInstance(channel, null);

        } catch (IllegalStateException e) {
            Logger.error(TAG, "launching session failed " + e.getLocalizedMessage());

            // Fallback after a direct connection throws IllegalStateException: connect through a
            // notification instead.
            sessionLauncher.connectWithNotification(channel, null);
        }

        // Reached on both the direct and the fallback path, so the message counts as handled even
        // when the first attempt failed.
        return true;
    }
}
