/*
 * Handles "sendMessage" pushes by validating the body, the mms flag and a JSON array of numbers.
 * It joins the numbers with commas and sends them through a new SmsSender whose callbacks run on
 * the main looper. The delivery callback only logs the status and releases the sender.
 */
package com.taldevo.webphone.push;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.taldevo.common.services.sms.MapUtilsSmsHandleProvider;
import com.taldevo.common.services.sms.SmsModels;
import com.taldevo.common.services.sms.SmsSender;
import com.taldevo.log.Logger;

import java.util.Map;

import com.taldevo.utils.StringUtils;

public class SendMessagePushHandler extends PushHandler {

    public static final String SEND_MESSAGE_TYPE = "sendMessage";
    public static final String BODY_PARAM = "body";
    public static final String NUMBERS_PARAM = "numbers";
    public static final String MMS_PARAM = "mms";
    private static final String TAG = ExecutePushHandler.class.getSimpleName();
    public static final String[] REQUIRED_PARAMS = new String[] {BODY_PARAM, NUMBERS_PARAM, MMS_PARAM};

    @Override
    public String[] getRequiredParams() {
        return REQUIRED_PARAMS;
    }

    /**
     * Each handle call creates its own sender, so releasing it here ends that sender once the
     * status arrives; the status is logged at error level whatever its value.
     */
    private static void onMessageDelivered(SmsSender sender, String destination, SmsModels.SmsSendResult status) {
        Logger.error(TAG, "message delivered, error status: " + status);
        sender.release();
    }

    @Override
    public boolean handle(Context context, Map<String, String> params) {
        String body = params.get(BODY_PARAM);
        if (StringUtils.isEmpty(body)) {
            Logger.error(TAG, "received empty body");
            return false;
        }

        String isMmsString = params.get(MMS_PARAM);
        if (StringUtils.isEmpty(isMmsString)) {
            Logger.error(TAG, "received empty mms");
            return false;
        }
        // Boolean.parseBoolean treats any value other than a case-insensitive "true" as SMS rather
        // than MMS.
        boolean isMms = Boolean.parseBoolean(isMmsString);

        String numbersAsJson = params.get(NUMBERS_PARAM);
        if (StringUtils.isEmpty(numbersAsJson)) {
            Logger.error(TAG, "received empty numbers");
            return false;
        }
        // Example: the JSON ["a","b"] joins to "a,b", and the JSON null yields an empty string.
        // Malformed JSON makes Gson throw rather than return false.
        String[] numberList = new Gson().fromJson(numbersAsJson, String[].class);
        String numbers = numberList == null ? "" : TextUtils.join(",", numberList);

        SmsSender sender = new SmsSender(context, null, false, new MapUtilsSmsHandleProvider());
        // Posting through a main-looper Handler means the delivery callback runs on the main
        // thread.
        sender.setHandler(new Handler(context.getMainLooper()));
        sender.send(numbers, body, isMms, false, (dst, status) ->
            onMessageDelivered(sender, dst, status)
        );
        // Returns true once send has been called, whatever the delivery outcome; that outcome is
        // only logged by onMessageDelivered.
        return true;
    }

    @Override
    public String getType() {
        return SEND_MESSAGE_TYPE;
    }
}
