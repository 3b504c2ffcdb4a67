/*
 * Carries out remote-support view requests by starting Android components rather than drawing
 * anything itself. It starts activities for the pointer, loading and share screens, sends
 * CallSessionService actions to move the call between foreground and background, and passes
 * session joins to ServiceSessionController. It keeps no state of its own, and each call builds a
 * fresh intent from the supplied context.
 */
package com.taldevo.webphone.app.support

import android.content.Context
import android.content.Intent
import android.graphics.Point
import com.taldevo.webphone.app.support.call.view.CallActivity
import com.taldevo.webphone.app.support.call.view.CallSessionService
import com.taldevo.webphone.app.support.call.view.PointerActivity
import com.taldevo.webphone.applicationServices.ServiceSessionController
import com.taldevo.webrtc.ConnectParams

class SupportIntentLauncher(private val context: Context) : SupportRemoteView {
    override fun setCursorPosition(point: Point) {
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-activity context such as the
        // application context.
        context.startActivity(
            Intent(context, PointerActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .also {
                    // Point is Parcelable, so the receiving activity can read it back under this
                    // same key.
                    it.putExtra("support.EXTRA_POINT", point)
                }
        )
    }

    override fun hideSupport() {
        // hideSupport and showConnected both target CallSessionService and differ only in the
        // action string.
        Intent(context, CallSessionService::class.java)
            .setAction("com.taldevo.webphone.support.CALL_FOREGROUND")
            .apply {
                context.startService(this)
            }
    }

    override fun showLoading() {
        context.startActivity(Intent(context, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun showMessage(text: String?) {
        text?.let {
            // Null or empty text starts nothing. Any other text opens a chooser so the user picks
            // which app to share it with.
            if (!it.isEmpty()) {
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, text)
                    type = "text/plain"
                }
                val shareIntent = Intent.createChooser(sendIntent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(shareIntent)
            }
        }
    }

    override fun showConnected() {
        Intent(context, CallSessionService::class.java)
            .setAction("com.taldevo.webphone.support.CALL_BACKGROUND")
            .apply {
                context.startService(this)
            }
    }

    override fun showSession(params: ConnectParams) {
            // Only roomId and instanceId are taken from params.
            ServiceSessionController(context).connectInstance(
                params.roomId,
                params.instanceId
            )
    }
}
