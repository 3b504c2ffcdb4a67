/*
 * Handles "execute" pushes by parsing the reply text, notification key, wearable flag and action
 * id. It then broadcasts ACTION_INVOKE_REPLY within this app's package, guarded by the receiver
 * permission, with those values and any push ack id. It returns false only when the text or key is
 * empty.
 */
package com.taldevo.webphone.push;

import android.content.Context;
import android.content.Intent;

import com.taldevo.log.Logger;
import com.taldevo.utils.ReceiverPermissions;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.services.notifications.NotificationListenerImpl;

import java.util.Map;

public class ExecutePushHandler extends PushHandler {

    public static final String EXECUTE_TYPE = "execute";
    public static final String REPLY_TEXT_PARAM = "replyText";
    public static final String NOTIFICATION_KEY_PARAM = "notificationKey";
    public static final String IS_WEARABLE_PARAM = "isWearable";
    public static final String ACTION_ID_PARAM = "actionId";
    public static final String[] REQUIRED_PARAMS = new String[] {REPLY_TEXT_PARAM, NOTIFICATION_KEY_PARAM, IS_WEARABLE_PARAM, ACTION_ID_PARAM};
    private static final String TAG = "b";

    @Override
    public String[] getRequiredParams() {
        return REQUIRED_PARAMS;
    }

    @Override
    public boolean handle(Context context, Map<String, String> params) {

        String replyText = params.get(REPLY_TEXT_PARAM);
        String notificationKey = params.get(NOTIFICATION_KEY_PARAM);
        // Boolean.parseBoolean yields false for anything but a case-insensitive "true", including
        // null or empty.
        boolean isWearable = Boolean.parseBoolean(params.get(IS_WEARABLE_PARAM));
        // Integer.parseInt throws NumberFormatException for a null or non-numeric actionId, for
        // example "x", and this happens before the empty checks below; "3" gives 3.
        int actionId = Integer.parseInt(params.get(ACTION_ID_PARAM));

        // Empty reply text or an empty key returns false with no broadcast; the wearable and
        // action values are not rechecked here.
        if (StringUtils.isEmpty(replyText)) {
            Logger.error(TAG,"received empty replyText");
            return false;
        }

        if (StringUtils.isEmpty(notificationKey)) {
            Logger.error(TAG,"received empty notificationKey");
            return false;
        }

        Intent intent = new Intent(NotificationListenerImpl.ACTION_INVOKE_REPLY);
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_NOTIFICATION_KEY", notificationKey);
        intent.putExtra("EXTRA_REPLY_TEXT", replyText);
        intent.putExtra("EXTRA_ACTION_ID", actionId);
        intent.putExtra("EXTRA_IS_WEARABLE", isWearable);
        // The ack id is optional and is forwarded only when present.
        if (params.containsKey(PushHandler.PUSH_ACK_ID_PARAM)) {
            intent.putExtra("EXTRA_PUSH_ACK_ID", params.get(PushHandler.PUSH_ACK_ID_PARAM));
        }
        // Delivery is limited to this package and to receivers holding the permission that
        // ReceiverPermissions returns.
        context.sendBroadcast(intent, ReceiverPermissions.getReceiverPermission(context));
        return true;
    }

    @Override
    public String getType() {
        return EXECUTE_TYPE;
    }
}
