package video

import app.surface.Startable

/**
 * Tells when the user uses the device itself while it is mirrored.
 */
interface InteractionController : Startable {
    fun setOnUserActivityListener(listener: () -> Unit)
}
