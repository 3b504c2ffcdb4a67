/*
 * Hands out the listener registered for a transfer kind. The handlers are built once, when the
 * provider is constructed. For a kind with no handler, createListener logs a warning and returns a
 * new DummyFileTransferListener on each call.
 */
package com.taldevo.webphone.applicationServices.transfer

import android.content.Context
import com.taldevo.log.Logger
import com.taldevo.webphone.services.transfer.TransferKind
import app.surface.ListenerSource

class TransferHandlerProvider(
    context: Context,
    screenController: ListenerSource,
) : TransferFileListenerFactory {

    private val handlers = TransferHandlerFactory.createTransferHandlers(context, screenController)

    override fun createListener(type: TransferKind): TransferFileListener {
        val notifier = handlers[type]

        if (notifier == null) {
            Logger.warning(
                "TransferHandlerProvider",
                "cannot file proper file handler for type: $type using dummy."
            )
            return DummyFileTransferListener()
        }

        return notifier
    }
}
