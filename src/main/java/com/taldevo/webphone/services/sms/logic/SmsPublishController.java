/*
 * Runs one publish attempt for a received message. It resolves the title and body, then polls for
 * the stored message to get the address. It then sends the push through the publisher or, when the
 * stored message never appears, asks the retry callback to schedule another attempt.
 */
package com.taldevo.webphone.services.sms.logic;

import com.taldevo.common.services.sms.SmsModels;
import com.taldevo.common.services.sms.query.ThreadIdQueryHandler;
import com.taldevo.log.Logger;
import com.taldevo.webphone.applicationServices.ResultCallback;

import app.errorreporting.SentryErrorReporter;
import messaging.SmsAddress;

public class SmsPublishController {
    private static final String TAG = "SmsPublishController";
    private ThreadIdQueryHandler messageQueryHandler;
    private TitleProvider titleProvider;
    private SmsBodyProvider bodyProvider;
    private SmsPublisher publisher;
    private ResultCallback<Void> smsMmsRetry;
    private SentryErrorReporter errorReporter;

    private byte[] icon;

    public SmsPublishController(ThreadIdQueryHandler messageQueryHandler,
                                TitleProvider titleProvider,
                                SmsBodyProvider bodyProvider,
                                byte[] icon,
                                SmsPublisher publisher,
                                ResultCallback<Void> smsMmsRetry,
                                SentryErrorReporter errorReporter) {
        this.messageQueryHandler = messageQueryHandler;
        this.titleProvider = titleProvider;
        this.bodyProvider = bodyProvider;
        this.publisher = publisher;
        this.smsMmsRetry = smsMmsRetry;
        this.errorReporter = errorReporter;
        this.icon = icon;
    }

    public void publish() {
        Logger.info(TAG, "publishing sms-mms");

        // A null title or body ends the attempt with only a log entry and no retry.
        String title = titleProvider.getTitle();
        if (title == null) {
            Logger.error(TAG, "title is null");
            return;
        }

        String body = bodyProvider.getBody();

        if (body == null) {
            Logger.error(TAG, "body is null");
            return;
        }

        // Runs on the current thread and may block for about five seconds while polling.
        SmsModels.SmsMessage2 addressMessage =
                new MessageHandleFetcher(messageQueryHandler).call();

        if (addressMessage == null) {
            Logger.error(TAG, "can't get message for: " + title);
            // This is the only path that schedules a retry. The callback takes no value, so null
            // is passed.
            smsMmsRetry.onResult(null);
            return;
        }

        SmsAddress smsAddress = new SmsAddress(addressMessage);

        // The address sent comes from the stored message, not from the address the work item
        // carried. A failed send is reported to the error reporter and not retried.
        if (!publisher.publish(title, body, smsAddress.getAddress(), icon)) {
            errorReporter.captureMessage("failed to send sms push");
        }
    }
}
