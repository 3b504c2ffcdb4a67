/*
 * Describes an outgoing message: a body text, a Boolean mms flag and a list of number strings,
 * plus an optional device id and an optional acknowledgement flag, all tied to JSON keys through
 * the constants. Numbers begin as an empty ArrayList that addNumber appends to. withNumbers and
 * setNumbers replace that list with the caller's own reference. The with-methods return this, so a
 * request can be built in one chained expression such as new
 * SendMessageRequest().withBody(text).addNumber(n). equals, hashCode and toString all cover the
 * same five fields.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

public class SendMessageRequest {
    public static final String DEVICE_ID = "deviceId";
    public static final String REQUIRE_ACK = "requireAck";
    public static final String NUMBERS = "numbers";
    public static final String BODY = "body";
    public static final String MMS = "mms";
    @SerializedName(DEVICE_ID)
    private String deviceId;
    @SerializedName(REQUIRE_ACK)
    private Boolean requireAck;
    @SerializedName(BODY)
    private String body;
    /**
     * Required in the Swagger model but boxed, so it reads null until set; code that unboxes it
     * must set it first.
     */
    @SerializedName(MMS)
    private Boolean mms;
    @SerializedName(NUMBERS)
    private List<String> numbers = new ArrayList();

    /**
     * Appends without checking for duplicates or format, and needs the current list to be non-null
     * and modifiable.
     */
    public SendMessageRequest addNumber(String number) {
        this.numbers.add(number);
        return this;
    }

    public SendMessageRequest withBody(String body) {
        this.body = body;
        return this;
    }

    public SendMessageRequest withDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    @ApiModelProperty(required=true, value = "")
    public String getBody() {
        return body;
    }

    @ApiModelProperty("")
    public @Nullable String getDeviceId() {
        return deviceId;
    }

    @ApiModelProperty(required=true, value = "")
    public Boolean getMms() {
        return mms;
    }

    @ApiModelProperty(required=true, value = "")
    public List<String> getNumbers() {
        return numbers;
    }

    @ApiModelProperty("")
    public @Nullable Boolean getRequireAck() {
        return requireAck;
    }

    public SendMessageRequest withMms(Boolean mms) {
        this.mms = mms;
        return this;
    }

    public SendMessageRequest withNumbers(List<String> numbers) {
        this.numbers = numbers;
        return this;
    }

    public SendMessageRequest withRequireAck(Boolean requireAck) {
        this.requireAck = requireAck;
        return this;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMms(Boolean mms) {
        this.mms = mms;
    }

    public void setNumbers(List<String> numbers) {
        this.numbers = numbers;
    }

    public void setRequireAck(Boolean requireAck) {
        this.requireAck = requireAck;
    }

    private String toIndentedString(Object o) {
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    public String toString() {
        return "class SendMessageRequest {\n    deviceId: " + this.toIndentedString(this.deviceId) + "\n    requireAck: " + this.toIndentedString(this.requireAck) + "\n    numbers: " + this.toIndentedString(this.numbers) + "\n    body: " + this.toIndentedString(this.body) + "\n    mms: " + this.toIndentedString(this.mms) + "\n}";
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            SendMessageRequest sendMessageRequest = (SendMessageRequest)o;
            // numbers compares as a List, element by element in order, so the same numbers in a
            // different order make the requests unequal.
            return Objects.equals(this.deviceId, sendMessageRequest.deviceId) && Objects.equals(this.requireAck, sendMessageRequest.requireAck) && Objects.equals(this.numbers, sendMessageRequest.numbers) && Objects.equals(this.body, sendMessageRequest.body) && Objects.equals(this.mms, sendMessageRequest.mms);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.deviceId, this.requireAck, this.numbers, this.body, this.mms});
    }
}
