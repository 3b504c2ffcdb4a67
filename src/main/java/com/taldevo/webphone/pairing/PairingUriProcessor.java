/*
 * Recognizes pairing web links, acts on incoming intents, and extracts the token or user code from
 * a link.
 */
package com.taldevo.webphone.pairing;

import android.content.Context;
import android.content.Intent;

public interface PairingUriProcessor {
    boolean isWebLink(Context context, String link);

    void handleIntent(Context context, Intent intent);

    String extractUserCode(Context context, String uri);

    String extractToken(Context context, String uri);
}
