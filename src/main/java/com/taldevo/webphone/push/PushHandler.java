/*
 * Base for push handlers: each subclass names its type and required keys, and validateParams
 * checks that every required key is present, stopping at the first missing one.
 */
package com.taldevo.webphone.push;

import android.content.Context;

import com.taldevo.log.Logger;

import java.util.Map;

public abstract class PushHandler {

    public static final String PUSH_ACK_ID_PARAM = "pushAckId";
    private String TAG = InvitePushHandler.class.getSimpleName();

    public abstract boolean handle(Context context, Map<String, String> params);

    public abstract String[] getRequiredParams();

    public abstract String getType();

    public boolean validateParams(Map<String, String> params) {
        for (String key : getRequiredParams()) {
            // Only presence is checked and an empty value passes, so subclasses recheck values
            // inside handle.
            if (!params.containsKey(key)) {
                Logger.warn(TAG, String.format("Remote message %s: missing required param %s", getType(), key));
                return false;
            }
        }
        return true;
    }
}
