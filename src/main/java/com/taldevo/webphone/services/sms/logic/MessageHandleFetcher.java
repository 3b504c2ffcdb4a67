/*
 * Polls a thread-id query until it yields a stored message or a time budget runs out, blocking the
 * calling thread meanwhile.
 */
package com.taldevo.webphone.services.sms.logic;

import java.util.concurrent.Callable;

import com.taldevo.common.services.sms.SmsModels;
import com.taldevo.common.services.sms.query.ThreadIdQueryHandler;
import com.taldevo.log.Logger;

public class MessageHandleFetcher implements Callable<SmsModels.SmsMessage2> {
    private static final String TAG = "j";
    private static final int RETRY_DELAY_MS = 50;
    private static final int MAX_WAIT_MS = 5000;
    private ThreadIdQueryHandler queryHandler;

    public MessageHandleFetcher(ThreadIdQueryHandler queryHandler) {
        this.queryHandler = queryHandler;
    }

    @Override
    public SmsModels.SmsMessage2 call() {
        SmsModels.SmsMessage2 message = null;
        // 5000 / 50 gives 100 attempts with a 50 ms pause after each miss, so the wait lasts about
        // five seconds plus query time before null is returned.
        int retries = MAX_WAIT_MS / RETRY_DELAY_MS;
        while (retries-- > 0) {
            // The first non-null query result ends the loop and is returned.
            if ((message = queryHandler.query()) != null) {
                Logger.info(TAG, message.toString());
                break;
            } else {
                Logger.info(TAG, "handle is not available yet - trying again");
                try {
                    // If interrupted, the flag is restored and polling stops.
                    Thread.sleep(RETRY_DELAY_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return message;
    }
}
