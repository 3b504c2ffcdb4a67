/*
 * Body provider for MMS. A null text becomes an empty string, so getBody never returns null.
 */
package com.taldevo.webphone.services.sms.logic;

public class MmsBody implements SmsBodyProvider {
    private String body;

    public MmsBody(String body) {
        this.body = body != null ? body : "";
    }

    @Override
    public String getBody() {
        return body;
    }
}
