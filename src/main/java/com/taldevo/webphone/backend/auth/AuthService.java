/*
 * Declares the authentication backend: sign-in status, tokens, account registration and AppAuth
 * token requests, with results delivered through the nested callback interfaces. Methods annotated
 * WorkerThread are to be called off the main thread, and MainThread ones on it. isSignedIn,
 * signOut, the two getters and dispose carry no thread annotation.
 */
package com.taldevo.webphone.backend.auth;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

/**
 * Results arrive through the nested callbacks. Errors come as AuthError, except in
 * SuccessCallback, which passes AuthorizationException.
 */
public interface AuthService {
    boolean isSignedIn();
    void signOut();
    String getUserId();
    String getAccessToken();

    @WorkerThread
    void fetchUserInfo(AuthService.TokenCallback callback);

    @WorkerThread
    void authenticate(String accessToken, String idToken, AuthService.AuthCallback callback);

    @WorkerThread
    void registerAccount(String username, String password, AuthService.AuthListener callback);

    @WorkerThread
    void fetchTokenForCode(String regCode, AuthService.ResultCallback resultCallback);

    @MainThread
    void registerClient(SuccessCallback successCallback);

    /**
     * Takes AppAuth's own TokenResponseCallback rather than one of the nested interfaces, as
     * performTokenRequest does.
     */
    @MainThread
    void refreshToken(String nonce, AuthorizationService.TokenResponseCallback tokenResponseCallback);

    @MainThread
    void performTokenRequest(AuthorizationService.TokenResponseCallback callback);

    void dispose();

    public interface SuccessCallback {
        void onSuccess();
        void onError(AuthorizationException error);
    }

    public interface TokenCallback {
        void onResult(String nonce, String accessToken);
        void onError(AuthError error);
    }

    public interface AuthCallback {
        void onResult(String userId, String accountName);
        void onError(AuthError error);
    }

    /**
     * The only callback with a separate cancel outcome besides success and error.
     */
    public interface AuthListener {
        void onSuccess();
        void onError(AuthError error);
        void onCancel();
    }

    public interface ResultCallback {
        void onResult(String result);
        void onError(AuthError error);
    }
}
