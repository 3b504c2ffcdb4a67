/*
 * Handles "invite" pushes by validating the room and instance id, then asking a SessionController
 * to connect. If a direct connection throws IllegalStateException, it reports the error to Sentry
 * and falls back to connecting with a notification. A push that passes validation counts as
 * handled even when the fallback was used.
 */
package com.taldevo.webphone.push;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.applicationServices.ServiceSessionController;
import com.taldevo.webphone.applicationServices.SessionController;
import com.taldevo.webrtc.controller.BaseSignalingController;

import java.util.Map;

import app.errorreporting.SentryErrorReporter;

public class InvitePushHandler extends PushHandler {

    public static final String INVITE_TYPE = "invite";
    public static final String ROOM_PARAM = "room";
    public static final String INSTANCE_ID_PARAM = "instanceId";
    public static final String[] REQUIRED_PARAMS = {ROOM_PARAM, INSTANCE_ID_PARAM};
    private String TAG = InvitePushHandler.class.getSimpleName();
    private SessionController sessionService;

    public InvitePushHandler(Context context) {
        // One controller is created per handler instance and reused for every invite it handles.
        sessionService = new ServiceSessionController(context);
    }

    @Override
    public String[] getRequiredParams() {
        return REQUIRED_PARAMS;
    }

    @Override
    public boolean handle(Context context, Map<String, String> params) {
        String room = params.get(ROOM_PARAM);
        String instanceId = params.get(INSTANCE_ID_PARAM);

        // Null or empty values return false; the log messages call the room a channel.
        if (StringUtils.isEmpty(room)) {
            Logger.error(TAG, "received empty channel");
            return false;
        }

        if (StringUtils.isEmpty(instanceId)) {
            Logger.error(TAG, "received empty instanceId");
            return false;
        }

        // The room must fully match ROOM_ID_PATTERN; a partial match is not enough, and a mismatch
        // is logged as a warning and returns false.
        if (!BaseSignalingController.ROOM_ID_PATTERN.matcher(room).matches()) {
            Logger.warn(TAG, "channel didn't match pattern");
            return false;
        }

        try {
            Logger.debug(TAG, "launching session");
            sessionService.connectInstance(room, instanceId);
        } catch (IllegalStateException exception) {
            Logger.error(TAG, "launching session failed " + exception.getLocalizedMessage());
            SentryErrorReporter.getInstance().captureException(exception);
            sessionService.connectWithNotification(room, instanceId);
        }
        return true;
    }

    @Override
    public String getType() {
        return INVITE_TYPE;
    }
}
