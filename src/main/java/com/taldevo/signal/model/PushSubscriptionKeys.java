/*
 * Holds two required strings, p256dh and auth, each bound to the JSON key of the same name, and is
 * nested inside PushSubscription through its keys field. Values are assigned by chained
 * with-methods or void setters. Equality and hashing compare both strings by value.
 */
package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class PushSubscriptionKeys {
    public static final String P256DH = "p256dh";
    public static final String AUTH = "auth";
    @SerializedName(P256DH)
    private String p256dh;
    @SerializedName(AUTH)
    private String auth;

    public PushSubscriptionKeys withAuth(String auth) {
        this.auth = auth;
        return this;
    }

    @ApiModelProperty(required=true, value = "")
    public String getAuth() {
        return auth;
    }

    @ApiModelProperty(required=true, value = "")
    public String getP256dh() {
        return p256dh;
    }

    public PushSubscriptionKeys withP256dh(String p256dh) {
        this.p256dh = p256dh;
        return this;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setP256dh(String p256dh) {
        this.p256dh = p256dh;
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            PushSubscriptionKeys iPushSubscriptionKeys = (PushSubscriptionKeys)o;
            return Objects.equals(this.p256dh, iPushSubscriptionKeys.p256dh) && Objects.equals(this.auth, iPushSubscriptionKeys.auth);
        } else {
            return false;
        }
    }

    /**
     * For two fields the hash works out to (31 + hash(p256dh)) * 31 + hash(auth), so which string
     * sits in which field affects the result.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.p256dh, this.auth});
    }

    private String toIndentedString(Object o) {
        return o == null ? "null" : o.toString().replace("\n", "\n    ");
    }

    public String toString() {
        return "class IPushSubscriptionKeys {\n    p256dh: " + this.toIndentedString(this.p256dh) + "\n    auth: " + this.toIndentedString(this.auth) + "\n}";
    }
}
