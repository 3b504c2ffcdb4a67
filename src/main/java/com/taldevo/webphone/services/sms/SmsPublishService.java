/*
 * Background work handler that turns one queued SMS or MMS description into a push. Each work item
 * carries its fields as intent extras. The service builds fresh collaborators for the item and
 * runs SmsPublishController, which looks up the title, body and stored message, then either sends
 * the push or schedules a retry. The receive handlers, SmsMmsRetryJob and SmsMmsRetryQueue write
 * the same extra keys, so renaming one key breaks the whole chain.
 */
package com.taldevo.webphone.services.sms;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.errorreporting.SentryErrorReporter;
import com.taldevo.common.services.sms.ThreadIdResolver;
import com.taldevo.common.services.sms.ThreadIdResolverFactory;
import com.taldevo.log.Logger;
import com.taldevo.webphone.services.notifications.logic.NotificationSender;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;
import com.taldevo.webphone.services.sms.logic.PhonebookTitleProvider;
import com.taldevo.webphone.services.sms.logic.SmsBodyFactory;
import com.taldevo.webphone.services.sms.logic.SmsBodyProvider;
import com.taldevo.webphone.services.sms.logic.SmsMmsRetryQueue;
import com.taldevo.webphone.services.sms.logic.SmsPublishController;
import com.taldevo.webphone.services.sms.logic.SmsPushSender;
import com.taldevo.webphone.services.sms.logic.TitleProvider;

public class SmsPublishService extends JobIntentService {
    private static final String TAG = "SmsPublishService";

    /**
     * Message type codes carried in MESSAGE_TYPE_EXTRA_KEY; only MMS_TYPE changes behaviour here,
     * through SmsBodyFactory.
     */
    public static final int SMS_TYPE = 101;
    public static final int MMS_TYPE = 102;
    public static final String MESSAGE_TYPE_EXTRA_KEY = "MESSAGE_TYPE_EXTRA";
    public static final String BODY_EXTRA_KEY = "EXTRA_BODY";
    public static final String ADDRESS_EXTRA_KEY = "EXTRA_ADDRESS";
    public static final String ICON_EXTRA_KEY = "EXTRA_ICON";
    public static final String TRANSACTION_ID_EXTRA_KEY = "EXTRA_MMS_TRANSACTION_ID";
    public static final String RETRY_ATTEMPT_EXTRA_KEY = "EXTRA_RETRY_ATTEMPT";

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Logger.info(TAG, "sending sms push");

        SentryErrorReporter sentryErrorReporter = SentryErrorReporter.getInstance();

        // A missing type reads as 0, which SmsBodyFactory handles like SMS. A first delivery has
        // no retry extra, so the count starts at 0.
        int messageType = intent.getIntExtra(MESSAGE_TYPE_EXTRA_KEY, 0);
        String address = intent.getStringExtra(ADDRESS_EXTRA_KEY);
        String body = intent.getStringExtra(BODY_EXTRA_KEY);
        byte[] icon = intent.getByteArrayExtra(ICON_EXTRA_KEY);
        String mmsTransactionId = intent.getStringExtra(TRANSACTION_ID_EXTRA_KEY);
        int retryAttempt = intent.getIntExtra(RETRY_ATTEMPT_EXTRA_KEY, 0);

        // Both the transaction id and the address go to the factory; the SMS path sends no
        // transaction id, so it arrives here as null.
        ThreadIdResolver threadIdResolver = ThreadIdResolverFactory.create(getApplicationContext(),
                mmsTransactionId, address);
        TitleProvider titleProvider = new PhonebookTitleProvider(getApplicationContext(), address);
        SmsPushSender smsPushSender = new SmsPushSender(getApplicationContext(),
                new NotificationSender(new DefaultPairingStore()));
        SmsBodyProvider bodyProvider = SmsBodyFactory.create(messageType, body);

        new SmsPublishController(
                threadIdResolver.getQueryHandler(),
                titleProvider,
                bodyProvider,
                icon,
                smsPushSender,
                new SmsMmsRetryQueue(
                        messageType,
                        address,
                        body,
                        icon,
                        mmsTransactionId,
                        retryAttempt,
                        getApplicationContext()),
                sentryErrorReporter
        ).publish();
    }
}
