/*
 * Runs an anonymous OAuth device-code flow on top of AppAuth, keeping all session state in a
 * shared AuthStateManager. initAppAuth (reached through registerClient, refreshToken and
 * performTokenRequest) builds a new AuthorizationService and sets up the service configuration: it
 * reuses the saved one, builds one from static endpoints, or fetches a discovery document. After
 * that, fetchUserInfo posts to the device authorization endpoint for a device and user code,
 * fetchTokenForCode posts a device grant with fresh tokens to get a sid, registerAccount trades
 * the device code for tokens and checks the account, and authenticate sends a pairing request.
 * AppAuth token responses are written into the shared state before callers are told, and the
 * blocking HTTP methods expect a worker thread.
 */
package com.taldevo.webphone.backend.auth;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.taldevo.log.Logger;
import com.taldevo.utils.ThreadChecker;
import com.taldevo.webphone.backend.url.UrlProviderFactory;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.AuthorizationServiceDiscovery;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance is stateful. authService is null until the first initAppAuth and after dispose, and
 * every initAppAuth replaces it.
 */
public class AnonymousAuthHelper implements AuthService {
    private static final String TAG = "AnonymousAuthHelper";

    private final Context context;
    /**
     * Created by resetAuthService; fetchTokenForCode and the token requests use whichever instance
     * the last initAppAuth left here.
     */
    private AuthorizationService authService;
    /**
     * Per-context singleton shared with the rest of the app; configuration changes, sign-out and
     * token responses all go through replaceState or updateWithTokenRequest on it.
     */
    private AuthStateManager authState;
    private AuthConfiguration authConfig;
    /**
     * Used both to warn about blocking calls on the main thread and to decide whether the device
     * grant runs inline or on a new thread.
     */
    private ThreadChecker threadPolicy;

    /**
     * Construct AnonymousAuthHelper from the Context and configuration json.
     *
     * @param context Context - context where the function is being called from
     */
    public AnonymousAuthHelper(Context context) {
        this.context = context;
        this.authState = AuthStateManager.getInstance(context);
        this.authConfig = AuthConfiguration.getInstance(context, new UrlProviderFactory().createUrlProvider(context));
        this.threadPolicy = new ThreadChecker();

        // Construction fails outright on an invalid configuration, so callers never get a
        // half-configured helper.
        if (!getAuthConfig().isValid()) {
            throw new RuntimeException("bad config");
        }

        // When the configuration differs from the last accepted one, the whole state is replaced
        // by an empty AuthState, dropping tokens and service configuration. Accepting afterwards
        // makes the next initAppAuth rebuild the service configuration and lets isSignedIn pass
        // its third check again.
        if (getAuthConfig().hasConfigurationChanged()) {
            Logger.debug(TAG, "Configuration change detected, discarding old state");
            getAuthState().replaceState(new AuthState());
            getAuthConfig().acceptConfiguration();
        }
    }

    @Override
    public boolean isSignedIn() {
        // Signed in needs all three: an authorized state, a non-empty refresh token, and no
        // configuration change since the last acceptance.
        return getAuthState().getCurrentState().isAuthorized()
            && !TextUtils.isEmpty(getAuthState().getCurrentState().getRefreshToken())
            && !getAuthConfig().hasConfigurationChanged();
    }

    @Override
    public void signOut() {
        // keep only the service configuration, discarding the rest of the authorization state
        AuthState currentState = getAuthState().getCurrentState();

        // Because the service configuration survives, a later initAppAuth takes its early return
        // and skips any discovery fetch.
        AuthState clearedState =
            new AuthState(currentState.getAuthorizationServiceConfiguration());

        getAuthState().replaceState(clearedState);
    }

    @Override
    @MainThread
    public void refreshToken(String deviceCode, AuthorizationService.TokenResponseCallback callback) {
        Logger.debug(TAG, "getAnonymousRefreshToken");
        // Each refresh reinitializes AppAuth first. A discovery failure reaches the caller as a
        // null response plus the error, and no token request is made.
        initAppAuth(
            new SuccessCallback() {
                @Override
                public void onSuccess() {
                    // With an empty map the request's extra parameters are only the device_code,
                    // under the standard device-code grant type.
                    performTokenRequest(createDeviceCodeRequest(deviceCode, Collections.emptyMap()), callback);
                }

                @Override
                public void onError(AuthorizationException error) {
                    callback.onTokenRequestCompleted(null, error);
                }
            });
    }

    @Override
    @MainThread
    public void performTokenRequest(AuthorizationService.TokenResponseCallback callback) {
        Logger.debug(TAG, "getAnonymousRefreshToken");
        // Same initialization path as refreshToken, but the request carries the owner-grant type
        // and no extra parameters.
        initAppAuth(
            new SuccessCallback() {
                @Override
                public void onSuccess() {
                    performTokenRequest(createOwnerGrantRequest(Collections.emptyMap()), callback);
                }

                @Override
                public void onError(AuthorizationException error) {
                    callback.onTokenRequestCompleted(null, error);
                }
            });
    }

    @Override
    @WorkerThread
    public void fetchUserInfo(TokenCallback callback) {
        Logger.debug(TAG, "getDeviceHandle");
        // Existing tokens are dropped before a new device authorization starts, while the service
        // configuration is kept so the endpoint checks below can still succeed.
        this.signOut();

        AuthState currentState = getAuthState().getCurrentState();
        AuthorizationServiceConfiguration config = currentState.getAuthorizationServiceConfiguration();
        if (null == config) {
            AuthError err = AuthError.NotConfigured;
            Logger.error(TAG, err.getMessage());
            callback.onError(err);
            return;
        }

        // This comes only from a discovery fetch; a configuration built from static endpoints in
        // initAppAuth has no discovery document, so this method reports NoDiscoveryDoc there.
        AuthorizationServiceDiscovery discovery = config.discoveryDoc;
        if (null == discovery) {
            AuthError err = AuthError.NoDiscoveryDoc;
            Logger.error(TAG, err.getMessage());
            callback.onError(err);
            return;
        }

        // A device authorization URI set in the app configuration takes precedence over the
        // discovery document's device_authorization_endpoint.
        URL url = resolveDeviceAuthUrl(discovery);
        if (null == url) {
            AuthError err = AuthError.NoDeviceAuthPoint;
            Logger.error(TAG, err.getMessage());
            callback.onError(err);
            return;
        }

        try {
            Logger.debug(TAG, "requesting device code");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // HttpURLConnection writes a body only when output is enabled.
            conn.setDoOutput(true);
            // The form body carries the client id, the device authorization grant type, a fixed
            // scope and prompt=consent, with each value inserted as given.
            String requestStr = String.format("client_id=%s&grant_type=%s&scope=%s&prompt=consent",
                    authConfig.getClientId(),
                    GrantType.DEVICE_AUTHORIZATION,
                    "openid offline_access device");
            byte[] postData = requestStr.getBytes(StandardCharsets.UTF_8);
            int postDataLength = postData.length;
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            // The length is the UTF-8 byte count, not the character count; a body of 90 ASCII
            // characters gives "90".
            conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));
            conn.setInstanceFollowRedirects(false);
            conn.setUseCaches(false);

            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                out.write(postData);
            }

            // Reading the status code sends the request. The status is only logged, and
            // getInputStream below throws IOException for 4xx and 5xx responses, which ends in
            // GeneralError.
            Logger.debug(TAG, "Response: " + conn.getResponseCode());

            String response = Okio.buffer(Okio.source(conn.getInputStream())).readString(StandardCharsets.UTF_8);

            JSONObject tokenResponse = new JSONObject(response);
            // Both fields must be present; a response with only one of them is reported as
            // InvalidResponse.
            if (tokenResponse.has("device_code")
                    && tokenResponse.has("user_code")) {
                callback.onResult(
                        tokenResponse.getString("device_code"),
                        tokenResponse.getString("user_code")
                );
                return;
            }
            callback.onError(AuthError.InvalidResponse);
            // Returning here means the GeneralError at the end is reached only through one of the
            // two exceptions.
            return;
        } catch (IOException ioe) {
            Logger.exception(TAG, "Network error when posting to token endpoint", ioe);
        } catch (JSONException jsone) {
            Logger.error(TAG, "Failed to parse response");
        }

        callback.onError(AuthError.GeneralError);
    }

    @Override
    @WorkerThread
    public void fetchTokenForCode(String userCode, ResultCallback callback) {
        Logger.debug(TAG, "grantDeviceCode");
        // This only logs a warning; the call still goes ahead on the main thread.
        threadPolicy.warnIfMainThread("AnonymousAuthHelper");
        // AppAuth refreshes the tokens first if needed, using the service built by an earlier
        // initAppAuth. Its callback may arrive on the main thread, so the network step is
        // dispatched through sendGrantDeviceCodeMaybeAsync.
        getAuthState().performActionWithFreshTokens(authService, (accessToken, idToken, ex) ->
            sendGrantDeviceCodeMaybeAsync(userCode, callback, accessToken, idToken, ex));
    }

    @Override
    public String getAccessToken() {
        // Returns the session id held by the state manager, not the AppAuth access token.
        return getAuthState().getSessionId();
    }

    @Override
    public String getUserId() {
        return getAuthState().getUserId();
    }

    @Override
    @WorkerThread
    public void registerAccount(String deviceCode, String accountId, AuthListener callback) {
        Logger.debug(TAG, "poll");
        // Each poll goes through refreshToken, so it reinitializes AppAuth and exchanges the
        // device code again; onPollResult then sorts the outcome into success, pending or error.
        refreshToken(deviceCode, (tokenResponse, ex) ->
                onPollResult(callback, accountId, tokenResponse, ex));
    }

    @Override
    @MainThread
    public void registerClient(SuccessCallback callback) {
        Logger.debug(TAG, "initConfig");
        // Registration is just AppAuth initialization. The callback fires synchronously when a
        // configuration already exists, and later when discovery has to be fetched.
        initAppAuth(callback);
    }

    @Override
    public void dispose() {
        // The null check makes repeated calls no-ops, and clearing the field makes the next
        // initAppAuth build a fresh service.
        if (null != getAuthService()) {
            getAuthService().dispose();
            authService = null;
        }
    }

    private void resetAuthService() {
        // The previous service is disposed before being replaced so that only one instance holds
        // resources at a time.
        if (null != getAuthService()) {
            Logger.info(TAG, "Discarding existing AuthService instance");
            getAuthService().dispose();
        }

        authService = createAuthService();
    }

    private AuthorizationService createAuthService() {
        Logger.info(TAG, "Creating authorization service");
        AppAuthConfiguration.Builder builder = new AppAuthConfiguration.Builder();
        // The same connection builder is passed to the discovery fetch in initAppAuth, so both
        // kinds of request share one connection setup.
        builder.setConnectionBuilder(getAuthConfig().getConnectionBuilder());
        // A local IdP over http also issues its ID tokens from an http issuer.
        builder.setSkipIssuerHttpsCheck(!getAuthConfig().isHttpsRequired());

        return new AuthorizationService(context, builder.build());
    }

    private void initAppAuth(SuccessCallback callback) {
        Logger.info(TAG, "Initializing AppAuth");
        resetAuthService();

        // When a saved configuration exists, no network request is made and the callback runs on
        // the caller's thread before this method returns.
        if (getAuthState().getCurrentState().getAuthorizationServiceConfiguration() != null) {
            Logger.info(TAG, "auth config already established");
            callback.onSuccess();
            return;
        }

        // if we are not using discovery, build the authorization service configuration directly
        // from the static configuration values.
        if (getAuthConfig().getDiscoveryUri() == null) {
            Logger.info(TAG, "Creating auth config from res/raw/auth_config.json");
            // Built from the configured authorization, token and registration endpoints; the
            // resulting configuration has no discovery document.
            AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                    getAuthConfig().getAuthEndpointUri(),
                    getAuthConfig().getTokenEndpointUri(),
                    getAuthConfig().getRegistrationEndpointUri());

            // Replacing the state with a new AuthState also drops any tokens held before.
            getAuthState().replaceState(new AuthState(config));
            callback.onSuccess();
            return;
        }

        Logger.info(TAG, "Retrieving OpenID discovery doc");
        // The fetch completes asynchronously, and its result arrives in onDiscoveryRetrieved,
        // which then calls the callback.
        AuthorizationServiceConfiguration.fetchFromUrl(
                getAuthConfig().getDiscoveryUri(),
                (config, ex) -> onDiscoveryRetrieved(callback, config, ex),
                getAuthConfig().getConnectionBuilder());
    }

    private void onDiscoveryRetrieved(SuccessCallback callback, AuthorizationServiceConfiguration config,
                                      AuthorizationException ex) {
        // On failure the stored state stays as it was, and the AppAuth error goes to the caller
        // unchanged.
        if (ex != null) {
            Logger.error(TAG, "Failed to retrieve discovery document " + ex);
            callback.onError(ex);
            return;
        }

        Logger.info(TAG, "Discovery document retrieved");
        // The fetched configuration, which includes the discovery document, replaces the whole
        // state, including any tokens.
        getAuthState().replaceState(new AuthState(config));
        callback.onSuccess();
    }

    private void performTokenRequest(
            TokenRequest request,
            AuthorizationService.TokenResponseCallback callback) {
        ClientAuthentication clientAuthentication;
        try {
            clientAuthentication = getAuthState().getCurrentState().getClientAuthentication();
        } catch (ClientAuthentication.UnsupportedAuthenticationMethod ex) {
            Logger.debug(TAG, String.format("Token request cannot be made, "
                    + "client authentication for the token could not be constructed (%s)", ex));
            return;
        }

        // Uses the service from the latest initAppAuth; the result passes through onTokenResponse
        // so the state is updated first.
        getAuthService().performTokenRequest(
            request,
            clientAuthentication,
            (tokenResponse, authException) ->
                    onTokenResponse(callback, tokenResponse, authException));
    }

    private void onTokenResponse(
            AuthorizationService.TokenResponseCallback callback,
            TokenResponse tokenResponse,
            AuthorizationException authException) {
        // The state is updated before the callback runs, so onPollResult's getUserId already sees
        // the user from this response.
        getAuthState().updateWithTokenRequest(tokenResponse, authException);
        callback.onTokenRequestCompleted(tokenResponse, authException);
    }

    private void onPollResult(AuthListener callback,
                              String accountId, TokenResponse tokenResponse, AuthorizationException authException) {
        // Pending authorization means the user has not yet approved the code, and it is reported
        // as onCancel so the caller can poll again. Retryable errors become ClockNotMatching, and
        // all other errors become AuthorizationFailed.
        if (authException != null) {
            if (AuthStateManager.isAuthorizationPending(authException)) {
                Logger.debug(TAG, "Authorization pending.");
                callback.onCancel();
            } else if (AuthStateManager.isRetryableError(authException)) {
                AuthError err = AuthError.ClockNotMatching;
                Logger.exception(TAG, err.getMessage(), authException);
                callback.onError(err);
            } else {
                AuthError err = AuthError.AuthorizationFailed;
                Logger.exception(TAG, "onTokenRequestCompleted " +
                        err.getMessage(), authException);
                callback.onError(err);
            }
            return;
        }

        // The user id from the new tokens must match the expected account. On a mismatch the
        // tokens are dropped through signOut before the error is reported.
        if (!getUserId().contentEquals(accountId)) {
            AuthError err = AuthError.UnexpectedAccount;
            Logger.error(TAG, err.getMessage());

            signOut();
            callback.onError(err);
            return;
        }

        Logger.debug(TAG, "onTokenRequestCompleted");
        callback.onSuccess();
    }

    private void sendGrantDeviceCodeMaybeAsync(String userCode, ResultCallback callback,
                                               String accessToken, String idToken, AuthorizationException ex) {
        // Off the main thread the grant runs inline. On the main thread a new thread is started,
        // because sendGrantDeviceCode does blocking network I/O.
        if (!threadPolicy.isMainThread()) {
            sendGrantDeviceCode(userCode, accessToken, idToken, ex, callback);
        } else {
            Logger.logThread(TAG);
            new Thread(() ->
                postGrantDeviceCode(userCode, accessToken, idToken, ex, callback)).start();
        }
    }

    private void postGrantDeviceCode(String userCode,
                                     String accessToken,
                                     String idToken,
                                     AuthorizationException ex,
                                     ResultCallback callback) {
        // Runs on the thread started in sendGrantDeviceCodeMaybeAsync, and only forwards its
        // arguments.
        sendGrantDeviceCode(userCode, accessToken, idToken, ex, callback);
    }

    @WorkerThread
    private void sendGrantDeviceCode(String userCode,
                                     String accessToken,
                                     String idToken,
                                     AuthorizationException ex,
                                     ResultCallback callback) {
        Logger.debug(TAG, "sendGrantDeviceCode");

        if (null != ex) { // ex = The error that occurred during the request. This parameter will be null for successful responses.
            Logger.exception(TAG, "Token refresh failed when sendGrantDeviceCode", ex);
            // One specific AppAuth error code is reported as Unrecoverable; every other refresh
            // failure is reported as GeneralError.
            if(ex.code == 1007){
                Logger.error(TAG, "sendGrantDeviceCode: Unrecoverable error");
                callback.onError(AuthError.Unrecoverable);
                return;
            }
            callback.onError(AuthError.GeneralError);
            return;
        }

        AuthState currentState = getAuthState().getCurrentState();
        AuthorizationServiceConfiguration config = currentState.getAuthorizationServiceConfiguration();
        if (null == config) {
            callback.onError(AuthError.NotConfigured);
            return;
        }

        AuthorizationServiceDiscovery discovery = config.discoveryDoc;
        if (null == discovery) {
            callback.onError(AuthError.NoDiscoveryDoc);
            return;
        }

        // A token endpoint set in the app configuration takes precedence over the one in the
        // discovery document.
        URL url = resolveTokenEndpoint(discovery);
        if (null == url) {
            callback.onError(AuthError.NoTokenEndPoint);
            return;
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // HttpURLConnection writes a body only when output is enabled.
            conn.setDoOutput(true);
            // The grant sends the user code, a fixed allow_scope and the access token that
            // performActionWithFreshTokens just supplied.
            String requestStr = String.format("client_id=%s&grant_type=%s&user_code=%s&allow_scope=%s&access_token=%s",
                    authConfig.getClientId(), GrantType.DEVICE_GRANT,
                    userCode,
                    "openid offline_access trustedClient",
                    accessToken);
            byte[] postData = requestStr.getBytes(StandardCharsets.UTF_8);
            int postDataLength = postData.length;
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));
            conn.setInstanceFollowRedirects(false);
            conn.setUseCaches(false);

            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                out.write(postData);
            }

            Logger.debug(TAG, "Response: " + conn.getResponseCode());

            String response = Okio.buffer(Okio.source(conn.getInputStream())).readString(StandardCharsets.UTF_8);

            JSONObject tokenResponse = new JSONObject(response);
            // Only the sid field of the response is used; a response without it is
            // InvalidResponse.
            if (tokenResponse.has("sid")) {
                callback.onResult(tokenResponse.getString("sid"));
            } else {
                callback.onError(AuthError.InvalidResponse);
            }

            // Success and InvalidResponse both end here, so the GeneralError below is reached only
            // after an exception.
            return;
        } catch (IOException ioe) {
            Logger.exception(TAG, "Network error when posting to token endpoint", ioe);
        } catch (JSONException jsone) {
            Logger.error(TAG, "Failed to parse response");
        }

        callback.onError(AuthError.GeneralError);
    }

    @Override
    @WorkerThread
    public void authenticate(final String remoteUserCode, final String userCode, AuthCallback callback) {
        Logger.debug(TAG, "pair");

        // Needs the same configuration, discovery document and token endpoint as the device grant,
        // and each missing piece has its own error.
        AuthState currentState = getAuthState().getCurrentState();
        AuthorizationServiceConfiguration config = currentState.getAuthorizationServiceConfiguration();
        if (null == config) {
            callback.onError(AuthError.NotConfigured);
            return;
        }

        AuthorizationServiceDiscovery discovery = config.discoveryDoc;
        if (null == discovery) {
            callback.onError(AuthError.NoDiscoveryDoc);
            return;
        }

        URL url = resolveTokenEndpoint(discovery);
        if (null == url) {
            callback.onError(AuthError.NoTokenEndPoint);
            return;
        }

        try {
            Logger.debug(TAG, "Requesting pairing");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // HttpURLConnection writes a body only when output is enabled.
            conn.setDoOutput(true);
            // Form body with the client id, the pairing grant type and the two codes passed in.
            String requestStr = String.format("client_id=%s&grant_type=%s&user_code=%s&remote_user_code=%s",
                    authConfig.getClientId(), GrantType.CLIENT_PAIRING,
                    remoteUserCode,
                    userCode);

            byte[] postData = requestStr.getBytes(StandardCharsets.UTF_8);
            int postDataLength = postData.length;
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));
            conn.setInstanceFollowRedirects(false);
            conn.setUseCaches(false);

            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                out.write(postData);
            }

            Logger.debug(TAG, "Response: " + conn.getResponseCode());

            // Unlike the other two requests, this one checks the status itself: only 200 is
            // parsed, and any other status is reported as InvalidResponse after its error body is
            // logged.
            if (conn.getResponseCode() == 200) {
                String response = Okio.buffer(Okio.source(conn.getInputStream())).readString(StandardCharsets.UTF_8);
                JSONObject tokenResponse = new JSONObject(response);

                // Both account_id and owner_sid must be present for a result; either missing gives
                // InvalidResponse.
                if (tokenResponse.has("account_id")
                        && tokenResponse.has("owner_sid")) {
                    callback.onResult(
                            tokenResponse.getString("account_id"),
                            tokenResponse.getString("owner_sid"));
                    return;
                }

                Logger.error(TAG, "invalid response, no account id/owner sid");
                callback.onError(AuthError.InvalidResponse);
                return;
            } else {
                String response = Okio.buffer(Okio.source(conn.getErrorStream())).readString(StandardCharsets.UTF_8);
                Logger.error(TAG, "Error: " + response);

                callback.onError(AuthError.InvalidResponse);
                return;
            }
        } catch (IOException ioe) {
            Logger.exception(TAG, "Network error when posting to token endpoint", ioe);
        } catch (JSONException jsone) {
            Logger.error(TAG, "Failed to parse response");
        }

        callback.onError(AuthError.GeneralError);
    }


    @NonNull
    private TokenRequest createDeviceCodeRequest(
            String deviceCode,
            @NonNull Map<String, String> additionalParameters) {
        // Copying the map leaves the caller's map untouched, and device_code overrides any entry
        // with the same key.
        Map<String, String> params = new HashMap<>(additionalParameters);
        params.put("device_code", deviceCode);

        // Reads the service configuration that initAppAuth stored; refreshToken builds this
        // request only after initialization has succeeded.
        return new TokenRequest
                .Builder(
                        getAuthState().getCurrentState().getAuthorizationServiceConfiguration(),
                        getAuthConfig().getClientId())
                .setGrantType(GrantType.DEVICE_CODE)
                .setAdditionalParameters(params)
                .build();
    }

    @NonNull
    private TokenRequest createOwnerGrantRequest(@NonNull Map<String, String> additionalParameters) {
        return new TokenRequest
                .Builder(
                        getAuthState().getCurrentState().getAuthorizationServiceConfiguration(),
                        getAuthConfig().getClientId())
                .setGrantType(GrantType.OWNER_SID)
                .setAdditionalParameters(additionalParameters)
                .build();
    }

    @Nullable
    private URL resolveTokenEndpoint(AuthorizationServiceDiscovery discoveryDoc) {
        try {
            // A malformed URI from either source gives null, which callers report as
            // NoTokenEndPoint.
            return getAuthConfig().getTokenEndpointUri() != null
                    ? new URL(getAuthConfig().getTokenEndpointUri().toString())
                    : new URL(discoveryDoc.getTokenEndpoint().toString());
        } catch (MalformedURLException ex) {
            Logger.exception(TAG, "Failed to construct token endpoint URL", ex);
            return null;
        }
    }

    @Nullable
    private URL resolveDeviceAuthUrl(AuthorizationServiceDiscovery discoveryDoc) {
        try {
            // A discovery document without device_authorization_endpoint makes get throw
            // JSONException, which becomes null and then NoDeviceAuthPoint in fetchUserInfo.
            return getAuthConfig().getDeviceAuthEndpointUri() != null
                    ? new URL(getAuthConfig().getDeviceAuthEndpointUri().toString())
                    : new URL(discoveryDoc.docJson.get("device_authorization_endpoint").toString());
        } catch (MalformedURLException ex) {
            Logger.exception(TAG, "Failed to construct token endpoint URL", ex);
            return null;
        } catch (JSONException e) {
            Logger.exception(TAG, "Failed to get device auth endpoint URL", e);
            return null;
        }
    }

    /**
     * Returns null before the first initAppAuth and after dispose.
     */
    public AuthorizationService getAuthService() {
        return this.authService;
    }

    public AuthStateManager getAuthState() {
        return this.authState;
    }

    public AuthConfiguration getAuthConfig() {
        return this.authConfig;
    }

    /**
     * Values sent as grant_type. DEVICE_CODE and DEVICE_AUTHORIZATION hold the same standard
     * device-code grant URN, and the other three are server-specific values.
     */
    private class GrantType {
        private static final String CLIENT_PAIRING = "scr:anon_pairing_pair";
        private static final String OWNER_SID = "scr:anon_owner_grant";
        private static final String DEVICE_GRANT = "scr:anon_device_grant";
        private static final String DEVICE_CODE = "urn:ietf:params:oauth:grant-type:device_code";
        private static final String DEVICE_AUTHORIZATION = "urn:ietf:params:oauth:grant-type:device_code";
    }
}
