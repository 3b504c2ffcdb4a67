/*
 * Holds the process-wide onboarding state: the ordered step list, the current step and a
 * back-navigation flag. The list is built once, when the object is constructed, from the
 * permissions-onboarding preference, the feature flags, the SDK level and
 * NotificationAccessChecker. setCurrentStep and setSkippable move the flow and push a FlowSnapshot
 * to the one StatesChangedListener. addPage forwards a single entry to the one
 * StateChangedListener. Each listener is a single slot: setting it replaces the old one, and
 * removing it clears the slot whatever argument is passed.
 */
package com.taldevo.webphone.services.onboarding.model

import android.content.Context
import android.os.Build
import com.taldevo.log.Logger
import com.taldevo.setup.NotificationAccessChecker
import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.services.onboarding.OnboardingController
import com.taldevo.webphone.setup.SetupPermissions

class OnboardingFlow (private val context: Context, private val featureProvider: FeatureFlags, private val permissionsProvider: SetupPermissions): OnboardingController
{
    interface StateChangedListener {
        fun onStateChanged(state: StepEntry)
    }

    interface StatesChangedListener {
        fun onStatesChanged(snapshot: FlowSnapshot)
    }

    companion object
    {
        fun getInstance(): OnboardingFlow?
        {
            return instance
        }

        fun setInstance(newInstance: OnboardingFlow?)
        {
            instance = newInstance
        }

        // Double-checked creation under the class lock. The arguments are only used on the first
        // call; later calls return the existing instance and ignore them.
        fun getOrCreateInstance(context: Context, featureProvider: FeatureFlags, permissionsProvider: SetupPermissions): OnboardingFlow
        {
            if (getInstance() == null)
            {
                synchronized(OnboardingFlow::class.java) {
                    if (getInstance() == null)
                    {
                        setInstance(OnboardingFlow(context, featureProvider, permissionsProvider))
                    }
                }
            }
            return getInstance()!!
        }

        private var instance: OnboardingFlow? = null
        private const val TAG = "OnboardingFlow"
    }

    // Filled once at construction, so later changes to flags or permissions show only in a new
    // instance set through setInstance.
    private var states: ArrayList<StepEntry> = buildInitialStates()
    // Null until setCurrentStep or setSkippable runs; finish relies on this to decide whether to
    // clear anything.
    private var currentStep: OnboardingStep? = null
    private var canGoBack = false

    fun setCanGoBack(canGoBack: Boolean)
    {
        this.canGoBack = canGoBack
    }

    fun canGoBack(): Boolean = canGoBack

    private fun buildInitialStates(): ArrayList<StepEntry> {
        val initialStates = arrayListOf<StepEntry>()
        // With an empty list, isComplete returns true at once, because its loop has nothing to
        // reject.
        if (AppPreferences.isPermissionsOnboarding(context)) {
            // in case of permissions onboarding, build empty onboarding flow
            return initialStates
        }

        // The order of the adds is the flow order. The entries added as not visible are steps the
        // flow can still reach but does not show in the list.
        initialStates.add(StepEntry(OnboardingStep.CONNECT_STEP, visible = featureProvider.isConnectVisibleInOnboardingEnabled()))
        initialStates.add(StepEntry(OnboardingStep.CONNECTING_STEP, visible = false))
        initialStates.add(StepEntry(OnboardingStep.CONTACTS_STEP, visible = true))
        initialStates.add(StepEntry(OnboardingStep.STORAGE_STEP, visible = true))
        if (featureProvider.isSmsEnabled()) {
            initialStates.add(StepEntry(OnboardingStep.SMS_STEP, visible = true))
            initialStates.add(StepEntry(OnboardingStep.SPECIAL_SMS_STEP, visible = false))
        }
        if (featureProvider.isBluetoothDiscoveryEnabled()) {
            initialStates.add(StepEntry(OnboardingStep.BLUETOOTH_DISCOVERY_STEP, visible = true))
            initialStates.add(StepEntry(OnboardingStep.BLUETOOTH_PAIR_STEP, visible = false))
            initialStates.add(StepEntry(OnboardingStep.BLUETOOTH_PAIRING_IN_PROGRESS, visible = false))
        }

        val isBatteryOptimizationRequired = NotificationAccessChecker.isBatteryOptimizationRequired()

        // Q is API 29. On 29 and above the flow gets LINK_PHONE_STEP plus the battery sub-step.
        // Below that only the standalone battery step is added; for example, SDK 28 with battery
        // optimization required gives BATTERY_OPTIMIZATION_STEP and no link step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            initialStates.add(StepEntry(OnboardingStep.LINK_PHONE_STEP, visible = true))
            if (isBatteryOptimizationRequired) {
                initialStates.add(StepEntry(OnboardingStep.BATTERY_OPTIMIZATION_SUB_STEP, visible = false))
            }
        } else {
            if (isBatteryOptimizationRequired) {
                initialStates.add(StepEntry(OnboardingStep.BATTERY_OPTIMIZATION_STEP, visible = false))
            }
        }

        if (featureProvider.isNotificationAccessEnabled()) {
            // The access check decides which one of the two notification steps goes in; never
            // both.
            if (NotificationAccessChecker.isNotificationAccessEnabled(context)) {
                initialStates.add(StepEntry(OnboardingStep.SPECIAL_NOTIFICATIONS_STEP, visible = true))
            } else {
                initialStates.add(StepEntry(OnboardingStep.NOTIFICATIONS_STEP, visible = true))
            }

            initialStates.add(StepEntry(OnboardingStep.MISSED_CALLS_STEP, visible = false))
        }

        // Always the last entry. setSkippable and isComplete both leave this step out of their
        // checks.
        initialStates.add(StepEntry(OnboardingStep.FINISH_STEP, visible = false))

        return initialStates
    }

    private var stateListener: StateChangedListener? = null
    private var statesListener: StatesChangedListener? = null

    override fun setStepCallback(statesChangedListener: StatesChangedListener)
    {
        this.statesListener = statesChangedListener
    }

    override fun finish()
    {
        // Clears only once a current step has been set; a call before that, or a second call, does
        // nothing.
        if (currentStep != null)
        {
            currentStep = null
            states.clear()
            Logger.info(TAG, "Onboarding data was cleared")
        }
    }

    override fun addPage(state: StepEntry)
    {
        stateListener?.onStateChanged(state)
    }

    // Ignores its argument and always clears the states listener.
    override fun removeStep(statesChangedListener: StatesChangedListener)
    {
        this.statesListener = null
    }

    override fun setSkippable(skipable: Boolean)
    {
        // toMutableList copies the list but not the entries, so setting state below also changes
        // the entries held in states.
        val allStates = states.toMutableList()
        // change state from default to skipped
        for (state in allStates)
        {
            if (state.state == OnboardingChoice.Default && state.step != OnboardingStep.FINISH_STEP)
            {
                state.state = OnboardingChoice.Skipped
            }
        }

        currentStep = OnboardingStep.FINISH_STEP

        // Entries are marked Skipped and the current step moves to FINISH_STEP even when this is
        // false; only the notification depends on it.
        if (skipable)
        {
            statesListener?.onStatesChanged(FlowSnapshot(OnboardingStep.FINISH_STEP, allStates))
        }
    }

    override fun isComplete(): Boolean
    {
        for (state in states)
        {
            // Example: CONTACTS_STEP Accepted, STORAGE_STEP Skipped, FINISH_STEP Default gives
            // false because of the skipped storage step.
            if (state.state != OnboardingChoice.Accepted && state.step != OnboardingStep.FINISH_STEP)
            {
                return false
            }
        }
        return true
    }

    override fun replaceStep(from: OnboardingStep, to: OnboardingStep)
    {
        // Only the first entry with a matching step is replaced; if none matches, nothing changes.
        val stepToReplace = states.firstOrNull {
            it.step == from
        } ?: return

        val index = states.indexOf(stepToReplace)
        states.remove(stepToReplace)
        // The new entry starts as Default and visible, whatever choice and visibility the replaced
        // entry had, and it keeps the same index.
        states.add(index, StepEntry(to, OnboardingChoice.Default))
    }

    override fun getCurrentStep(): OnboardingStep?
    {
        return currentStep
    }

    override fun setCurrentStep(step: OnboardingStep)
    {
        currentStep = step

        // The snapshot wraps the live list, not a copy, so later changes to states show through
        // it.
        statesListener?.onStatesChanged(FlowSnapshot(step, states))
    }

    override fun getSteps(): List<StepEntry>
    {
        // Returns the backing list itself, so later replacements and clears show through it.
        return states
    }

    override fun addListener(stateChangedListener: StateChangedListener)
    {
        this.stateListener = stateChangedListener
    }

    override fun removeListener(stateChangedListener: StateChangedListener)
    {
        // Ignores its argument and always clears the single state listener.
        this.stateListener = null
    }
}
