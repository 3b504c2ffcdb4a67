/*
 * Implements MirroringApi by gating screen mirroring on the WebRTC session state and on a
 * screen-capture permission request. startMirroring checks that the session is connected and not
 * already sharing, moves state to STARTING and asks MirroringPermissionManager for capture. The
 * answer comes back through onStartPermissionResult, which hands the capture data to
 * WebRtcSessionController.startMirroring only when the request is still the current one. The state
 * and sessionToken fields are shared by these paths: each start creates a fresh token, so late
 * results from an older or stopped request are reported as interrupted. stopMirroring resets state
 * and cancels any pending permission request.
 */
package com.taldevo.webphone.permissions.mirroring

import android.content.Intent
import com.taldevo.log.Logger
import com.taldevo.webrtc.WebRtcSessionController
import mirroring.MirroringApi

/**
 * Mirroring provider.
 * [startMirroring] will delegate the user permission request to [mirroringPermission] and make the appropriate
 * action (notify on failure, or forward start request to [webRTCSessionController]).
 */
class MirroringProvider(
    private val webRTCSessionController: WebRtcSessionController,
    private val mirroringPermission: MirroringPermissionManager
) : MirroringApi {
    companion object {
        const val TAG = "MirroringProvider"

        /**
         * Runs on the permission manager's callback and acts only if the provider is still
         * STARTING and the captured token is the current one. Example: start A issues token A,
         * stopMirroring sets STOPPED, then start B issues token B and sets STARTING. A's late
         * result then fails the token comparison, so it reports "interrupted" and leaves B's
         * STARTING state untouched.
         */
        private fun onStartPermissionResult(
            provider: MirroringProvider,
            currentContext: Any,
            callback: MirroringApi.ResultCallback?,
            width: Int,
            height: Int,
            quality: Int,
            resultCode: Int,
            data: Intent?,
            granted: Boolean,
            message: String?,
        ) {
            if (provider.state == MirroringState.STARTING && currentContext == provider.sessionToken) {
                // handle the result only for the current request while starting
                if (granted) {
                    // STARTED is set before the controller reports back, so isMirroring returns
                    // true while the WebRTC start is still in flight.
                    provider.state = MirroringState.STARTED
                    provider.webRTCSessionController.startMirroring(
                        width,
                        height,
                        quality,
                        data
                    ) { success, reason ->
                        if (!success && currentContext == provider.sessionToken) {
                            // The state goes back to STOPPED only if no newer start has replaced
                            // the token, so a failed old start cannot stop a session that began
                            // after it.
                            provider.state = MirroringState.STOPPED
                        }
                        notifyStartCallback(callback, success, reason)
                    }
                } else {
                    // notify of permission request denied
                    provider.state = MirroringState.STOPPED

                    Logger.log(
                        TAG,
                        "startMirroring mirroring permission request denied: $message"
                    )

                    notifyStartCallback(callback, false, message)
                }
            } else {
                // the start request was interrupted
                Logger.log(
                    TAG,
                    "startMirroring mirroring raise up was interrupted."
                )
                // The callback always receives false here, whether the request was stopped or
                // replaced by a newer start.
                notifyStartCallback(callback, false, "startMirroring mirroring raise up was interrupted.")
            }
        }

        /**
         * A null callback is ignored, so callers may start or stop mirroring without wanting a
         * result.
         */
        private fun notifyStartCallback(callback: MirroringApi.ResultCallback?, success: Boolean, reason:String?){
            callback?.onResult(success, reason)
        }
        private fun notifyStopCallback(callback: MirroringApi.ResultCallback?, success: Boolean, reason:String?){
            callback?.onResult(success, reason)
        }

    }
    /**
     * STARTING covers the wait for the permission result; STARTED covers both the in-flight WebRTC
     * start and an active mirror.
     */
    enum class MirroringState { STARTING, STARTED, STOPPED }
    private var state: MirroringState = MirroringState.STOPPED
    /**
     * A plain object compared by identity: a newly created instance never equals an earlier one,
     * which makes it a per-request token.
     */
    private var sessionToken = Any()

    /**
     * Delegates the permission check to [mirroringPermission]:
     * [requiredCallback], [maybeRequiredCallback] or [rejectedCallback] is notified.
     */
    override fun checkPermissions(
        requiredCallback: MirroringApi.Action,
        maybeRequiredCallback: MirroringApi.Action,
        rejectedCallback: MirroringApi.Action
    ) {
        // Only registers the three actions as lambdas with the manager; none of them is invoked
        // here, and MirroringPermissionManager decides which one fires.
        mirroringPermission.setCallbacks(
            { requiredCallback.onAction() },
            { maybeRequiredCallback.onAction() },
            { rejectedCallback.onAction() },
        )
    }

    /**
     * Set available display size as video limits
     */
    override fun setDisplaySize(width: Int, height: Int, density: Int) {
        webRTCSessionController.setVideoLimits(
            width,
            height,
            density
        )
    }

    /**
     * True for both STARTING and STARTED, so a start that is still waiting for permission already
     * counts as mirroring.
     */
    override fun isMirroring(): Boolean {
        return state != MirroringState.STOPPED
    }

    /**
     * Delegate handling permission request to [mirroringPermission]
     * The callback will pass the desired video-size, that will be used if/when permission was granted
     */
    override fun startMirroring(
        width: Int,
        height: Int,
        quality: Int,
        callback: MirroringApi.ResultCallback?
    ) {
        // Precondition: the session must be CONNECTED. Otherwise the call fails at once and leaves
        // state unchanged.
        if (webRTCSessionController.state != WebRtcSessionController.SessionState.CONNECTED) {
            callback?.onResult(false, "request while not connected.")
            Logger.log(
                TAG,
                "startMirroring requested mirroring while not connected."
            )

            return
        }
        // If the session is already sharing the screen, state is synced to STARTED but the caller
        // still gets failure, because no new capture is started.
        if (webRTCSessionController.isScreenShareActive) {
            state = MirroringState.STARTED
            callback?.onResult(false, "mirroring isn't stopped.")

            return
        }
        // A second start while permission is pending is rejected; the earlier request keeps its
        // own callback.
        if (state == MirroringState.STARTING) {
            callback?.onResult(false, "waiting for permission result.")
            return
        }

        // The new token makes any earlier request's result mismatch from now on.
        sessionToken = Any()
        val currentContext = sessionToken
        state = MirroringState.STARTING
        // Any outstanding permission request is cancelled before the new one, so only one request
        // is pending at a time.
        mirroringPermission.cancelRequest()

        // The lambda holds currentContext instead of reading sessionToken later; comparing the two
        // tells whether this request is still current.
        mirroringPermission.requestScreenCapture { resultCode, data, granted, message ->
            onStartPermissionResult(
                this,
                currentContext,
                callback,
                width,
                height,
                quality,
                resultCode,
                data,
                granted,
                message
            )
        }
    }

    override fun sendInput(dx: Int, dy: Int) {
        webRTCSessionController.postVideoSize(dx, dy)
    }

    /**
     * Cancel the pending request of [mirroringPermission]
     */
    override fun cancelRequest() {
        mirroringPermission.cancelRequest()
    }

    override fun stopMirroring(callback: MirroringApi.ResultCallback?) {
        // State is set to STOPPED before cancelling, so a permission result that still arrives
        // finds the provider not STARTING and reports interruption.
        state = MirroringState.STOPPED

        mirroringPermission.cancelRequest()

        // The stop result always comes from the controller, even if mirroring was never started.
        webRTCSessionController.stopMirroring { success, reason ->
            notifyStopCallback(callback, success, reason)
        }
    }

}
