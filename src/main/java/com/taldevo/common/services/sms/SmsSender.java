package com.taldevo.common.services.sms;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.SmsManager;

import com.taldevo.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends text messages through the phone's SmsManager and reports one result per destination,
 * when the message was sent, or delivered when a delivery report was asked for. Multimedia
 * messages are not sent here. release() must be called when the results are no longer wanted.
 */
public class SmsSender {
    private static final String TAG = "SmsSender";
    private static final String ACTION_SENT = "com.taldevo.common.services.sms.SMS_SENT";
    private static final String ACTION_DELIVERED = "com.taldevo.common.services.sms.SMS_DELIVERED";
    private static final String EXTRA_REQUEST = "request";

    private final Context context;
    private final Integer subscriptionId;
    private final boolean writeToSentBox;
    private final SmsHandleProvider handleProvider;
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private Handler handler;
    private int lastRequest = 0;

    /**
     * @param subscriptionId the SIM to send with; null for the default one
     * @param writeToSentBox whether sent messages are stored in the sent box (only the default SMS
     *                       app may write there)
     */
    public SmsSender(Context context, Integer subscriptionId, boolean writeToSentBox, SmsHandleProvider handleProvider) {
        this.context = context.getApplicationContext();
        this.subscriptionId = subscriptionId;
        this.writeToSentBox = writeToSentBox;
        this.handleProvider = handleProvider;
    }

    /**
     * The handler the results are reported on; without one they come on the main thread.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * @param numbers comma-separated destinations; each gets its own message and result
     */
    public void send(String numbers, String body, boolean isMms, boolean deliveryReport, SmsModels.SmsSendCallback callback) {
        for (String number : numbers.split(",")) {
            sendOne(number.trim(), body, isMms, deliveryReport, callback);
        }
    }

    private void sendOne(String number, String body, boolean isMms, boolean deliveryReport, SmsModels.SmsSendCallback callback) {
        if (isMms) {
            callback.onResult(number, SmsModels.SmsSendResult.SendWrongTypeRequested);
            return;
        }
        if (number.isEmpty() || body == null || body.isEmpty()) {
            callback.onResult(number, SmsModels.SmsSendResult.InvalidParameter);
            return;
        }
        if (context.checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            callback.onResult(number, SmsModels.SmsSendResult.SendPermissionDenied);
            return;
        }
        if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
            callback.onResult(number, SmsModels.SmsSendResult.SendAirplaneMode);
            return;
        }
        List<BroadcastReceiver> registered;
        synchronized (receivers) {
            registered = new ArrayList<>(receivers);
        }
        try {
            SmsManager smsManager = subscriptionId == null ? SmsManager.getDefault()
                    : SmsManager.getSmsManagerForSubscriptionId(subscriptionId);
            ArrayList<String> parts = smsManager.divideMessage(body);
            int request = ++lastRequest;
            listen(request, number, body, parts.size(), deliveryReport, callback);
            smsManager.sendMultipartTextMessage(number, null, parts,
                    intents(ACTION_SENT, request, parts.size()),
                    deliveryReport ? intents(ACTION_DELIVERED, request, parts.size()) : null);
        } catch (SecurityException e) {
            Logger.error(TAG, "no permission to send", e);
            unregisterAddedSince(registered);
            callback.onResult(number, SmsModels.SmsSendResult.SendPermissionDenied);
        } catch (RuntimeException e) {
            Logger.error(TAG, "failed to send", e);
            unregisterAddedSince(registered);
            callback.onResult(number, SmsModels.SmsSendResult.SendException);
        }
    }

    private ArrayList<PendingIntent> intents(String action, int request, int count) {
        ArrayList<PendingIntent> intents = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Intent intent = new Intent(action).setPackage(context.getPackageName()).putExtra(EXTRA_REQUEST, request);
            intents.add(PendingIntent.getBroadcast(context, request * 100 + i, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return intents;
    }

    /**
     * Waits for every part to be sent (and delivered, when asked); the first failure decides.
     */
    private void listen(int request, String number, String body, int parts, boolean deliveryReport,
                        SmsModels.SmsSendCallback callback) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            private int sent = 0;
            private int delivered = 0;
            private boolean done = false;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (done || intent.getIntExtra(EXTRA_REQUEST, -1) != request) {
                    return;
                }
                SmsModels.SmsSendResult result = toResult(getResultCode());
                if (result != SmsModels.SmsSendResult.OK) {
                    finish(result);
                } else if (ACTION_SENT.equals(intent.getAction()) && ++sent == parts) {
                    storeSent(number, body);
                    if (!deliveryReport) {
                        finish(result);
                    }
                } else if (ACTION_DELIVERED.equals(intent.getAction()) && ++delivered == parts) {
                    finish(result);
                }
            }

            private void finish(SmsModels.SmsSendResult result) {
                done = true;
                unregister(this);
                callback.onResult(number, result);
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_SENT);
        filter.addAction(ACTION_DELIVERED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, null, handler, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, null, handler);
        }
        synchronized (receivers) {
            receivers.add(receiver);
        }
    }

    private static SmsModels.SmsSendResult toResult(int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                return SmsModels.SmsSendResult.OK;
            case SmsManager.RESULT_ERROR_RADIO_OFF:
                return SmsModels.SmsSendResult.SendRadioOff;
            case SmsManager.RESULT_ERROR_NO_SERVICE:
                return SmsModels.SmsSendResult.SendNoService;
            case SmsManager.RESULT_ERROR_NULL_PDU:
                return SmsModels.SmsSendResult.SendNullPdu;
            default:
                return SmsModels.SmsSendResult.SendGenericFailure;
        }
    }

    private void storeSent(String number, String body) {
        if (!writeToSentBox) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, number);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.DATE, System.currentTimeMillis());
        try {
            Uri uri = context.getContentResolver().insert(Telephony.Sms.Sent.CONTENT_URI, values);
            if (uri != null) {
                Logger.debug(TAG, "stored sent message " + handleProvider.uriToMapHandle(context, uri));
            }
        } catch (RuntimeException e) {
            Logger.warning(TAG, "could not store sent message", e);
        }
    }

    private void unregisterAddedSince(List<BroadcastReceiver> registered) {
        List<BroadcastReceiver> added;
        synchronized (receivers) {
            added = new ArrayList<>(receivers);
        }
        added.removeAll(registered);
        for (BroadcastReceiver receiver : added) {
            unregister(receiver);
        }
    }

    private void unregister(BroadcastReceiver receiver) {
        synchronized (receivers) {
            if (receivers.remove(receiver)) {
                context.unregisterReceiver(receiver);
            }
        }
    }

    /**
     * Stops listening for results; results that come later are dropped.
     */
    public void release() {
        synchronized (receivers) {
            for (BroadcastReceiver receiver : receivers) {
                context.unregisterReceiver(receiver);
            }
            receivers.clear();
        }
    }
}
