package com.taldevo.webphone.backend.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hp.quickdrop.R;
import com.taldevo.log.Logger;
import com.taldevo.webphone.backend.url.UrlProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.openid.appauth.connectivity.ConnectionBuilder;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The IdP settings of res/raw/auth_config.json. A non-empty IdP URL from the UrlProvider replaces
 * the discovery URI of the file. The last accepted settings are remembered, so a change of IdP
 * can be noticed (hasConfigurationChanged) and the tokens of the old one dropped.
 */
public class AuthConfiguration {
    private static final String TAG = "AuthConfiguration";
    private static final String PREFS_NAME = "auth_config";
    private static final String KEY_LAST_HASH = "lastHash";

    private final SharedPreferences prefs;
    private String configJson;
    private String configError;

    private String clientId;
    private Uri discoveryUri;
    private Uri authEndpointUri;
    private Uri tokenEndpointUri;
    private Uri registrationEndpointUri;
    private Uri deviceAuthEndpointUri;
    private boolean httpsRequired;

    public static AuthConfiguration getInstance(Context context, UrlProvider urlProvider) {
        return new AuthConfiguration(context.getApplicationContext(), urlProvider);
    }

    private AuthConfiguration(Context context, UrlProvider urlProvider) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            readConfiguration(context, urlProvider.getIdpUrl());
        } catch (IOException | JSONException ex) {
            configError = "Failed to read res/raw/auth_config.json: " + ex.getMessage();
            Logger.error(TAG, configError);
        }
    }

    private void readConfiguration(Context context, String idpUrl) throws IOException, JSONException {
        try (InputStream in = context.getResources().openRawResource(R.raw.auth_config)) {
            configJson = Okio.buffer(Okio.source(in)).readString(StandardCharsets.UTF_8);
        }
        JSONObject json = new JSONObject(configJson);
        clientId = json.optString("client_id");
        discoveryUri = uriOrNull(TextUtils.isEmpty(idpUrl) ? json.optString("discovery_uri") : idpUrl);
        authEndpointUri = uriOrNull(json.optString("authorization_endpoint_uri"));
        tokenEndpointUri = uriOrNull(json.optString("token_endpoint_uri"));
        registrationEndpointUri = uriOrNull(json.optString("registration_endpoint_uri"));
        deviceAuthEndpointUri = uriOrNull(json.optString("device_authorization_endpoint_uri"));
        httpsRequired = json.optBoolean("https_required", true);
        // The IdP URL is part of what is remembered, so switching it counts as a change.
        configJson = configJson + "|" + idpUrl;

        if (TextUtils.isEmpty(clientId)) {
            configError = "client_id must be set";
        } else if (discoveryUri == null && (authEndpointUri == null || tokenEndpointUri == null)) {
            configError = "either discovery_uri or the authorization and token endpoints must be set";
        }
    }

    @Nullable
    private static Uri uriOrNull(String value) {
        return TextUtils.isEmpty(value) ? null : Uri.parse(value);
    }

    public boolean isValid() {
        return configError == null;
    }

    @Nullable
    public String getConfigurationError() {
        return configError;
    }

    public boolean hasConfigurationChanged() {
        String lastHash = prefs.getString(KEY_LAST_HASH, null);
        return !String.valueOf(configJson).equals(lastHash);
    }

    public void acceptConfiguration() {
        prefs.edit().putString(KEY_LAST_HASH, String.valueOf(configJson)).apply();
    }

    public String getClientId() {
        return clientId;
    }

    @Nullable
    public Uri getDiscoveryUri() {
        return discoveryUri;
    }

    @Nullable
    public Uri getAuthEndpointUri() {
        return authEndpointUri;
    }

    @Nullable
    public Uri getTokenEndpointUri() {
        return tokenEndpointUri;
    }

    @Nullable
    public Uri getRegistrationEndpointUri() {
        return registrationEndpointUri;
    }

    @Nullable
    public Uri getDeviceAuthEndpointUri() {
        return deviceAuthEndpointUri;
    }

    public boolean isHttpsRequired() {
        return httpsRequired;
    }

    /**
     * HTTPS only, unless the file sets https_required to false (a local IdP during development).
     */
    public ConnectionBuilder getConnectionBuilder() {
        if (httpsRequired) {
            return DefaultConnectionBuilder.INSTANCE;
        }
        return uri -> {
            HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(10000);
            conn.setInstanceFollowRedirects(false);
            return conn;
        };
    }
}
