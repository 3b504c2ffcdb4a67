/*
 * Bundles five required strings, accountUserTo, aud, extraData, title and message, each bound to
 * its JSON key through the public constants. Each field is written by a chained with-method that
 * returns the same instance, or by a void setter, with no checks. Getters read the fields back and
 * are all marked required in the Swagger model. equals compares all five with Objects.equals,
 * hashCode folds them in the same order, and toString prints each on its own indented line.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ServiceSendInviteRequest {
    public static final String ACCOUNT_USER_TO = "accountUserTo";
    public static final String AUD = "aud";
    public static final String EXTRA_DATA = "extraData";
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    @SerializedName(ACCOUNT_USER_TO)
    private String accountUserTo;
    @SerializedName(AUD)
    private String aud;
    /**
     * extraData is a single string, not a nested object, so any structure inside it must already
     * be encoded as text and is compared and hashed as plain text.
     */
    @SerializedName(EXTRA_DATA)
    private String extraData;
    @SerializedName(TITLE)
    private String title;
    @SerializedName(MESSAGE)
    private String message;

    public ServiceSendInviteRequest withAccountUserTo(String accountUserTo) {
        this.accountUserTo = accountUserTo;
        return this;
    }

    public ServiceSendInviteRequest withAud(String aud) {
        this.aud = aud;
        return this;
    }

    public ServiceSendInviteRequest withExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    @ApiModelProperty(required=true, value = "")
    public String getAccountUserTo() {
        return accountUserTo;
    }

    @ApiModelProperty(required=true, value = "")
    public String getAud() {
        return aud;
    }

    @ApiModelProperty(required=true, value = "")
    public String getExtraData() {
        return extraData;
    }

    @ApiModelProperty(required=true, value = "")
    public String getMessage() {
        return message;
    }

    @ApiModelProperty(required=true, value = "")
    public String getTitle() {
        return title;
    }

    /**
     * Because getClass is used, equality also requires the same runtime class, so a subclass
     * instance with identical fields is unequal.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            ServiceSendInviteRequest serviceSendInviteRequest = (ServiceSendInviteRequest)o;
            return Objects.equals(this.accountUserTo, serviceSendInviteRequest.accountUserTo) && Objects.equals(this.aud, serviceSendInviteRequest.aud) && Objects.equals(this.extraData, serviceSendInviteRequest.extraData) && Objects.equals(this.title, serviceSendInviteRequest.title) && Objects.equals(this.message, serviceSendInviteRequest.message);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Objects.hash takes the five fields in declaration order; reordering them changes every
        // hash but keeps it consistent with equals.
        return Objects.hash(new Object[]{this.accountUserTo, this.aud, this.extraData, this.title, this.message});
    }

    public ServiceSendInviteRequest withMessage(String message) {
        this.message = message;
        return this;
    }

    public void setAccountUserTo(String accountUserTo) {
        this.accountUserTo = accountUserTo;
    }

    public void setAud(String aud) {
        this.aud = aud;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ServiceSendInviteRequest withTitle(String title) {
        this.title = title;
        return this;
    }

    private String toIndentedString(Object o) {
        // Replaces each newline with a newline plus four spaces, so a title or message that
        // contains line breaks stays indented under its label in toString.
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    public String toString() {
        return "class ServiceSendInviteRequest {\n    accountUserTo: " + this.toIndentedString(this.accountUserTo) + "\n    aud: " + this.toIndentedString(this.aud) + "\n    extraData: " + this.toIndentedString(this.extraData) + "\n    title: " + this.toIndentedString(this.title) + "\n    message: " + this.toIndentedString(this.message) + "\n}";
    }
}
