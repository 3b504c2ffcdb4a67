package com.taldevo.webphone.session;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.taldevo.webphone.backend.auth.AuthStateManager;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Sign-in state and waiting for the session tests: the app's threads post to the main looper. */
final class SessionTestSupport {
    private SessionTestSupport() {
    }

    /** Stores tokens as a finished sign-in leaves them, so the signaling authenticator has one to send. */
    static void signIn(Context context, String backendUrl) {
        AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                Uri.parse(backendUrl + "idp/authorize"), Uri.parse(backendUrl + "idp/token"));
        TokenRequest request = new TokenRequest.Builder(config, "phone").setGrantType("scr:anon_device_grant").build();
        AuthState state = new AuthState(config);
        state.update(new TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken("phone-access-token")
                .setAccessTokenExpirationTime(System.currentTimeMillis() + 3600_000).build(), null);
        AuthStateManager.getInstance(context).replaceState(state);
    }

    static void pump() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T> T await(CompletableFuture<T> future) throws Exception {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            pump();
            try {
                return future.get(10, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
            }
        }
    }
}
