package com.taldevo.webphone.backend.auth;

import androidx.annotation.c1_2;
import androidx.annotation.g0_2;

/**
 * Results arrive through the nested callbacks. Errors come as AuthError, except in
 * SuccessCallback, which passes e_2.
 */
public interface AuthService {
    boolean isSignedIn();
    void signOut();
    String getUserId();
    String getAccessToken();

    @c1_2
    void fetchUserInfo(AuthService.TokenCallback callback);

    @c1_2
    void authenticate(String accessToken, String idToken, AuthService.AuthCallback callback);

    @c1_2
    void registerAccount(String username, String password, AuthService.AuthListener callback);

    @c1_2
    void fetchTokenForCode(String regCode, AuthService.ResultCallback resultCallback);

    @g0_2
    void registerClient(SuccessCallback successCallback);

    @g0_2
    void refreshToken(String nonce, net.openid.appauth.k_2.d_2 tokenResponseCallback);

    @g0_2
    void performTokenRequest(net.openid.appauth.k_2.d_2 callback);

    void dispose();

    public interface SuccessCallback {
        void onSuccess();
        void onError(net.openid.appauth.e_2 error);
    }

    public interface TokenCallback {
        void onResult(String nonce, String accessToken);
        void onError(AuthError error);
    }

    public interface AuthCallback {
        void onResult(String userId, String accountName);
        void onError(AuthError error);
    }

    public interface AuthListener {
        void onSuccess();
        void onError(AuthError error);
        /**
         * Cancellation is reported separately from onError.
         */
        void onCancel();
    }

    public interface ResultCallback {
        void onResult(String result);
        void onError(AuthError error);
    }
}
