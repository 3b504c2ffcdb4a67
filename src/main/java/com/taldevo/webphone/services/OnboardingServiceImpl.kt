/*
 * Serves the onboarding RPC service on top of an OnboardingController, running most calls on a
 * Handler bound to the given looper. A client first registers for state events, which stores its
 * callback and pushes the current snapshot. After that the controller reports changes through the
 * private stateListener, which refreshes permissions, converts the snapshot to a proto
 * StateChangedEvent and sends it to the stored callback. Incoming stateChanged requests add a page
 * to the controller, and reaching the finish step calls finish on it. Without a looper every
 * posted call is skipped, while setBtAddress still runs directly on the caller's thread.
 */
package com.taldevo.webphone.services

import android.os.Handler
import android.os.Looper
import com.google.protobuf.RpcCallback
import com.google.protobuf.RpcController
import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.log.Logger
import com.taldevo.proto.rpc.services.common.Empty
import com.taldevo.proto.rpc.services.onboarding.BtAddressRequest
import com.taldevo.proto.rpc.services.onboarding.Onboarding
import com.taldevo.proto.rpc.services.onboarding.OnboardingStepsResponse
import com.taldevo.proto.rpc.services.onboarding.StateChangedEvent
import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.WebPhoneApplication
import com.taldevo.webphone.services.onboarding.OnboardingController
import com.taldevo.webphone.services.onboarding.OnboardingMapper
import com.taldevo.webphone.services.onboarding.model.FlowSnapshot
import com.taldevo.webphone.services.onboarding.model.OnboardingFlow
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.services.session.SessionService

class OnboardingServiceImpl(
    looper: Looper?,
    private val onboardingFlow: OnboardingController,
    private val permissionManager: PermissionManager
) :
    Onboarding(), SessionService {

    companion object {
        private const val TAG = "OnboardingImpl"
    }

    /**
     * Stays null when the constructor gets no looper; each handler?.post then skips its block,
     * including any done or callback call inside it.
     */
    private var handler: Handler? = null
    /**
     * Holds a single client callback for state events; a later registerEventOnStateChanged
     * replaces it, and it may be null.
     */
    private var stateCallback: RpcCallback<StateChangedEvent>? = null

    init {
        if (looper != null) {
            handler = Handler(looper)
        }
    }

    private fun notifyStateChanged() {
        // Nothing is sent while the controller has no current step.
        onboardingFlow.currentStep?.let {
            val stateChangeEvent = FlowSnapshot(
                it,
                onboardingFlow.steps
            )
            // Goes through stateListener, so the event is built and delivered in a second posted
            // task rather than inline.
            stateListener.onStatesChanged(stateChangeEvent)
        }
    }

    override fun addSessionListener(callback: SessionService.SessionListener) {
        handler?.post {
            Logger.info(TAG, "start")
            // Hooks stateListener into the controller before notifying the session listener, so
            // later step changes produce events.
            onboardingFlow.setStepCallback(stateListener)
            callback.onSessionEvent()
        }
    }

    override fun getOnboardingSteps(
        controller: RpcController,
        request: Empty,
        done: RpcCallback<OnboardingStepsResponse>
    ) {
        handler?.post {
            val builder = OnboardingStepsResponse.newBuilder()
            builder.addAllSteps(onboardingFlow.steps.map {
                // Only the step of each mapped proto state goes into the response.
                OnboardingMapper.toProtoState(it).step
            })
            done.run(builder.build())
        }
    }

    override fun registerEventOnStateChanged(
        controller: RpcController?,
        empty: Empty?,
        callback: RpcCallback<StateChangedEvent>?
    ) {
        handler?.post {
            stateCallback = callback
            notifyStateChanged()
        }
    }

    override fun setBtAddress(
        controller: RpcController?,
        request: BtAddressRequest?,
        callback: RpcCallback<Empty>?
    ) {
        // The address is masked before logging; a null request yields a null address, which is
        // still stored.
        Logger.info(TAG, "setBtAddress: ${Logger.mask(request?.address)}")
        AppPreferences.setBtCompanionAddress(WebPhoneApplication.instance, request?.address)
        callback?.run(Empty.getDefaultInstance())
    }

    override fun stateChanged(
        controller: RpcController?,
        request: StateChangedEvent,
        done: RpcCallback<Empty>
    ) {
        handler?.post {
            // Only the first state in the request is applied, and only when it maps to a page.
            // done runs either way.
            request.statesList.firstOrNull()?.let { op ->
                OnboardingMapper.toModel(op)?.let { page ->
                    onboardingFlow.addPage(page)
                }
            }
            done.run(Empty.getDefaultInstance())
        }
    }

    override fun stop() {
        handler?.post {
            Logger.info(TAG, "stop")
            // Detaches the same stateListener object that addSessionListener attached.
            onboardingFlow.removeStep(stateListener)
        }
    }

    private val stateListener = object : OnboardingFlow.StatesChangedListener {
        override fun onStatesChanged(stateChangeEvent: FlowSnapshot) {
            Logger.info(
                TAG,
                "onboarding state changed"
            )
            handler?.post {
                // Permissions are refreshed before each event is built, on the handler thread.
                permissionManager.refresh()
                val eventBuilder =
                    StateChangedEvent.newBuilder()
                        .addAllStates(stateChangeEvent.allStates.map {
                            OnboardingMapper.toProtoState(it)
                        })
                        .setCurrentStep(
                            OnboardingMapper.toProtoStep(stateChangeEvent.currentStep)
                        )
                val event = eventBuilder.build()
                stateCallback?.run(event)
                Logger.info(TAG, "onboardingStatesChanged: $event")
                // Finish is called only after the event carrying FINISH_STEP has been handed to
                // the client callback.
                if (stateChangeEvent.currentStep == OnboardingStep2.FINISH_STEP) {
                    onboardingFlow.finish()
                }
            }
        }
    }
}
