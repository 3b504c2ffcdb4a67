/*
 * Chooses one CodeHandler implementation from two constructor flags and an application feature
 * switch. The checks run in a fixed order: legacy first, then compact, then the feature switch,
 * and DefaultCodeHandler otherwise.
 */
package com.taldevo.webphone.webrtc;

import android.content.Context;

import com.taldevo.webphone.applicationFeatures.ApplicationFeatures;
import com.taldevo.webphone.applicationServices.ApplicationServices;

public class CodeHandlerFactory {

    private Context context;
    private boolean useLegacyHandler;
    private boolean useCompactHandler;

    public CodeHandlerFactory(Context context, boolean useLegacyHandler, boolean useCompactHandler) {
        this.context = context;
        this.useLegacyHandler = useLegacyHandler;
        this.useCompactHandler = useCompactHandler;
    }

    public CodeHandler createHandler() {
        // Built on every call, even on the compact branch, which does not take it.
        HandlerWrapper wrapper = new HandlerWrapper(new ApplicationServices());
        if (useLegacyHandler) {
            // Gets its own ApplicationServices instance besides the one inside the wrapper.
            return new ProxyCodeHandler(context, wrapper, new ApplicationServices());
        }
        if (useCompactHandler) {
            return new CompactCodeHandler(context);
        }
        // Consulted only when both constructor flags are false.
        if (ApplicationFeatures.getInstance(context).isCallCodeHandlerEnabled()) {
            return new CallCodeHandler(context, wrapper);
        }
        return new DefaultCodeHandler(context,wrapper);
    }

    public static class ConfigurationChangedException extends Exception {
        public ConfigurationChangedException(String message) {
            super(message);
        }
    }
}
