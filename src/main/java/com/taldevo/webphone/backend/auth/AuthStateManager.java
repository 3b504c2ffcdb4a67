/*
 * Keeps one AppAuth AuthState cached in memory and mirrors it as JSON into an encrypted
 * SharedPreferences entry, so sign-in survives restarts. The state is loaded lazily on the first
 * getCurrentState call, and changes are stored through replaceState, which persists before
 * updating the cache. The update helpers apply AppAuth responses to the cached state. The refresh
 * wrapper saves whatever a refresh changed and clears tokens on invalid_grant. A ReentrantLock
 * serializes preference reads and writes, while an AtomicReference holds the cached state.
 */
package com.taldevo.webphone.backend.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldevo.log.Logger;
import com.taldevo.webphone.utils.EncryptedPrefsProvider;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.RegistrationResponse;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link AuthState} wrapper which uses a {@link SharedPreferences}
 * instance to persist the state.
 */
public class AuthStateManager {

    private static final String TAG = "AuthStateManager";
    /**
     * Held weakly, so the manager can be garbage collected once no caller keeps it; getInstance
     * then builds a new one, which reloads state from preferences.
     */
    private static final AtomicReference<WeakReference<AuthStateManager>> INSTANCE =
            new AtomicReference<>(new WeakReference<>(null));

    private static final String PREFS_NAME = "AuthState";
    private static final String STATE_KEY = "state";

    private final SharedPreferences prefs;
    private final ReentrantLock lock;
    private final AtomicReference<AuthState> state;

    @AnyThread
    public static synchronized AuthStateManager getInstance(@NonNull Context context) {
        // Synchronized so that two threads cannot both find a cleared reference and create
        // separate managers. The application context is kept so the singleton does not hold an
        // Activity.
        AuthStateManager manager = INSTANCE.get().get();
        if (manager == null) {
            manager = new AuthStateManager(context.getApplicationContext());
            INSTANCE.set(new WeakReference<>(manager));
        }

        return manager;
    }

    private AuthStateManager(Context context) {
        this.prefs =
                new EncryptedPrefsProvider(context).openEncrypted(PREFS_NAME, Collections.singletonList(STATE_KEY));
        this.lock = new ReentrantLock();
        this.state = new AtomicReference<>();
    }

    public String getUserId() {
        AuthState currentState = getCurrentState();
        // Returns null when the state is not authorized or the ID token can't be decoded; a
        // missing ID token also gives null, since the decoder returns null on any failure.
        // Otherwise it returns the "sub" claim, or null if that claim is absent.
        if (currentState == null || !currentState.isAuthorized()) {
            return null;
        }
        JSONObject payload = JwtDecoder.decodePayload(currentState.getIdToken());
        if (payload == null)
            return null;
        return payload.optString("sub", null);
    }

    public String getSessionId() {
        AuthState currentState = getCurrentState();
        // Same path as getUserId, but reads the "sid" claim.
        if (currentState == null || !currentState.isAuthorized()) {
            return null;
        }
        JSONObject payload = JwtDecoder.decodePayload(currentState.getIdToken());
        if (payload == null)
            return null;
        return payload.optString("sid", null);
    }

    @AnyThread
    @NonNull
    public AuthState getCurrentState() {
        if (state.get() != null) {
            return state.get();
        }

        AuthState currentState = readState();
        // On first access two threads may both load from preferences. compareAndSet caches only
        // the first result, and the other thread returns that winner, so all callers share one
        // AuthState object.
        if (state.compareAndSet(null, currentState)) {
            return currentState;
        } else {
            return state.get();
        }
    }

    public void performActionWithFreshTokens(@NonNull AuthorizationService service,
                                             @NonNull AuthState.AuthStateAction action) {
        final AuthState stateToExecute = getCurrentState();

        // The snapshot is taken before the call, so the callback can tell whether AppAuth
        // refreshed tokens in place on this object.
        String jsonBefore = stateToExecute.jsonSerializeString();

        stateToExecute.performActionWithFreshTokens(service,
                (accessToken, idToken, exception) -> handleRefreshResult(stateToExecute, jsonBefore, action, accessToken, idToken, exception));
    }

    private void handleRefreshResult(AuthState stateToExecute,
                                     String stateBeforeRefresh,
                                     AuthState.AuthStateAction action,
                                     String accessToken,
                                     String idToken,
                                     AuthorizationException authError) {
        // invalid_grant means the refresh token is no longer accepted. The state is reset to one
        // holding only the service configuration, which drops the tokens, so isAuthorized becomes
        // false. The action still runs and receives the error.
        if (authError != null && authError.code == AuthorizationException.TokenRequestErrors.INVALID_GRANT.code) {
            Logger.info(TAG, "received invalid_grant while refreshing token, clearing auth state");
            replaceState(new AuthState(stateToExecute.getAuthorizationServiceConfiguration()));
        } else {
            // check whether the auth state has changed while this action has been running
            AuthState currentState = getCurrentState();
            String jsonNow = currentState.jsonSerializeString();
            // Compares serialized JSON. A refresh that yields new tokens changes the string, and
            // only then is the state written, so unchanged calls avoid a write.
            if (!jsonNow.contentEquals(stateBeforeRefresh)) {
                Logger.debug(TAG, "updating state after changed state");
                replaceState(currentState);
            }
        }
        // Runs after persisting, so the stored state already matches what the action receives.
        action.execute(accessToken, idToken, authError);
    }

    /**
     * Replaces the current authorization state with the provided value and persists it.
     * @return the new auth state
     */
    @AnyThread
    public @NonNull AuthState replaceState(@NonNull AuthState state) {
        // Written first: writeState throws if the commit fails, so the cache only changes after a
        // successful write.
        writeState(state);
        this.state.set(state);
        return state;
    }

    /**
     * Updates the current authorization state with a response from token endpoint.
     * @return the new auth state
     */
    @AnyThread
    public @NonNull AuthState updateWithTokenResponse(@Nullable TokenResponse tokenResponse,
                                                @Nullable AuthorizationException authException) {
        AuthState current = getCurrentState();
        current.update(tokenResponse, authException);
        return replaceState(current);
    }

    /**
     * Updates the current authorization state with an authorization response.
     * @return the new auth state
     */
    @AnyThread
    public @NonNull AuthState updateWithAuthorizationResponse(@Nullable AuthorizationResponse authResponse,
                                                        @Nullable AuthorizationException authException) {
        AuthState current = getCurrentState();
        current.update(authResponse, authException);
        return replaceState(current);
    }

    /**
     * Updates the current authorization state with a response from registration endpoint.
     * @return the new auth state
     */
    @AnyThread
    public @NonNull AuthState updateWithRegistrationResponse(RegistrationResponse regResponse,
                                                       AuthorizationException ex) {
        AuthState current = getCurrentState();
        // A failed registration leaves the state unchanged and unsaved.
        if (ex != null) {
            return current;
        }
        current.update(regResponse);
        return replaceState(current);
    }

    /**
     * Updates the current authorization state with a response from token endpoint.
     * @return the new auth state
     */
    @AnyThread
    public @NonNull AuthState updateWithTokenRequest(@Nullable TokenResponse tokenResponse,
                                               @Nullable AuthorizationException authException) {

        // A pending device authorization is not recorded as an error; the state is returned
        // unchanged and is not saved.
        if (isAuthorizationPending(authException)) {
            return getCurrentState();
        }

        if (tokenResponse == null) {
            return getCurrentState();
        }

        // create fake authorization response
        AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(getCurrentState().getAuthorizationServiceConfiguration(),
                tokenResponse.request.clientId,
                "anon",
                Uri.EMPTY);
        // The synthetic request uses the token request's client ID, response type "anon" and an
        // empty redirect URI, and it needs the current state to hold a service configuration. Its
        // response is applied before the token response, so the state carries both.
        AuthorizationResponse.Builder codeReplyBuilder = new AuthorizationResponse.Builder(builder.build());
        AuthorizationResponse codeResponse = codeReplyBuilder.build();
        AuthState current = getCurrentState();
        current.update(codeResponse, authException);

        // update regular auth state
        current.update(tokenResponse, authException);

        return replaceState(current);
    }

    /**
     * True only when the exception's error string is exactly "authorization_pending"; a null
     * exception or a null error gives false.
     */
    public static boolean isAuthorizationPending(AuthorizationException authException) {
        if (authException != null && authException.error != null) {
            if (authException.error.contentEquals("authorization_pending")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRetryableError(AuthorizationException authException) {
        // Only exceptions that wrap an underlying cause can qualify, and of those only code 9 with
        // type 0.
        if (authException.getCause() == null) {
            return false;
        }

        if (authException.code == 9 && authException.type == 0) {
            return true;
        }

        return false;
    }

    @AnyThread
    @NonNull
    private AuthState readState() {
        lock.lock();
        try {
            String currentState = prefs.getString(STATE_KEY, null);
            // Having no stored entry gives an empty, unauthorized AuthState rather than null,
            // which keeps the NonNull contract of getCurrentState.
            if (currentState == null) {
                return new AuthState();
            }

            try {
                return AuthState.jsonDeserialize(currentState);
            } catch (JSONException ex) {
                // Corrupt JSON is dropped the same way, so the result reads as signed out.
                Logger.warn(TAG, "Failed to deserialize stored auth state - discarding");
                return new AuthState();
            }
        } finally {
            lock.unlock();
        }
    }

    @AnyThread
    private void writeState(@Nullable AuthState state) {
        lock.lock();
        try {
            SharedPreferences.Editor editor = prefs.edit();
            // A null state deletes the entry.
            if (state == null) {
                editor.remove(STATE_KEY);
            } else {
                editor.putString(STATE_KEY, state.jsonSerializeString());
            }
            // commit writes synchronously and reports failure. The failure becomes an exception,
            // so callers never cache a state that was not stored.
            if (!editor.commit()) {
                throw new IllegalStateException("Failed to write state to shared prefs");
            }
        } finally {
            lock.unlock();
        }
    }
}
