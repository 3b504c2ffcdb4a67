package com.taldevo.common.services.controllers.factory

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import app.surface.LanguageSettingsProvider
import app.surface.Toggleable
import com.taldevo.webphone.services.mirroring.controllers.KeyguardRotationController
import com.taldevo.webphone.services.mirroring.controllers.MirroringController
import device.Navigator

/**
 * The device-side controllers mirroring uses, built on one looper.
 */
class ControllerComponents(
    val context: Context,
    val navigator: Navigator,
    val orientationController: Toggleable,
    val languageSettingsProvider: LanguageSettingsProvider,
    val mirroringController: MirroringController
)

/**
 * The looper is where the controllers' callbacks are expected; these controllers post none.
 */
object ControllerFactory {
    fun create(context: Context, looper: Looper): ControllerComponents {
        val rotation = KeyguardRotationController(context)
        rotation.initialize()
        return ControllerComponents(
            context,
            Navigator(),
            Toggleable { rotation.toggleRotation() },
            LanguageSettingsProvider {
                context.startActivity(Intent(Settings.ACTION_LOCALE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            },
            rotation
        )
    }
}
