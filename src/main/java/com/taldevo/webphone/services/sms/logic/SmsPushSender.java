/*
 * Sends an SMS as a push through SignalApi.pair. Each publish call builds its own cipher and
 * PushEncryptor, turns the extra text into a payload, and fills a PairingRequest of type push_sms
 * with the title and body run through the cipher's encryptString. Without an icon the request goes
 * out directly. With an icon, the icon is uploaded first and the returned URL, also run through
 * the cipher, is set on the same request before pairing. Both paths share one completion callback,
 * which logs the outcome and, on failure, hands the status code to the NotificationSender.
 */
package com.taldevo.webphone.services.sms.logic;

import android.content.Context;

import com.taldevo.common.services.cipher.AesEncryptor;
import com.taldevo.common.services.cipher.AndroidKeyStoreKeyProvider;
import com.taldevo.common.services.cipher.Cipher2;
import com.taldevo.log.Logger;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.ImageUploadResponse;
import com.taldevo.signal.model.PairingRequest;
import com.taldevo.webphone.backend.SignalApi;
import com.taldevo.webphone.services.PushEncryptor;
import com.taldevo.webphone.services.notifications.logic.NotificationSender;
import com.taldevo.webphone.setup.SetupCallback;

import java.util.List;
import java.util.Map;

public class SmsPushSender implements SmsPublisher {
    private static final String TAG = "SmsPush";

    private Context context;
    /**
     * Used only from the pair failure callback.
     */
    private final NotificationSender errorHandler;
    private static final String PUSH_SMS_TYPE = "push_sms";

    public SmsPushSender(Context context, NotificationSender errorHandler) {
        this.context = context;
        this.errorHandler = errorHandler;
    }

    @Override
    public boolean publish(String title, String body, String extra, byte[] icon) {

        // The same cipher instance handles the title and body here and, later, the icon URL inside
        // the upload callback, which captures it.
        final Cipher2 cipher = new AesEncryptor(new AndroidKeyStoreKeyProvider());
        final PushEncryptor pushEncryptor = new PushEncryptor(cipher);

        String extraPayload = pushEncryptor.buildExtraPayload(extra);
        // This is the only case that returns false, and nothing is sent then.
        if (extraPayload == null) {
            Logger.error(TAG, "failed creating extra object");
            return false;
        }

        final PairingRequest request = new PairingRequest()
                .type(PUSH_SMS_TYPE)
                .title(cipher.encryptString(title))
                .body(cipher.encryptString(body))
                .extra(extraPayload);

        // Shared by both branches, so the pair outcome is reported the same way with or without an
        // icon.
        final SetupCallback<Void> callback = new SetupCallback<Void>() {
            @Override
            public void onFailure(SignalException e, int code, Map<String, List<String>> headerFields) {
                Logger.info(TAG,"failed to send sms push: " + e.getMessage() + ", code: " + e.getCode());
                // Passes the callback's code argument, while e.getCode() is only logged.
                errorHandler.handleError(code);
            }

            @Override
            public void onSuccess(Void sdkObj, int code, Map<String, List<String>> headerFields) {
                Logger.info(TAG,"send sms push sent successfully");
            }
        };

        if (icon == null) {
            SignalApi.pair(context, request, callback);
        } else {
            // The push is sent even when the icon upload fails, just without the icon.
            SignalApi.uploadImage(context, pushEncryptor.encryptIcon(icon), new SetupCallback<ImageUploadResponse>() {
                @Override
                public void onFailure(SignalException e, int code, Map<String, List<String>> headerFields) {
                    Logger.error(TAG, "failed to upload icon for sms " + e);
                    SignalApi.pair(context, request, callback);
                }

                @Override
                public void onSuccess(ImageUploadResponse sdkObj, int code, Map<String, List<String>> headerFields) {
                    Logger.info(TAG,"uploaded icon: " + sdkObj.getUrl());
                    final String encryptedUrl = cipher.encryptString(sdkObj.getUrl());
                    // Mutates the request built above, and pair is called only after this line, so
                    // the icon is set before sending.
                    request.icon(encryptedUrl);
                    SignalApi.pair(context, request, callback);
                }
            });
        }

        // Once the payload exists, true is returned regardless of how the upload or pair callbacks
        // turn out.
        return true;
    }
}
