package com.taldevo.phone.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /sms/send.
 */
public class SendSmsVerificationPhoneRequest {
    public static final String PHONE_NUMBER = "phoneNumber";
    @SerializedName(PHONE_NUMBER)
    private String phoneNumber;

    public SendSmsVerificationPhoneRequest phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }
}
