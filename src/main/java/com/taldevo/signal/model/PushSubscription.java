/*
 * Holds an endpoint string, an optional Double expiration time and a nested PushSubscriptionKeys
 * object, each mapped to its JSON key. Fields are set through chained with-methods or void
 * setters. equals, hashCode and toString hand the nested keys object to its own implementations,
 * so two subscriptions match only when their key objects are equal too.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

public class PushSubscription {
    public static final String ENDPOINT = "endpoint";
    public static final String EXPIRATION_TIME = "expirationTime";
    public static final String KEYS = "keys";
    @SerializedName(ENDPOINT)
    private String endpoint;
    @SerializedName(EXPIRATION_TIME)
    private Double expirationTime;
    @SerializedName(KEYS)
    private PushSubscriptionKeys keys;

    public PushSubscription withEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public PushSubscription withExpirationTime(Double expirationTime) {
        this.expirationTime = expirationTime;
        return this;
    }

    @ApiModelProperty(required=true, value = "")
    public String getEndpoint() {
        return endpoint;
    }

    @ApiModelProperty("")
    public @Nullable Double getExpirationTime() {
        return expirationTime;
    }

    @ApiModelProperty(required=true, value = "")
    public PushSubscriptionKeys getKeys() {
        return keys;
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            PushSubscription iPushSubscription = (PushSubscription)o;
            // Comparing keys goes through PushSubscriptionKeys.equals, which compares p256dh and
            // auth by value, so separately built but identical key objects still count as equal.
            return Objects.equals(this.endpoint, iPushSubscription.endpoint) && Objects.equals(this.expirationTime, iPushSubscription.expirationTime) && Objects.equals(this.keys, iPushSubscription.keys);
        } else {
            return false;
        }
    }

    public PushSubscription withKeys(PushSubscriptionKeys keys) {
        this.keys = keys;
        return this;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpirationTime(Double expirationTime) {
        this.expirationTime = expirationTime;
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.endpoint, this.expirationTime, this.keys});
    }

    public void setKeys(PushSubscriptionKeys keys) {
        this.keys = keys;
    }

    private String toIndentedString(Object o) {
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    /**
     * The nested keys object prints on several lines, so toIndentedString shifts its inner lines
     * four spaces further: its p256dh line starts with eight spaces and its closing brace with
     * four.
     */
    public String toString() {
        return "class IPushSubscription {\n    endpoint: " + this.toIndentedString(this.endpoint) + "\n    expirationTime: " + this.toIndentedString(this.expirationTime) + "\n    keys: " + this.toIndentedString(this.keys) + "\n}";
    }
}
