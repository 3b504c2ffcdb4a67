/*
 * Picks MmsBody for MMS_TYPE and SmsBody for every other type code, including 0.
 */
package com.taldevo.webphone.services.sms.logic;

import com.taldevo.webphone.services.sms.SmsPublishService;

public class SmsBodyFactory {
    public static SmsBodyProvider create(int type, String body) {
        return type == SmsPublishService.MMS_TYPE ? new MmsBody(body) : new SmsBody(body);
    }
}
