/*
 * Drives the invite flow against the server. onUrl takes a token from the link and consumes the
 * invite, approveClicked accepts it and sends cookies, and denyClicked rejects it. Each request
 * runs in a GlobalScope coroutine on the main dispatcher. onUrl stores the token in a field that
 * the later clicks read, and bindView sets the view, so every update goes through a null-safe
 * call. Exceptions from any of these coroutines reach one shared handler.
 */
package com.taldevo.webphone.app.support.invite

import android.net.Uri
import com.taldevo.log.Logger
import com.taldevo.support.model.AcceptInviteResponse
import com.taldevo.support.model.ConsumeInviteResponse
import com.taldevo.webphone.app.support.invite.request.AcceptInviteRequest
import com.taldevo.webphone.app.support.invite.request.ConsumeInviteRequest
import com.taldevo.webphone.app.support.invite.request.CookieSender
import com.taldevo.webphone.app.support.invite.request.RejectInviteRequest
import profile.InviteError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

class InviteController(
    private val consumeInvite: ConsumeInviteRequest,
    private val acceptInvite: AcceptInviteRequest,
    private val rejectInvite: RejectInviteRequest,
    private val publish: CookieSender
) : InviteListener {
    companion object {
        const val TAG = "InviteController"
    }
    /**
     * This handler is added to each launch context. An uncaught request exception is logged and
     * then shows the failure toast.
     */
    private val scope = CoroutineExceptionHandler { _, err ->
        Logger.e(TAG, "request error: ${err.message}")
        view?.hideProgress()
    }
    private var view: InviteView? = null
    private var token: String? = null
    override fun onUrl(uri: Uri) {
        token = parseToken(uri)
        // A missing or empty token shows the failure toast and closes the screen, and no request
        // is sent.
        if (token.isNullOrEmpty()) {
            view?.hideProgress()
            view?.showProgress()
            return
        }
        GlobalScope.launch(Dispatchers.Main + scope) {
            // While the consume runs, the progress bar is shown and the buttons are hidden.
            view?.setShareEnabled(true)
            view?.setLoadingVisible(false)
            val res = token?.let { consumeInvite.consumeInvite(it) }
            view?.setShareEnabled(false)
            // SUCCESS shows the inviter, with an empty photo string when the picture is null, and
            // reveals the buttons. EXPIRED shows the expired message with the buttons still
            // hidden. A null result shows the toast, and any other status leaves the progress bar
            // off and the buttons hidden.
            when (res?.status) {
                ConsumeInviteResponse.StatusEnum.SUCCESS -> {
                    res.user?.let {
                        view?.showError(InviteError(it.name, it.email, it.picture ?: ""))
                    }
                    view?.setLoadingVisible(true)
                }
                ConsumeInviteResponse.StatusEnum.EXPIRED -> {
                    view?.showQrCode()
                }
                null -> {
                    view?.hideProgress()
                }
                else -> {}
            }
        }
    }

    override fun approveClicked() {
        GlobalScope.launch(Dispatchers.Main + scope) {
            view?.setShareEnabled(true)
            view?.setLoadingVisible(false)
            // This is set only on SUCCESS, so every other outcome, thrown exceptions included,
            // brings the buttons back in finally.
            var accepted = false
            try {
                val res = token?.let { acceptInvite.acceptInvite(it) }
                when (res?.status) {
                    AcceptInviteResponse.StatusEnum.SUCCESS -> {
                        accepted = true
                        token?.let {
                            // The cookies are sent before the screen is closed.
                            publish.sendCookies(it)
                            view?.showProgress()
                        }
                    }
                    AcceptInviteResponse.StatusEnum.EXPIRED -> {
                        view?.showQrCode()
                    }
                    null -> {
                        view?.hideProgress()
                    }
                    else -> {}
                }
            } finally {
                // finally runs even when the request throws, so the buttons return for another
                // try. After a success they stay hidden while the screen closes.
                if (!accepted) view?.setLoadingVisible(true)
                view?.setShareEnabled(false)
            }
        }
    }

    override fun bindView(view: InviteView) {
        this.view = view
        // Starting state: the progress bar is hidden, and the buttons stay hidden until a consume
        // succeeds.
        view.setShareEnabled(false)
        view.setLoadingVisible(false)
    }

    override fun denyClicked() {
        GlobalScope.launch(Dispatchers.Main + scope) {
            view?.setShareEnabled(true)
            // The status is only logged, and the screen closes whatever the server answered. Only
            // a thrown exception goes to the handler's toast instead.
            val res = token?.let { rejectInvite.rejectInvite(it) }
            Logger.d(TAG, "res: ${res?.status}")
            view?.showProgress()
            view?.setShareEnabled(false)
        }
    }

    // The token is the second path segment of https links and the first of pointme links
    private fun parseToken(uri: Uri): String? {
        return when (uri.scheme?.lowercase(Locale.getDefault())) {
            "https" -> uri.pathSegments.getOrNull(1)
            "pointme" -> uri.pathSegments.getOrNull(0)
            else -> null
        }
    }
}
