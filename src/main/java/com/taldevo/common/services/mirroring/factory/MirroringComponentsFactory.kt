package com.taldevo.common.services.mirroring.factory

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import app.surface.ListenerSource
import app.surface.ReadyNotifier
import com.taldevo.common.services.controllers.factory.ControllerComponents
import functions.VoidCallback
import mirroring.MirroringApi
import video.InteractionController
import video.ScreenVideoController
import video.VideoController

/**
 * The screen-state parts of a mirroring session.
 */
class MirroringComponents(
    val screenPowerController: ListenerSource,
    val lockScreenListener: ReadyNotifier,
    val videoController: VideoController,
    val interactionController: InteractionController
)

/**
 * Calls [onEvent] for the given broadcasts while started, on the looper's thread.
 */
private open class ScreenBroadcasts(
    private val context: Context,
    private val handler: Handler,
    private vararg val actions: String
) {
    private var receiver: BroadcastReceiver? = null

    protected open fun onEvent(action: String) = Unit

    fun register() {
        if (receiver != null) return
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = onEvent(intent.action.orEmpty())
        }
        val filter = IntentFilter()
        actions.forEach { filter.addAction(it) }
        context.registerReceiver(receiver, filter, null, handler)
    }

    fun unregister() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }
}

object MirroringComponentsFactory {
    fun create(looper: Looper, controllers: ControllerComponents, mirroringApi: MirroringApi): MirroringComponents {
        val context = controllers.context
        val handler = Handler(looper)
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // Wakes the screen (and dismisses a non-secure keyguard) when asked; the callback runs
        // once the screen is on.
        val screenPower = object : ListenerSource {
            private var started = false

            override fun start() {
                started = true
            }

            override fun stop() {
                started = false
            }

            override fun addListener(callback: VoidCallback<Unit>?) {
                if (!started && callback == null) return
                controllers.mirroringController.configure(!power.isInteractive, true) {
                    handler.post { callback?.invoke() }
                }
            }
        }

        // Ready means the lock screen is secure; listeners hear when the device locks, until the
        // session stops it.
        val lockScreen = object : ScreenBroadcasts(context, handler, Intent.ACTION_SCREEN_OFF), ReadyNotifier {
            private val listeners = ArrayList<VoidCallback<Unit>>()

            override fun isReady() = keyguard.isKeyguardSecure

            override fun start() = register()

            override fun stop() = unregister()

            override fun addReadyListener(callback: VoidCallback<Unit>) {
                listeners.add(callback)
                register()
            }

            override fun onEvent(action: String) = listeners.forEach { it.invoke() }
        }

        // The user unlocking or turning on the device counts as local activity.
        val interaction = object : ScreenBroadcasts(context, handler, Intent.ACTION_USER_PRESENT, Intent.ACTION_SCREEN_ON),
            InteractionController {
            private var listener: () -> Unit = {}

            override fun setOnUserActivityListener(listener: () -> Unit) {
                this.listener = listener
            }

            override fun start() = register()

            override fun stop() = unregister()

            override fun onEvent(action: String) = listener()
        }

        return MirroringComponents(screenPower, lockScreen, ScreenVideoController(context, mirroringApi, looper), interaction)
    }
}
