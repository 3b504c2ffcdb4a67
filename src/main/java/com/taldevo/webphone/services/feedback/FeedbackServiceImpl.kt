/*
 * Serves the feedback RPC: triggerFeedback runs FeedbackStatus.isActive on the thread of the
 * looper passed in and replies with whether the rate-us screen was triggered. The session hooks
 * only log, and addSessionListener signals the listener straight away.
 */
package com.taldevo.webphone.services.feedback

import android.os.Handler
import android.os.Looper
import com.google.protobuf.RpcCallback
import com.google.protobuf.RpcController
import com.taldevo.log.Logger
import com.taldevo.proto.rpc.services.feedback.Feedback
import com.taldevo.proto.rpc.services.feedback.TriggerFeedbackRequest
import com.taldevo.proto.rpc.services.feedback.TriggerFeedbackResponse
import com.taldevo.webphone.services.session.SessionService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch

class FeedbackServiceImpl(
    looper: Looper,
    private val feedbackHandler: FeedbackStatus
) : Feedback(), SessionService {

    /**
     * Coroutine dispatcher posting to a Handler on the given looper, so every triggerFeedback body
     * runs on that looper's thread.
     */
    private val scope = Handler(looper).asCoroutineDispatcher()

    companion object {
        private const val TAG = "FeedbackImpl"
    }

    override fun addSessionListener(callback: SessionService.SessionListener) {
        Logger.i(TAG, "start")
        callback.onSessionEvent()
    }

    override fun stop() {
        Logger.i(TAG, "stop")
    }

    override fun triggerFeedback(
        controller: RpcController?,
        request: TriggerFeedbackRequest?,
        callback: RpcCallback<TriggerFeedbackResponse>?
    ) {
        GlobalScope.launch(scope) {
            Logger.i(TAG, "triggerFeedback")
            val wasShown = feedbackHandler.isActive()
            Logger.i(TAG, "rate us dialog wasShown:$wasShown")
            val response = TriggerFeedbackResponse.newBuilder()
                .setDidTriggerFeedback(wasShown)
                .build()
            // With a null callback no reply is sent, though the check and any launch still happen.
            callback?.run(response)
        }
    }
}
