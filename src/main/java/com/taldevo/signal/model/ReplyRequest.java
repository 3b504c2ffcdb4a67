/*
 * Carries a reply payload of six fields: reply text, notification key, action id and wearable
 * flag, plus two optional fields, a device id and an acknowledgement flag. Each field is bound to
 * its JSON key through the public constants. The boxed Boolean and Integer types let any field
 * stay null, which is how the two optional fields, marked @Nullable and non-required in the
 * Swagger model, are left unset. Builders and setters only assign and perform no checks, so the
 * required flags are documented in the model, not enforced here.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

public class ReplyRequest {
    public static final String DEVICE_ID = "deviceId";
    public static final String REQUIRE_ACK = "requireAck";
    public static final String NOTIFICATION_KEY = "notificationKey";
    public static final String REPLY_TEXT = "replyText";
    public static final String IS_WEARABLE = "isWearable";
    public static final String ACTION_ID = "actionId";
    @SerializedName(DEVICE_ID)
    private String deviceId;
    @SerializedName(REQUIRE_ACK)
    private Boolean requireAck;
    @SerializedName(NOTIFICATION_KEY)
    private String notificationKey;
    @SerializedName(REPLY_TEXT)
    private String replyText;
    @SerializedName(IS_WEARABLE)
    private Boolean isWearable;
    @SerializedName(ACTION_ID)
    private Integer actionId;

    public ReplyRequest withActionId(Integer actionId) {
        this.actionId = actionId;
        return this;
    }

    public ReplyRequest withDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    @ApiModelProperty(required=true, value = "")
    public Integer getActionId() {
        return actionId;
    }

    @ApiModelProperty("")
    public @Nullable String getDeviceId() {
        return deviceId;
    }

    @ApiModelProperty(required=true, value = "")
    public Boolean getIsWearable() {
        return isWearable;
    }

    @ApiModelProperty(required=true, value = "")
    public String getNotificationKey() {
        return notificationKey;
    }

    @ApiModelProperty(required=true, value = "")
    public String getReplyText() {
        return replyText;
    }

    @ApiModelProperty("")
    public @Nullable Boolean getRequireAck() {
        return requireAck;
    }

    public ReplyRequest withIsWearable(Boolean isWearable) {
        this.isWearable = isWearable;
        return this;
    }

    public ReplyRequest withNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
        return this;
    }

    public ReplyRequest withReplyText(String replyText) {
        this.replyText = replyText;
        return this;
    }

    public ReplyRequest withRequireAck(Boolean requireAck) {
        this.requireAck = requireAck;
        return this;
    }

    public void setActionId(Integer actionId) {
        this.actionId = actionId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsWearable(Boolean isWearable) {
        this.isWearable = isWearable;
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public void setRequireAck(Boolean requireAck) {
        this.requireAck = requireAck;
    }

    private String toIndentedString(Object o) {
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    public String toString() {
        // Prints fields in declaration order through toIndentedString, so an unset Boolean or
        // Integer appears as the word null.
        return "class ReplyRequest {\n    deviceId: " + this.toIndentedString(this.deviceId) + "\n    requireAck: " + this.toIndentedString(this.requireAck) + "\n    notificationKey: " + this.toIndentedString(this.notificationKey) + "\n    replyText: " + this.toIndentedString(this.replyText) + "\n    isWearable: " + this.toIndentedString(this.isWearable) + "\n    actionId: " + this.toIndentedString(this.actionId) + "\n}";
    }

    /**
     * Boxed fields are compared with Objects.equals, so two null requireAck values match, but null
     * never equals Boolean.FALSE.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            ReplyRequest other = (ReplyRequest)o;
            return Objects.equals(this.deviceId, other.deviceId) && Objects.equals(this.requireAck, other.requireAck) && Objects.equals(this.notificationKey, other.notificationKey) && Objects.equals(this.replyText, other.replyText) && Objects.equals(this.isWearable, other.isWearable) && Objects.equals(this.actionId, other.actionId);
        } else {
            return false;
        }
    }

    /**
     * The order of this list matters: moving a field changes the hash value, though it stays
     * consistent with equals as long as the same six fields are used.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.deviceId, this.requireAck, this.notificationKey, this.replyText, this.isWearable, this.actionId});
    }
}
