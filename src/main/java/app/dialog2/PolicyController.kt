/*
 * Builds the session policy dialogs with their controllers and runs them as one group. Each dialog
 * view is paired with its controller, and every controller receives the same RemoteConfig and
 * PolicyStateHolder objects. The controllers are kept so that stop can reach the same instances
 * that start created.
 */
package app.dialog2

import android.app.Activity
import android.view.LayoutInflater
import com.taldevo.webphone.app.remote_connect.RemoteConfig
import com.taldevo.webphone.app.feature.remote_connect.session.policy.mirroring.ReceiveMirroringController
import com.taldevo.webphone.app.feature.remote_connect.session.policy.mirroring.RequestMirroringDialog
import com.taldevo.webphone.app.feature.remote_connect.session.policy.receive_files.SendFilesRequestController as ReceiveFilesController
import com.taldevo.webphone.app.feature.remote_connect.session.policy.receive_files.SendFilesRequestDialog
import com.taldevo.webphone.app.l.remote_connect.session.policy.send_files.RejectDialogView
import com.taldevo.webphone.app.l.remote_connect.session.policy.send_files.SendFilesRequestController
import com.taldevo.webphone.services.policy.PolicyStateHolder
import com.taldevo.webphone.renriTro.data.SessionRenriTroState
import com.taldevo.webphone.renriTro.logic.TransportSendItems

class PolicyController {
    /**
     * This list is empty until start runs, so calling stop before start does nothing.
     */
    private var policies: List<Presenter> = emptyList()

    fun start(
        layoutInflater: LayoutInflater,
        activity: Activity
    ) {
        val receiveFilesDialogView =
            SendFilesRequestDialog(
                layoutInflater,
                activity
            )

        val receiveFilesViewPresenter =
            ReceiveFilesController(RemoteConfig, PolicyStateHolder)
        // The presenter gets its view and the view gets its presenter, so each side can call the
        // other; the other two pairs are linked with the same two steps.
        receiveFilesViewPresenter.attachView(receiveFilesDialogView)
        receiveFilesDialogView.setPresenter(receiveFilesViewPresenter)

        val sendFilesDialogView =
            RejectDialogView(
                layoutInflater,
                activity
            )
        val sendFilesViewPresenter =
            SendFilesRequestController(
                sendItem = TransportSendItems(SessionRenriTroState()),
                policyEventBus = PolicyStateHolder,
                RemoteConfig
            )
        sendFilesViewPresenter.attachView(sendFilesDialogView)
        sendFilesDialogView.setPresenter(sendFilesViewPresenter)

        val mirrorDialogView =
            RequestMirroringDialog(
                layoutInflater,
                activity
            )
        val mirrorViewPresenter =
            ReceiveMirroringController(RemoteConfig, PolicyStateHolder)
        mirrorViewPresenter.attachView(mirrorDialogView)
        mirrorDialogView.setPresenter(mirrorViewPresenter)

        // The list order (send, then receive, then mirror) sets the order in which start and stop
        // reach the controllers, and it differs from the order in which they were built.
        policies = listOf(
            sendFilesViewPresenter,
            receiveFilesViewPresenter,
            mirrorViewPresenter
        )

        policies.forEach {
            it.start()
        }
    }

    fun stop() {
        policies.forEach {
            it.stop()
        }
    }
}
