/*
 * Stand-in for me.pushy.sdk.Pushy, the Pushy push-notification SDK (not served by any registry).
 * No network: register() makes a random device token and auth key once and keeps them in the
 * app's shared preferences; listen() has no push socket to open.
 */
package me.pushy.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

import me.pushy.sdk.model.PushyDeviceCredentials;
import me.pushy.sdk.util.exceptions.PushyException;

public class Pushy {
    private static final String PREFERENCES = "pushy_device";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_AUTH = "authKey";
    private static final SecureRandom random = new SecureRandom();

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder hex = new StringBuilder(bytes * 2);
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static synchronized String register(Context context) throws PushyException {
        PushyDeviceCredentials credentials = getDeviceCredentials(context);
        if (credentials != null) {
            return credentials.token;
        }
        String token = randomHex(11);
        boolean stored = preferences(context).edit()
                .putString(KEY_TOKEN, token)
                .putString(KEY_AUTH, randomHex(32))
                .commit();
        if (!stored) {
            throw new PushyException("Storing the device credentials failed");
        }
        return token;
    }

    public static boolean isRegistered(Context context) {
        return getDeviceCredentials(context) != null;
    }

    /** The stored credentials, or null before register(). */
    public static PushyDeviceCredentials getDeviceCredentials(Context context) {
        SharedPreferences preferences = preferences(context);
        String token = preferences.getString(KEY_TOKEN, null);
        String authKey = preferences.getString(KEY_AUTH, null);
        if (token == null || authKey == null) {
            return null;
        }
        return new PushyDeviceCredentials(token, authKey);
    }

    /** Would keep the push connection open; there is no push service here. */
    public static void listen(Context context) {
    }
}
