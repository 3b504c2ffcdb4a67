/*
 * Drives the onboarding flow by keeping OnboardingFlow's step list, recording a choice for each
 * step, and showing the first step still in Default as the next page. Pages are built lazily per
 * step: a view from viewFactory is paired with a controller from controllerFactory, cached, and
 * handed to the StepChangeListener with a snapshot of the steps. Flow events reach stateListener,
 * are posted to the main handler, and are routed by step. A finish event closes the activity, a
 * pairing result settles three Bluetooth steps at once, and a Skipped event for any other step
 * marks it and may advance. setOnboardingListener must be called for events and page updates to be
 * delivered. Most of the remaining overrides launch system screens, analytics events or activity
 * transitions.
 */
package com.taldevo.webphone.app.boarding.onboarding

import android.companion.CompanionDeviceManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import app.permissions.Analytics
import com.taldevo.log.Logger
import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.app.analytics.AnalyticsEvent
import com.taldevo.webphone.app.analytics.AnalyticsSettings
import com.taldevo.webphone.app.analytics.PermissionCallbacks
import com.taldevo.webphone.app.boarding.MainActivity2
import com.taldevo.webphone.app.l.troubleshooting.TroubleshootingActions
import com.taldevo.webphone.applicationServices.ServiceSessionController
import com.taldevo.webphone.services.notifications.NotificationListenerImpl
import com.taldevo.webphone.services.onboarding.model.FlowSnapshot
import com.taldevo.webphone.services.onboarding.model.OnboardingChoice
import com.taldevo.webphone.services.onboarding.model.OnboardingFlow
import com.taldevo.webphone.services.onboarding.model.OnboardingStep
import com.taldevo.webphone.services.onboarding.model.StepEntry
import com.taldevo.webphone.settings.SettingsActivity
import com.taldevo.webrtc.ConnectParams
import java.util.HashMap

/**
 * The context must be an OnboardingActivity, because reset casts it to one to finish it.
 */
class OnboardingNavigator(
    private val context: Context,
    mainHandler: Handler,
    onboardingFlow: OnboardingFlow,
    controllerFactory: OnboardingScreenFactory,
    viewFactory: OnboardingStepFactory,
    serviceLauncher: ServiceSessionController,
    intentLauncher: TroubleshootingActions,
    pairTask: NextClickListener,
    pairWithCodeTask: SkipEnabledListener,
    troubleshootingLauncher: ProgressListener,
) : OnboardingController {

    companion object {
        const val TAG = "OnboardingNavigator"
    }

    private val handler = mainHandler
    private var listener: StepChangeListener? = null
    /**
     * One cached page per step, so a page and the state it holds survive repeated visits to that
     * step.
     */
    private val controllers = HashMap<OnboardingStep, PagePair>()
    private val controllerFactory = controllerFactory
    private val viewFactory = viewFactory
    private val serviceLauncher = serviceLauncher
    private val intentLauncher = intentLauncher
    private val onboardingFlow = onboardingFlow
    /**
     * Reassigned by replaceStep so that later lookups see the flow's updated list; setStepResult
     * changes entries of this list in place.
     */
    private var steps = onboardingFlow.steps

    override fun getSteps(): List<StepEntry> = steps
    private val pairTask = pairTask
    private val pairWithCodeTask = pairWithCodeTask
    private val analyticsReport = Analytics.reportFor(context)
    private val analyticsEntryPoint = Analytics.permissionCallbacksFor(context)
    private val troubleshootingLauncher = troubleshootingLauncher

    // Flow state changes are handled on the main handler.
    private val stateListener = object : OnboardingFlow.StateChangedListener {
        override fun onStateChanged(state: StepEntry) {
            // Posting defers handleWebState to the handler's thread; a runnable already posted
            // still runs even if startOnboarding unregisters the listener before it executes.
            handler.post {
                handleWebState(state)
            }
        }
    }

    override fun isStepEnabled(step: OnboardingStep): Boolean {
        // A step missing from the list gives null, which is not Accepted, so the result is false;
        // Declined and Skipped also give false.
        val value = steps.find { it.step == step }?.state == OnboardingChoice.Accepted
        Logger.info(TAG, "isStateCompleted step: ${step.name} value: $value")
        return value
    }

    /**
     * Clears the step listener, so dispatchStepUpdate still builds pages but reports to no one
     * until setOnboardingListener is called. Also unregisters stateListener, so flow events stop
     * reaching handleWebState.
     */
    override fun startOnboarding() {
        listener = null
        onboardingFlow.removeListener(stateListener)
    }

    /**
     * Setting a callback also registers stateListener, so flow events reach handleWebState after
     * this.
     */
    override fun setOnboardingListener(callback: StepChangeListener) {
        listener = callback
        onboardingFlow.addListener(stateListener)
    }

    /**
     * The page is built and cached even when no listener is set; the snapshot sent out always
     * carries this navigator's steps, not the list inside flowState.
     */
    private fun dispatchStepUpdate(flowState: FlowSnapshot) {
        val controller = getOrCreatePage(flowState.currentStep)
        listener?.onStepChanged(FlowSnapshot(flowState.currentStep, steps), controller)
    }

    override fun getCurrentStep(): OnboardingStep? {
        return onboardingFlow.getCurrentStep()
    }

    /**
     * Only marks the step Accepted in the list; it does not move the flow's current step or
     * dispatch a page.
     */
    override fun setCurrentStep(step: OnboardingStep) {
        setStepResult(step, OnboardingChoice.Accepted)
    }

    /**
     * Only the first entry for the step is changed, and a step that is not in the list is silently
     * ignored.
     */
    private fun setStepResult(step: OnboardingStep, choice: OnboardingChoice) {
        steps.stream().filter { it.step == step }
            .findFirst().ifPresent {
                it.state = choice
            }
    }

    /**
     * Any cached page for the old step stays in controllers.
     */
    override fun replaceStep(from: OnboardingStep, to: OnboardingStep) {
        Logger.info(TAG, "replaceStem from ${from.name} to ${to.name}")
        onboardingFlow.replaceStep(from, to)
        steps = onboardingFlow.steps
    }

    /**
     * Shows the finish page without making FINISH_STEP the flow's current step, so getNavigator
     * keeps returning the previous step's page.
     */
    override fun navigateToFinishPage(canGoBack: Boolean) {
        onboardingFlow.setCanGoBack(canGoBack)
        dispatchStepUpdate(FlowSnapshot(OnboardingStep.FINISH_STEP, onboardingFlow.steps))
    }

    /**
     * Any choice other than Default makes navigateToNextPage pass over the step, so Declined here
     * counts as done for page selection.
     */
    override fun showStep(step: OnboardingStep) {
        setStepResult(step, OnboardingChoice.Declined)
    }

    override fun markStepDone(step: OnboardingStep) {
        setStepResult(step, OnboardingChoice.Skipped)
    }

    /**
     * Sets the preference that hasPermissions reads back.
     */
    override fun goBack() {
        AppPreferences.setPermissionsOnboarding(context, true)
    }

    /**
     * Null when the flow has no current step or its page has not been built yet.
     */
    override fun getNavigator(): PagePair? {
        return controllers[onboardingFlow.getCurrentStep()]
    }

    private fun handleWebState(flowState: StepEntry) {
        when (flowState.step) {
            // setProgressVisible(false) sends the completion event once and disables back
            // navigation before reset closes the activity.
            OnboardingStep.FINISH_STEP -> {
                setProgressVisible(false)
                reset()
            }
            OnboardingStep.BLUETOOTH_PAIRING_IN_PROGRESS -> {
                handlePairingResult(flowState.state)
            }
            else -> {
                synchronizeStates(flowState)
            }
        }
    }

    /**
     * Notification access monitoring is started for OnboardingActivity before intentLauncher runs
     * its check.
     */
    override fun skipStep() {
        Logger.info(TAG, "navigateToNotificationSettings")
        analyticsEntryPoint.trackEvent(PermissionCallbacks.PromptType.TOGGLE)
        serviceLauncher.monitorNotificationAccess(OnboardingActivity::class.java.name)
        intentLauncher.retryCheck()
    }

    override fun refresh() {
        Logger.info(TAG, "navigateToBatterOptimization")
        intentLauncher.sendReport()
    }

    override fun dismiss() {
        intentLauncher.runCheck()
    }

    override fun showError() {
        Logger.info(TAG, "navigateToAppSettings")
        intentLauncher.openLogs()
    }

    /**
     * Records the dialog prompt, starts monitoring notification access, then asks
     * CompanionDeviceManager to request access for NotificationListenerImpl.
     */
    override fun clearBackStack() {
        Logger.info(TAG, "navigateToNotificationDialog")
        analyticsEntryPoint.trackEvent(PermissionCallbacks.PromptType.DIALOG)
        serviceLauncher.monitorNotificationAccess(OnboardingActivity::class.java.name)
        val companionDeviceManager = context.getSystemService(CompanionDeviceManager::class.java)
        val notificationListener = ComponentName(context, NotificationListenerImpl::class.java)
        companionDeviceManager.requestNotificationAccess(notificationListener)
    }

    override fun completeOnboarding() {
        context.startActivity(Intent(context, SettingsActivity::class.java))
    }

    /**
     * Switching the analytics flow from "onboarding" to "ad-hoc" means OnboardingCompleted is sent
     * only on the first call of a flow; later calls only update canGoBack.
     */
    override fun setProgressVisible(visible: Boolean) {

        val flow = AnalyticsSettings.flow
        if (flow == "onboarding") {
            analyticsReport.sendEvent(AnalyticsEvent.OnboardingCompleted)
            AnalyticsSettings.flow = "ad-hoc"
        }
        onboardingFlow.setCanGoBack(visible)
    }

    /**
     * finish only schedules the activity's destruction, so the same context can still start
     * MainActivity2 right after it.
     */
    override fun reset() {
        (context as OnboardingActivity).finish()
        val intent = Intent(context, MainActivity2::class.java)
        context.startActivity(intent)
    }

    override fun setPermissionGranted(granted: Boolean) {
        troubleshootingLauncher.onProgressChanged(granted)
    }

    override fun canGoBack(): Boolean {
        return this.onboardingFlow.canGoBack()
    }

    /**
     * A new ServiceSessionController is built here from the context instead of using the injected
     * serviceLauncher.
     */
    override fun setConnectionState(params: ConnectParams) {
        ServiceSessionController(context)
            .connectInstance(params.roomId, params.instanceId)
    }

    override fun hasPermissions(): Boolean {
        return AppPreferences.isPermissionsOnboarding(context)
    }

    /**
     * The when expression must cover every OnboardingStep, so adding a step needs a branch here
     * and in createView. BATTERY_OPTIMIZATION_SUB_STEP uses the same factory method as
     * BATTERY_OPTIMIZATION_STEP, but it gets its own cache entry and so its own instance.
     */
    private fun createController(step: OnboardingStep): OnboardingPage {
        return when (step) {
            OnboardingStep.CONNECTING_STEP -> {
                controllerFactory.createFeatureStep(context, this)
            }
            OnboardingStep.CONNECT_STEP -> {
                controllerFactory.createCameraStep(context, this, pairTask, pairWithCodeTask)
            }
            OnboardingStep.NOTIFICATIONS_STEP -> {
                controllerFactory.createNotificationStep(
                    context,
                    this
                )
            }
            OnboardingStep.BATTERY_OPTIMIZATION_STEP -> {
                controllerFactory.createBatteryStep(
                    context,
                    this
                )
            }
            OnboardingStep.FINISH_STEP -> {
                controllerFactory.createFinishStep(context, this)
            }
            OnboardingStep.BLUETOOTH_PAIR_STEP -> {
                controllerFactory.createBluetoothPairStep(context, this)
            }
            OnboardingStep.SPECIAL_NOTIFICATIONS_STEP -> {
                controllerFactory.createAutoStartStep(context, this)
            }
            OnboardingStep.BLUETOOTH_DISCOVERY_STEP -> {
                controllerFactory.createBluetoothDiscoveryStep(
                    context,
                    this
                )
            }
            OnboardingStep.BATTERY_OPTIMIZATION_SUB_STEP -> {
                controllerFactory.createBatteryStep(
                    context,
                    this
                )
            }
            OnboardingStep.NOTIFICATIONS_DIALOG_STEP -> {
                controllerFactory.createNotificationDialogStep(
                    context,
                    this
                )
            }
            OnboardingStep.SPECIAL_NOTIFICATIONS_DIALOG_STEP -> {
                controllerFactory.createAutoStartDialogStep(
                    context,
                    this
                )
            }
            OnboardingStep.CONTACTS_STEP -> {
                controllerFactory.createContactStep(context, this)
            }
            OnboardingStep.MISSED_CALLS_STEP -> {
                controllerFactory.createMissedCallsStep(
                    context,
                    this
                )
            }
            OnboardingStep.STORAGE_STEP -> {
                controllerFactory.createStorageStep(context, this)
            }
            OnboardingStep.SMS_STEP -> {
                controllerFactory.createSmsStep(context, this)
            }
            OnboardingStep.LINK_PHONE_STEP -> {
                controllerFactory.createBackgroundLinkStep(
                    context,
                    this
                )
            }
            OnboardingStep.SPECIAL_SMS_STEP -> {
                controllerFactory.createSmsSpecialStep(
                    context,
                    this
                )
            }
            OnboardingStep.BLUETOOTH_PAIRING_IN_PROGRESS -> {
                controllerFactory.createRequiredStep(context, this)
            }
        }
    }

    /**
     * View and controller are wired to each other only when the page is first built; cached pages
     * are returned without being wired again.
     */
    private fun getOrCreatePage(step: OnboardingStep): PagePair {
        val pairController = controllers[step]
        if (pairController == null) {
            val pagePair = PagePair(createView(step), createController(step))
            controllers[step] = pagePair
            pagePair.view.attachController(pagePair.controller)
            pagePair.controller.setPageListener(pagePair.view)
            return pagePair
        }
        return pairController
    }

    private fun createView(step: OnboardingStep): PageView {
        return when (step) {
            OnboardingStep.CONNECTING_STEP -> {
                viewFactory.createEmptyStep()
            }
            OnboardingStep.CONNECT_STEP -> {
                viewFactory.createCameraStep(context)
            }
            OnboardingStep.BLUETOOTH_PAIR_STEP -> {
                viewFactory.createBluetoothPairStep(context)
            }
            OnboardingStep.NOTIFICATIONS_STEP -> {
                viewFactory.createNotificationAccessStep(context)
            }
            OnboardingStep.BATTERY_OPTIMIZATION_STEP -> {
                viewFactory.createBatteryOptimizationStep(context)
            }
            OnboardingStep.FINISH_STEP -> {
                viewFactory.createFinishStep(context)
            }
            OnboardingStep.SPECIAL_NOTIFICATIONS_STEP -> {
                viewFactory.createAutoStartPermissionStep(context)
            }
            OnboardingStep.BLUETOOTH_DISCOVERY_STEP -> {
                viewFactory.createBluetoothDiscoveryStep(context)
            }
            OnboardingStep.BATTERY_OPTIMIZATION_SUB_STEP -> {
                viewFactory.createBatteryOptimizationStep(context)
            }
            OnboardingStep.NOTIFICATIONS_DIALOG_STEP -> {
                viewFactory.createNotificationStep(context)
            }
            OnboardingStep.SPECIAL_NOTIFICATIONS_DIALOG_STEP -> {
                viewFactory.createAutoStartStep(context)
            }
            OnboardingStep.CONTACTS_STEP -> {
                viewFactory.createContactStep(context)
            }
            OnboardingStep.MISSED_CALLS_STEP -> {
                viewFactory.createMissedCallsStep(context)
            }
            OnboardingStep.STORAGE_STEP -> {
                viewFactory.createStorageStep(context)
            }
            OnboardingStep.SMS_STEP -> {
                viewFactory.createSmsStep(context)
            }
            OnboardingStep.LINK_PHONE_STEP -> {
                viewFactory.createBackgroundLinkStep(context)
            }
            OnboardingStep.SPECIAL_SMS_STEP -> {
                viewFactory.createSmsSpecialStep(context)
            }
            OnboardingStep.BLUETOOTH_PAIRING_IN_PROGRESS -> {
                viewFactory.createDeviceStep(context)
            }
        }
    }

    /**
     * Picks the first Default entry in list order. For example, with [CONNECT_STEP Accepted,
     * NOTIFICATIONS_STEP Skipped, BATTERY_OPTIMIZATION_STEP Default, FINISH_STEP Default],
     * BATTERY_OPTIMIZATION_STEP is dispatched. If no entry is Default, nothing is dispatched. With
     * updateNavigator false, the page is shown without moving the flow's current step.
     */
    override fun navigateToNextPage(updateNavigator: Boolean) {
        for (it in steps) {
            if (it.state == OnboardingChoice.Default) {
                if (updateNavigator) {
                    onboardingFlow.setCurrentStep(it.step)
                }
                dispatchStepUpdate(FlowSnapshot(it.step, steps))
                break
            }
        }
    }

    /**
     * Only Skipped events are acted on. A skipped step that is not current is just recorded, and
     * the flow advances only when it is the step on screen.
     */
    private fun synchronizeStates(state: StepEntry) {
        val currentStep = onboardingFlow.getCurrentStep()
        if (state.state == OnboardingChoice.Skipped) {
            Logger.info(
                TAG,
                "handleNewStateFromWeb: Going to skip step: ${state.step} (current is $currentStep)"
            )
            markStepDone(state.step)
            if (currentStep == state.step) {
                navigateToNextPage()
            }
        } else {
            Logger.warning(
                TAG,
                "handleNewStateFromWeb: Received unhandled state change event from web for " + state.step
            )
        }
    }

    /**
     * Each outcome sets the same choice on the discovery, pair and in-progress steps, so
     * navigateToNextPage passes over all three together. Default changes nothing.
     */
    private fun handlePairingResult(choice: OnboardingChoice) {
        when (choice) {
            OnboardingChoice.Accepted -> {
                analyticsReport.sendEvent(AnalyticsEvent.BluetoothPairedSuccess)
                setCurrentStep(OnboardingStep.BLUETOOTH_DISCOVERY_STEP)
                setCurrentStep(OnboardingStep.BLUETOOTH_PAIR_STEP)
                setCurrentStep(OnboardingStep.BLUETOOTH_PAIRING_IN_PROGRESS)
            }
            OnboardingChoice.Declined -> {
                analyticsReport.sendEvent(AnalyticsEvent.BluetoothPairedFailure)
                showStep(OnboardingStep.BLUETOOTH_DISCOVERY_STEP)
                showStep(OnboardingStep.BLUETOOTH_PAIR_STEP)
                showStep(OnboardingStep.BLUETOOTH_PAIRING_IN_PROGRESS)
            }
            OnboardingChoice.Skipped -> {
                analyticsReport.sendEvent(AnalyticsEvent.BluetoothPairedFailure)
                markStepDone(OnboardingStep.BLUETOOTH_DISCOVERY_STEP)
                markStepDone(OnboardingStep.BLUETOOTH_PAIR_STEP)
                markStepDone(OnboardingStep.BLUETOOTH_PAIRING_IN_PROGRESS)
            }
            OnboardingChoice.Default -> {
                // Do nothing
            }
        }
        // The flow advances only while one of the three Bluetooth steps is current. After a
        // Default result, no step was changed, so this may dispatch the current Bluetooth step
        // again.
        if (this.onboardingFlow.getCurrentStep() == OnboardingStep.BLUETOOTH_PAIRING_IN_PROGRESS || this.onboardingFlow.getCurrentStep() == OnboardingStep.BLUETOOTH_PAIR_STEP || this.onboardingFlow.getCurrentStep() == OnboardingStep.BLUETOOTH_DISCOVERY_STEP) {
            navigateToNextPage()
        }
    }
}
