/*
 * Supplies the text shown in the push for one message.
 */
package com.taldevo.webphone.services.sms.logic;

public interface SmsBodyProvider {
    String getBody();
}
