package com.taldevo.phone.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST /sms/send.
 */
public class SmsVerificationResponse {
    public static final String RESULT = "result";
    @SerializedName(RESULT)
    private SendSmsResult result;

    public SendSmsResult getResult() {
        return result;
    }
}
