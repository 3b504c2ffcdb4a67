package com.taldevo.webphone.backend.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldevo.log.Logger;
import com.taldevo.webphone.utils.EncryptedPrefsProvider;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import net.openid.appauth.c0_2;
import net.openid.appauth.d_2;
import net.openid.appauth.e_2;
import net.openid.appauth.g0_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link d_2} wrapper which uses a {@link SharedPreferences}
 * instance to persist the state.
 */
public class AuthStateManager {

    private static final String TAG = "AuthStateManager";
    /**
     * Held weakly so that once no caller keeps the manager it can be collected, and the next
     * getInstance builds a fresh one that rereads the stored state.
     */
    private static final AtomicReference<WeakReference<AuthStateManager>> INSTANCE =
            new AtomicReference<>(new WeakReference<>(null));

    private static final String PREFS_NAME = "AuthState";
    private static final String STATE_KEY = "state";

    private final SharedPreferences prefs;
    /**
     * The lock serializes access to the preferences entry, while the in-memory copy is guarded by
     * the atomic reference instead.
     */
    private final ReentrantLock lock;
    private final AtomicReference<d_2> state;

    @androidx.annotation.d_2
    public static AuthStateManager getInstance(@NonNull Context context) {
        AuthStateManager manager = INSTANCE.get().get();
        if (manager == null) {
            // The application context is used so the cached instance never keeps a shorter-lived
            // context alive.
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

    /**
     * Returns the "sub" claim from the payload of the token given by g(). Returns null when y() is
     * false, when the payload can't be decoded, or when the claim is missing.
     */
    public String getUserId() {
        d_2 currentState = getCurrentState();
        if (currentState == null || !currentState.y()) {
            return null;
        }
        JSONObject payload = JwtDecoder.decodePayload(currentState.g());
        if (payload == null)
            return null;
        return payload.optString("sub", null);
    }

    /**
     * Same rules as getUserId, but for the "sid" claim.
     */
    public String getSessionId() {
        d_2 currentState = getCurrentState();
        if (currentState == null || !currentState.y()) {
            return null;
        }
        JSONObject payload = JwtDecoder.decodePayload(currentState.g());
        if (payload == null)
            return null;
        return payload.optString("sid", null);
    }

    @androidx.annotation.d_2
    @NonNull
    public d_2 getCurrentState() {
        // Once loaded, the cached object is returned, so preferences are read only on first use.
        if (state.get() != null) {
            return state.get();
        }

        d_2 currentState = readState();
        // If two threads load at once, only the first value is kept and the other thread returns
        // it. Every caller then shares and mutates one object.
        if (state.compareAndSet(null, currentState)) {
            return currentState;
        } else {
            return state.get();
        }
    }

    public void performActionWithFreshTokens(@NonNull net.openid.appauth.k_2 service,
                                             @NonNull d_2.b_2 action) {
        final d_2 stateToExecute = getCurrentState();

        // The serialized form is captured before E runs so the callback can tell whether the call
        // changed the state.
        String jsonBefore = stateToExecute.C();

        stateToExecute.E(service,
                (accessToken, idToken, exception) -> handleRefreshResult(stateToExecute, jsonBefore, action, accessToken, idToken, exception));
    }

    private void handleRefreshResult(d_2 stateToExecute,
                                     String stateBeforeRefresh,
                                     d_2.b_2 action,
                                     String accessToken,
                                     String idToken,
                                     e_2 authError) {
        // When the error matches the code logged as invalid_grant, the state is replaced and
        // persisted as a new one built from the old state's j().
        if (authError != null && authError.d == e_2.d_2.c.d) {
            Logger.info(TAG, "received invalid_grant while refreshing token, clearing auth state");
            replaceState(new d_2(stateToExecute.j()));
        } else {
            // check whether the auth state has changed while this action has been running
            d_2 currentState = getCurrentState();
            String jsonNow = currentState.C();
            // The state is persisted only if its serialized form differs from the snapshot, which
            // avoids a commit when nothing changed.
            if (!jsonNow.contentEquals(stateBeforeRefresh)) {
                Logger.debug(TAG, "updating state after changed state");
                replaceState(currentState);
            }
        }
        // The action runs only after any persistence, in every branch, and receives the original
        // error even after a reset.
        action.a(accessToken, idToken, authError);
    }

    /**
     * Replaces the current authorization state with the provided value and persists it.
     * @return the new auth state
     */
    @androidx.annotation.d_2
    public @NonNull d_2 replaceState(@NonNull d_2 state) {
        // The state is written before the cache is updated. If the commit fails, writeState throws
        // and the cached state stays as it was.
        writeState(state);
        this.state.set(state);
        return state;
    }

    /**
     * Updates the current authorization state with a response from token endpoint.
     * @return the new auth state
     */
    @androidx.annotation.d_2
    public @NonNull d_2 updateWithTokenResponse(@Nullable g0_2 tokenResponse,
                                                @Nullable e_2 authException) {
        // The cached object is changed in place before it is persisted, so holders of it see the
        // update at once.
        d_2 current = getCurrentState();
        current.L(tokenResponse, authException);
        return replaceState(current);
    }

    /**
     * Updates the current authorization state with an authorization response.
     * @return the new auth state
     */
    @androidx.annotation.d_2
    public @NonNull d_2 updateWithAuthorizationResponse(@Nullable net.openid.appauth.j_2 authResponse,
                                                        @Nullable e_2 authException) {
        d_2 current = getCurrentState();
        current.J(authResponse, authException);
        return replaceState(current);
    }

    /**
     * Updates the current authorization state with a response from registration endpoint.
     * @return the new auth state
     */
    @androidx.annotation.d_2
    public @NonNull d_2 updateWithRegistrationResponse(c0_2 regResponse,
                                                       e_2 ex) {
        d_2 current = getCurrentState();
        // On a registration error nothing is changed or written.
        if (ex != null) {
            return current;
        }
        current.K(regResponse);
        return replaceState(current);
    }

    /**
     * Updates the current authorization state with a response from token endpoint.
     * @return the new auth state
     */
    @androidx.annotation.d_2
    public @NonNull d_2 updateWithTokenRequest(@Nullable g0_2 tokenResponse,
                                               @Nullable e_2 authException) {

        // While authorization is pending, the state is left untouched and nothing is written, so
        // the caller can ask again.
        if (isAuthorizationPending(authException)) {
            return getCurrentState();
        }

        if (tokenResponse == null) {
            return getCurrentState();
        }

        // create fake authorization response
        net.openid.appauth.i_2.b_2 builder = new net.openid.appauth.i_2.b_2(getCurrentState().j(),
                tokenResponse.a.c,
                "anon",
                Uri.EMPTY);
        net.openid.appauth.j_2.b_2 codeReplyBuilder = new net.openid.appauth.j_2.b_2(builder.a());
        net.openid.appauth.j_2 codeResponse = codeReplyBuilder.a();
        d_2 current = getCurrentState();
        current.J(codeResponse, authException);

        // update regular auth state
        current.L(tokenResponse, authException);

        // The state is persisted once, after both the J and L updates.
        return replaceState(current);
    }

    /**
     * True only for a non-null error whose f equals "authorization_pending". A null error gives
     * false.
     */
    public static boolean isAuthorizationPending(e_2 authException) {
        if (authException != null && authException.f != null) {
            if (authException.f.contentEquals("authorization_pending")) {
                return true;
            }
        }
        return false;
    }

    /**
     * authException must not be null. Errors without a cause are never retryable; otherwise only
     * the exact pair d == 9 and c == 0 qualifies.
     */
    public static boolean isRetryableError(e_2 authException) {
        if (authException.getCause() == null) {
            return false;
        }

        if (authException.d == 9 && authException.c == 0) {
            return true;
        }

        return false;
    }

    @androidx.annotation.d_2
    @NonNull
    private d_2 readState() {
        lock.lock();
        try {
            String currentState = prefs.getString(STATE_KEY, null);
            // A missing entry yields a fresh empty state.
            if (currentState == null) {
                return new d_2();
            }

            try {
                return d_2.z(currentState);
            } catch (JSONException ex) {
                Logger.warn(TAG, "Failed to deserialize stored auth state - discarding");
                return new d_2();
            }
        } finally {
            lock.unlock();
        }
    }

    @androidx.annotation.d_2
    private void writeState(@Nullable d_2 state) {
        lock.lock();
        try {
            SharedPreferences.Editor editor = prefs.edit();
            // A null state removes the entry rather than storing anything.
            if (state == null) {
                editor.remove(STATE_KEY);
            } else {
                editor.putString(STATE_KEY, state.C());
            }
            // commit is synchronous and reports failure. Throwing here keeps replaceState from
            // caching a value that was never stored.
            if (!editor.commit()) {
                throw new IllegalStateException("Failed to write state to shared prefs");
            }
        } finally {
            lock.unlock();
        }
    }
}
