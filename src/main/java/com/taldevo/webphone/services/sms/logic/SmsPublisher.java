/*
 * Sends one push and reports through its return value whether it succeeded.
 */
package com.taldevo.webphone.services.sms.logic;

public interface SmsPublisher {
    boolean publish(String title, String body, String address, byte[] icon);
}
