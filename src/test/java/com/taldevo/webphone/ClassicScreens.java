package com.taldevo.webphone;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.taldevo.webphone.backend.auth.AnonymousAuthHelper;
import com.taldevo.webphone.backend.auth.AuthStateManager;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;


/** Shared steps of the classic screens' tests: the screen's button and the signed-in state. */
public final class ClassicScreens {
    private ClassicScreens() {
    }

    /** The first shown button under the view, as a person sees it. */
    public static Button button(View view) {
        if (view instanceof Button && view.isShown()) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = button(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Stores the state the welcome step's anonymous sign-in leaves: its AnonymousAuthHelper accepts
     * the IdP configuration, then AuthStateManager.updateWithTokenRequest keeps the tokens.
     */
    public static void signIn(Context context) throws ReflectiveOperationException {
        TestBackend.dropAuthState();
        new AnonymousAuthHelper(context).dispose();
        AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                Uri.parse("https://idp.invalid/authorize"), Uri.parse("https://idp.invalid/token"));
        AuthStateManager manager = AuthStateManager.getInstance(context);
        manager.replaceState(new AuthState(config));
        TokenRequest request = new TokenRequest.Builder(config, "phone")
                .setGrantType("scr:anon_owner_grant")
                .build();
        manager.updateWithTokenRequest(new TokenResponse.Builder(request)
                .setTokenType("Bearer")
                .setAccessToken("access")
                .setRefreshToken("refresh")
                .build(), null);
    }
}
