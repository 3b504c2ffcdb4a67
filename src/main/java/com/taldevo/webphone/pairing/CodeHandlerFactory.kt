/*
 * Builds the PairingCodeHandler for one config, creating a new WebLinkUriProcessor on each call
 * and choosing the handler by a fixed priority.
 */
package com.taldevo.webphone.pairing

import android.content.Context
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor
import com.taldevo.webphone.applicationServices.ServiceSessionController

class CodeHandlerFactory(
    private val context: Context,
    private val codeHandlerConfig: CodeHandlerConfig
) {
    fun createCodeHandler(): PairingCodeHandler {
        val uriProcessor: PairingUriProcessor =
            WebLinkUriProcessor(ServiceSessionController(context))
        // isAuxSession wins over the multi-account flag; e.g. isAuxSession=false and
        // isTextCodeHandler=true with the flag off yields BaseCodeHandler with
        // ConnectCodeType.URI.
        return when {
            // The aux handler gets its own ServiceSessionController, separate from the one inside
            // uriProcessor.
            codeHandlerConfig.isAuxSession -> AuxCodeHandler(
                context,
                uriProcessor,
                ServiceSessionController(context)
            )
            FeatureFlagsAccessor.get(context).isMultiAccountEnabled() -> {
                if (codeHandlerConfig.isTextCodeHandler) MultiAccountTextCodeHandler(context)
                else MultiAccountCodeHandler(context, uriProcessor)
            }
            else -> {
                if (codeHandlerConfig.isTextCodeHandler) BaseCodeHandler(
                    context,
                    ConnectCodeType.URI
                )
                else UriCodeHandler(context, uriProcessor)
            }
        }
    }
}
