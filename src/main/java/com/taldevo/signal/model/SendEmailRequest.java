/*
 * Describes an email send with a required type, an optional lang and a required list of recipient
 * strings, each tied to its JSON key through the constants. Recipients start as an empty ArrayList
 * that addRecipient appends to. withRecipients and setRecipients swap in the caller's list
 * reference itself.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

public class SendEmailRequest {
    public static final String RECIPIENTS = "recipients";
    public static final String TYPE = "type";
    public static final String LANG = "lang";
    @SerializedName(TYPE)
    private String type;
    @SerializedName(LANG)
    private String lang;
    @SerializedName(RECIPIENTS)
    private List<String> recipients = new ArrayList();

    /**
     * Keeps duplicates and needs the current list to be non-null and modifiable, so it fails after
     * setRecipients(null) or when an immutable list was passed in.
     */
    public SendEmailRequest addRecipient(String recipient) {
        this.recipients.add(recipient);
        return this;
    }

    @ApiModelProperty("")
    public @Nullable String getLang() {
        return lang;
    }

    @ApiModelProperty(required=true, value = "")
    public List<String> getRecipients() {
        return recipients;
    }

    @ApiModelProperty(required=true, value = "")
    public String getType() {
        return type;
    }

    public SendEmailRequest withLang(String lang) {
        this.lang = lang;
        return this;
    }

    public SendEmailRequest withRecipients(List<String> recipients) {
        this.recipients = recipients;
        return this;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setRecipients(List<String> recipients) {
        this.recipients = recipients;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String toIndentedString(Object o) {
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    public String toString() {
        // The recipient list prints through its own toString, for example [a, b]; a one-line list
        // has no newline for toIndentedString to indent.
        return "class SendEmailRequest {\n    recipients: " + this.toIndentedString(this.recipients) + "\n    type: " + this.toIndentedString(this.type) + "\n    lang: " + this.toIndentedString(this.lang) + "\n}";
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            SendEmailRequest sendEmailRequest = (SendEmailRequest)o;
            // Recipient lists compare element by element in order, so [a, b] and [b, a] make two
            // requests unequal.
            return Objects.equals(this.recipients, sendEmailRequest.recipients) && Objects.equals(this.type, sendEmailRequest.type) && Objects.equals(this.lang, sendEmailRequest.lang);
        } else {
            return false;
        }
    }

    public SendEmailRequest withType(String type) {
        this.type = type;
        return this;
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.recipients, this.type, this.lang});
    }
}
