/*
 * Handles "mute" pushes by broadcasting ACTION_INVOKE_MUTE within this app's package, guarded by
 * the receiver permission. The broadcast carries the target package name and any push ack id, and
 * an empty package name returns false.
 */
package com.taldevo.webphone.push;

import android.content.Context;
import android.content.Intent;

import com.taldevo.log.Logger;
import com.taldevo.utils.ReceiverPermissions;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.services.notifications.NotificationListenerImpl;

import java.util.Map;

public class MutePushHandler extends PushHandler {


    public static final String MUTE_TYPE = "mute";
    public static final String PACKAGE_NAME_PARAM = "packageName";
    public static final String[] REQUIRED_PARAMS = new String[] {PACKAGE_NAME_PARAM};
    private static final String TAG = "e";

    @Override
    public String[] getRequiredParams() {
        return REQUIRED_PARAMS;
    }

    @Override
    public boolean handle(Context context, Map<String, String> params) {

        String packageName = params.get(PACKAGE_NAME_PARAM);
        // validateParams only checks that the key exists, so a null or empty value is rejected
        // here without broadcasting.
        if (StringUtils.isEmpty(packageName)) {
            Logger.error(TAG,"received empty packageName");
            return false;
        }

        Intent intent = new Intent(NotificationListenerImpl.ACTION_INVOKE_MUTE);
        // setPackage keeps the broadcast inside this app; the package name to mute travels
        // separately as an extra.
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_PACKAGE_NAME", packageName);
        if (params.containsKey(PushHandler.PUSH_ACK_ID_PARAM)) {
            intent.putExtra("EXTRA_PUSH_ACK_ID", params.get(PushHandler.PUSH_ACK_ID_PARAM));
        }
        context.sendBroadcast(intent, ReceiverPermissions.getReceiverPermission(context));
        return true;
    }

    @Override
    public String getType() {
        return MUTE_TYPE;
    }
}
