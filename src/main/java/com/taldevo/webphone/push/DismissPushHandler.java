/*
 * Handles "dismiss" pushes by broadcasting ACTION_INVOKE_DISMISS within this app's package,
 * guarded by the receiver permission. The broadcast carries the notification key and, when
 * present, the push ack id.
 */
package com.taldevo.webphone.push;

import android.content.Context;
import android.content.Intent;

import com.taldevo.log.Logger;
import com.taldevo.utils.ReceiverPermissions;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.services.notifications.NotificationListenerImpl;

import java.util.Map;

public class DismissPushHandler extends PushHandler {


    public static final String DISMISS_TYPE = "dismiss";
    public static final String NOTIFICATION_KEY_PARAM = "notificationKey";
    public static final String[] REQUIRED_PARAMS = new String[] {NOTIFICATION_KEY_PARAM};
    private static final String TAG = "a";

    @Override
    public String[] getRequiredParams() {
        return REQUIRED_PARAMS;
    }

    @Override
    public boolean handle(Context context, Map<String, String> params) {

        String notificationKey = params.get(NOTIFICATION_KEY_PARAM);
        // validateParams only checks that the key exists; this check also rejects a null or empty
        // value, returning false without broadcasting.
        if (StringUtils.isEmpty(notificationKey)) {
            Logger.error(TAG,"received empty notificationKey");
            return false;
        }

        Intent intent = new Intent(NotificationListenerImpl.ACTION_INVOKE_DISMISS);
        // setPackage limits delivery to receivers in this app, and the permission argument further
        // limits it to receivers holding that permission.
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_NOTIFICATION_KEY", notificationKey);
        // The ack id is optional and absent from REQUIRED_PARAMS, so it is forwarded only when the
        // push includes it.
        if (params.containsKey(PushHandler.PUSH_ACK_ID_PARAM)) {
            intent.putExtra("EXTRA_PUSH_ACK_ID", params.get(PushHandler.PUSH_ACK_ID_PARAM));
        }
        context.sendBroadcast(intent, ReceiverPermissions.getReceiverPermission(context));
        return true;
    }

    @Override
    public String getType() {
        return DISMISS_TYPE;
    }
}
