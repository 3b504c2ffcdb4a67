/*
 * Describes an email to one recipient: a required recipient string, a required type and an
 * optional lang, each bound to its JSON key through the constants. Unlike SendEmailRequest it
 * holds a plain string rather than a list, so it has no add method. Its chained with-methods and
 * setters assign fields directly.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

public class SendSingleEmailRequest {
    public static final String RECIPIENT = "recipient";
    public static final String TYPE = "type";
    public static final String LANG = "lang";
    @SerializedName(RECIPIENT)
    private String recipient;
    @SerializedName(TYPE)
    private String type;
    @SerializedName(LANG)
    private String lang;

    @ApiModelProperty("")
    public @Nullable String getLang() {
        return lang;
    }

    @ApiModelProperty(required=true, value = "")
    public String getRecipient() {
        return recipient;
    }

    @ApiModelProperty(required=true, value = "")
    public String getType() {
        return type;
    }

    public SendSingleEmailRequest withLang(String lang) {
        this.lang = lang;
        return this;
    }

    public SendSingleEmailRequest withRecipient(String recipient) {
        this.recipient = recipient;
        return this;
    }

    /**
     * Compares all three strings with Objects.equals, so two requests that both lack lang still
     * match when recipient and type agree.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            SendSingleEmailRequest sendSingleEmailRequest = (SendSingleEmailRequest)o;
            return Objects.equals(this.recipient, sendSingleEmailRequest.recipient) && Objects.equals(this.type, sendSingleEmailRequest.type) && Objects.equals(this.lang, sendSingleEmailRequest.lang);
        } else {
            return false;
        }
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String toIndentedString(Object o) {
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    public int hashCode() {
        // Hashes the fields in the same order toString prints them, recipient, type, lang, so
        // equal requests always get equal hashes.
        return Objects.hash(new Object[]{this.recipient, this.type, this.lang});
    }

    public SendSingleEmailRequest withType(String type) {
        this.type = type;
        return this;
    }

    public String toString() {
        return "class SendSingleEmailRequest {\n    recipient: " + this.toIndentedString(this.recipient) + "\n    type: " + this.toIndentedString(this.type) + "\n    lang: " + this.toIndentedString(this.lang) + "\n}";
    }
}
