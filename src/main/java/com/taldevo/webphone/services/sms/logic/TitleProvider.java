/*
 * Supplies the push title for a message; a null title means SmsPublishController sends no push.
 */
package com.taldevo.webphone.services.sms.logic;

public interface TitleProvider {
    String getTitle();
}
