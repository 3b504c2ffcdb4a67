/*
 * Wires a PairingHandler with a code handler built from the given config, the feature flags, a
 * mute checker and SoundPlayer.
 */
package com.taldevo.webphone.boarding.logic

import android.content.Context
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor
import com.taldevo.webphone.pairing.CodeHandlerConfig
import com.taldevo.webphone.pairing.CodeHandlerFactory
import com.taldevo.webphone.utils.player.SoundMuteChecker
import com.taldevo.webphone.utils.player.SoundPlayer

internal class PairingHandlerFactory {
    fun createPairingHandler(
        context: Context,
        actions: ResultNavigator,
        codeHandlerConfig: CodeHandlerConfig
    ): PairingController {
        // Every collaborator is given context.applicationContext, so none of them keeps a
        // reference to the context passed in.
        return PairingHandler(
            context = context.applicationContext,
            pairingActions = actions,
            codeHandler = CodeHandlerFactory(context.applicationContext, codeHandlerConfig).createCodeHandler(),
            featureProvider = FeatureFlagsAccessor.get(context.applicationContext),
            soundConfig = SoundMuteChecker(context.applicationContext),
            player = SoundPlayer
        )
    }
}
