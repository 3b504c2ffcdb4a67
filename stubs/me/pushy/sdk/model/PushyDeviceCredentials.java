/*
 * Stand-in for me.pushy.sdk.model.PushyDeviceCredentials of the Pushy SDK (not served by any
 * registry): a device token and its auth key.
 */
package me.pushy.sdk.model;

public class PushyDeviceCredentials {
    public String token;
    public String authKey;

    public PushyDeviceCredentials(String token, String authKey) {
        this.token = token;
        this.authKey = authKey;
    }
}
