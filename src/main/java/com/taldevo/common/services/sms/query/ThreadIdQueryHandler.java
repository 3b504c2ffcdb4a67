package com.taldevo.common.services.sms.query;

import com.taldevo.common.services.sms.SmsModels;

/**
 * Looks up the stored message that a received SMS or MMS became; query returns null while it is
 * not stored yet.
 */
public interface ThreadIdQueryHandler {
    boolean isValid();

    SmsModels.SmsMessage2 query();
}
