/*
 * Alert handler that does nothing: alerts are not shown, listeners are not kept and clear has no
 * effect.
 */
package noop

import com.taldevo.webphone.renriTro.model.alert.AlertHandler
import com.taldevo.webphone.renriTro.model.alert.AlertModel

internal class NoOpAlertHandler : AlertHandler {
    override fun showAlert(alertType: AlertModel.AlertType) = Unit

    override fun addListener(listener: AlertHandler.AlertListener) = Unit

    override fun clear() = Unit
}
