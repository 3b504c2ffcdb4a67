/*
 * Feeds typed text, unchanged and unchecked, as the remote user code into the inherited
 * device-code flow; onCodeParsed is never sent here.
 */
package com.taldevo.webphone.pairing;

import android.content.Context;

import com.taldevo.log.Logger;

public class MultiAccountTextCodeHandler extends BaseCodeHandler {
    private static final String LOG_TAG = "MultiAccountTextCodeHandler";

    public MultiAccountTextCodeHandler(
        Context context
    ) {
        super(context, ConnectCodeType.TEXT);
    }

    @Override
    public void handleCode(String code, ResultCallback callback) {
        Logger.info(LOG_TAG, "handleCode " + code);
        initAuthService(code, callback);
    }
    
}
