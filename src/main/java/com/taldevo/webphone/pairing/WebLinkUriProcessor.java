/*
 * Parses pairing web links. The token comes from the "tm" or the "t" query parameter, depending on
 * a feature flag. A user code is the first short-room-id match inside that token, with its hyphens
 * removed. An intent whose host equals the configured web-link string connects a session, but only
 * when its whole token is a room id. Opaque URIs yield no token.
 */
package com.taldevo.webphone.pairing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hp.quickdrop.R;
import com.taldevo.log.Logger;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.applicationServices.SessionController;
import com.taldevo.webrtc.controller.BaseSignalingController;

import java.util.regex.Matcher;

public class WebLinkUriProcessor implements PairingUriProcessor{

    private static final String LOG_TAG = "l";
    private SessionController serviceLauncher;

    public WebLinkUriProcessor(SessionController serviceLauncher) {
        this.serviceLauncher = serviceLauncher;
    }

    @Override
    public boolean isWebLink(Context context, String host) {
        return host != null && host.equals(context.getString(R.string.web_link));
    }

    @Override
    public void handleIntent(Context context, Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        Uri data = intent.getData();

        if (data != null) {
            Logger.info(LOG_TAG, "dbg " + data.getHost());
        }

        // Links for other hosts are ignored after the debug log.
        if (!isWebLink(context, data.getHost())) {
            return;
        }

        String tokenString = extractToken(context, data.toString());
        Logger.info(LOG_TAG, "Using token from intent: " + tokenString);

        if (tokenString == null) {
            // the link carries no token
            return;
        }
        // matches() requires the whole token to be a room id, while extractUserCode uses find()
        // and accepts a match anywhere in the token.
        if (!BaseSignalingController.ROOM_ID_PATTERN.matcher(tokenString).matches()) {
            // token is not a valid room id
            return;
        }

        this.serviceLauncher.connectSession(tokenString);
    }

    @Override
    public String extractUserCode(Context context, String uri) {
        String ensureTokenString = extractToken(context, uri);
        // A null or empty token, including the opaque-URI case, yields null.
        if (TextUtils.isEmpty(ensureTokenString)) {
            return null;
        }
        Matcher matcher = BaseSignalingController.SHORT_ROOM_ID_PATTERN.matcher(ensureTokenString);
        if (!matcher.find()) {
            return null;
        }
        // Every hyphen in the matched text is removed; for example "ab-cd" becomes "abcd".
        return matcher.group().replace("-", "");
    }

    @Override
    public String extractToken(Context context, String uri) {
        Uri ensureTokenUri = Uri.parse(uri);
        String ensureTokenString;

        try {
            // Only one parameter is read per call, so a link that carries only the other name
            // yields null.
            ensureTokenString = FeatureFlagsAccessor.get(context).useTmParam() ?
                    ensureTokenUri.getQueryParameter("tm") :
                    ensureTokenUri.getQueryParameter("t");
        } catch (UnsupportedOperationException e) {
            Logger.info(LOG_TAG, "Scanned opaque uri");
            return null;
        }
        return ensureTokenString;
    }
}
