/*
 * Body provider for SMS text; a null body is stored as an empty string.
 */
package com.taldevo.webphone.services.sms.logic;

public class SmsBody implements SmsBodyProvider {
    private String body;

    public SmsBody(String body) {
        this.body = body != null ? body : "";
    }

    @Override
    public String getBody() {
        return body;
    }
}
