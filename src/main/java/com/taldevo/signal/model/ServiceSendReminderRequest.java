/*
 * Carries an event id and an event token as strings, plus two nested EventUser objects, owner and
 * remoteUser, each tied to its JSON key through the constants. withOwner, withRemoteUser and the
 * setters store the nested users by reference, so later changes to those objects show up here.
 * equals, hashCode and toString call EventUser's own equals, hashCode and toString for the two
 * nested fields.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ServiceSendReminderRequest {
    public static final String EVENT_ID = "eventId";
    public static final String EVENT_TOKEN = "eventToken";
    public static final String OWNER = "owner";
    public static final String REMOTE_USER = "remoteUser";
    @SerializedName(EVENT_ID)
    private String eventId;
    @SerializedName(EVENT_TOKEN)
    private String eventToken;
    @SerializedName(OWNER)
    private EventUser owner;
    @SerializedName(REMOTE_USER)
    private EventUser remoteUser;

    public ServiceSendReminderRequest withEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public ServiceSendReminderRequest withEventToken(String eventToken) {
        this.eventToken = eventToken;
        return this;
    }

    @ApiModelProperty(required=true, value = "")
    public String getEventId() {
        return eventId;
    }

    @ApiModelProperty(required=true, value = "")
    public String getEventToken() {
        return eventToken;
    }

    @ApiModelProperty(required=true, value = "")
    public EventUser getOwner() {
        return owner;
    }

    @ApiModelProperty(required=true, value = "")
    public EventUser getRemoteUser() {
        return remoteUser;
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            ServiceSendReminderRequest serviceSendReminderRequest = (ServiceSendReminderRequest)o;
            return Objects.equals(this.eventId, serviceSendReminderRequest.eventId) && Objects.equals(this.eventToken, serviceSendReminderRequest.eventToken) && Objects.equals(this.owner, serviceSendReminderRequest.owner) && Objects.equals(this.remoteUser, serviceSendReminderRequest.remoteUser);
        } else {
            return false;
        }
    }

    public ServiceSendReminderRequest withOwner(EventUser owner) {
        this.owner = owner;
        return this;
    }

    public ServiceSendReminderRequest withRemoteUser(EventUser remoteUser) {
        this.remoteUser = remoteUser;
        return this;
    }

    public int hashCode() {
        // Folds eventId, eventToken, owner and remoteUser in that order. With all four unset, each
        // step only multiplies by 31, giving 31 to the fourth power, 923521.
        return Objects.hash(new Object[]{this.eventId, this.eventToken, this.owner, this.remoteUser});
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventToken(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setOwner(EventUser owner) {
        this.owner = owner;
    }

    public void setRemoteUser(EventUser remoteUser) {
        this.remoteUser = remoteUser;
    }

    private String toIndentedString(Object o) {
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    public String toString() {
        // Nested EventUser output passes through toIndentedString, so any line breaks in it get
        // four extra spaces and sit beneath the owner or remoteUser label.
        return "class ServiceSendReminderRequest {\n    eventId: " + this.toIndentedString(this.eventId) + "\n    eventToken: " + this.toIndentedString(this.eventToken) + "\n    owner: " + this.toIndentedString(this.owner) + "\n    remoteUser: " + this.toIndentedString(this.remoteUser) + "\n}";
    }
}
