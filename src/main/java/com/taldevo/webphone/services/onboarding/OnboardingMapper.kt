/*
 * Converts onboarding steps and user choices between the generated wire types and the app's model
 * types, in both directions. On the way in, toModel maps the step with toModelStep and drops the
 * whole entry when that returns null, otherwise maps the choice with toModelState. On the way out,
 * toProtoState combines toProtoStep and toProtoStepState. The two step mappings are not mirror
 * images: several model steps share one wire value, and some wire values map back to null. For
 * example, SPECIAL_SMS_STEP goes out as SpecialSmsStep and comes back as null, and CONNECTING_STEP
 * comes back as CONNECT_STEP.
 */
package com.taldevo.webphone.services.onboarding

import com.taldevo.proto.rpc.services.onboarding.OnboardingState
import com.taldevo.proto.rpc.services.onboarding.OnboardingStep
import com.taldevo.proto.rpc.services.onboarding.OnboardingStepState
import com.taldevo.webphone.services.onboarding.model.OnboardingChoice
import com.taldevo.webphone.services.onboarding.model.StepEntry

object OnboardingMapper {

    /**
     * Returns null when the wire step has no model counterpart, so callers must skip such entries.
     * The visible flag is set to true here whatever was received.
     */
    fun toModel(state: OnboardingState): StepEntry? {
        val step = toModelStep(state.step) ?: return null
        return StepEntry(
            step = step,
            state = toModelState(state.state),
            visible = true,
        )
    }

    /**
     * A wire choice the generated enum does not recognise falls back to Default, so it reads as
     * not yet answered rather than failing.
     */
    private fun toModelState(state: OnboardingStepState): OnboardingChoice {
        return when (state) {
            OnboardingStepState.Default -> OnboardingChoice.Default
            OnboardingStepState.Accepted -> OnboardingChoice.Accepted
            OnboardingStepState.Skipped -> OnboardingChoice.Skipped
            OnboardingStepState.Declined -> OnboardingChoice.Declined
            OnboardingStepState.UNRECOGNIZED -> OnboardingChoice.Default
        }
    }

    /**
     * The when is exhaustive over the wire enum, so any new wire value needs its own branch here
     * before this compiles.
     */
    fun toModelStep(step: OnboardingStep): com.taldevo.webphone.services.onboarding.model.OnboardingStep? {
        return when (step) {
            OnboardingStep.ConnectStep -> com.taldevo.webphone.services.onboarding.model.OnboardingStep.CONNECT_STEP
            OnboardingStep.FinishStep -> com.taldevo.webphone.services.onboarding.model.OnboardingStep.FINISH_STEP
            OnboardingStep.ContactsStep -> com.taldevo.webphone.services.onboarding.model.OnboardingStep.CONTACTS_STEP
            OnboardingStep.StorageStep -> com.taldevo.webphone.services.onboarding.model.OnboardingStep.STORAGE_STEP
            OnboardingStep.NotificationsStep -> com.taldevo.webphone.services.onboarding.model.OnboardingStep.NOTIFICATIONS_STEP
            OnboardingStep.BluetoothDiscoveryStep -> com.taldevo.webphone.services.onboarding.model.OnboardingStep.BLUETOOTH_DISCOVERY_STEP
            OnboardingStep.BluetoothPairStep -> com.taldevo.webphone.services.onboarding.model.OnboardingStep.BLUETOOTH_PAIR_STEP
            OnboardingStep.SmsStep -> com.taldevo.webphone.services.onboarding.model.OnboardingStep.SMS_STEP
            // An unknown wire step has no model counterpart and is dropped.
            OnboardingStep.UNRECOGNIZED -> null
            OnboardingStep.MissedCallsNotificationsStep -> com.taldevo.webphone.services.onboarding.model.OnboardingStep.MISSED_CALLS_STEP
            OnboardingStep.LinkPhoneStep -> com.taldevo.webphone.services.onboarding.model.OnboardingStep.LINK_PHONE_STEP
            OnboardingStep.BluetoothPairingInProgressStep -> com.taldevo.webphone.services.onboarding.model.OnboardingStep.BLUETOOTH_PAIRING_IN_PROGRESS
            // toModel drops these wire steps. Some of them are produced by toProtoStep, so sending
            // those model steps out and reading them back yields no entry.
            OnboardingStep.BluetoothConnectingStep,
            OnboardingStep.BluetoothSystemNotificationStep,
            OnboardingStep.BluetoothSystemNotificationInProgressStep,
            OnboardingStep.BackgroundWorkStep,
            OnboardingStep.MarkAsReadStep,
            OnboardingStep.MarkAsReadStepInProgress,
            OnboardingStep.NotificationsDialogStep,
            OnboardingStep.SpecialNotificationsStep,
            OnboardingStep.SpecialSmsStep,
            OnboardingStep.SpecialBatteryOptimizationStep -> null
        }
    }

    /**
     * Only the step and the choice are copied into the builder; the entry's visible flag is not
     * carried.
     */
    fun toProtoState(
        onboardingState: com.taldevo.webphone.services.onboarding.model.StepEntry,
    ): OnboardingState {
        val builder = OnboardingState.newBuilder()
        builder.step = toProtoStep(onboardingState.step)
        builder.state = toProtoStepState(onboardingState.state)
        return builder.build()
    }

    /**
     * Never returns null: each model step maps to a wire value, and some share one.
     */
    fun toProtoStep(step: com.taldevo.webphone.services.onboarding.model.OnboardingStep): OnboardingStep {
        return when (step) {
            com.taldevo.webphone.services.onboarding.model.OnboardingStep.CONNECT_STEP -> OnboardingStep.ConnectStep
            // Shares ConnectStep with CONNECT_STEP, so reading it back through toModelStep gives
            // CONNECT_STEP.
            com.taldevo.webphone.services.onboarding.model.OnboardingStep.CONNECTING_STEP -> OnboardingStep.ConnectStep
            com.taldevo.webphone.services.onboarding.model.OnboardingStep.FINISH_STEP -> OnboardingStep.FinishStep
            com.taldevo.webphone.services.onboarding.model.OnboardingStep.NOTIFICATIONS_STEP -> OnboardingStep.NotificationsStep
            com.taldevo.webphone.services.onboarding.model.OnboardingStep.SMS_STEP -> OnboardingStep.SmsStep
            com.taldevo.webphone.services.onboarding.model.OnboardingStep.STORAGE_STEP -> OnboardingStep.StorageStep
            com.taldevo.webphone.services.onboarding.model.OnboardingStep.BLUETOOTH_PAIR_STEP -> OnboardingStep.BluetoothPairStep
            com.taldevo.webphone.services.onboarding.model.OnboardingStep.CONTACTS_STEP -> OnboardingStep.ContactsStep
            com.taldevo.webphone.services.onboarding.model.OnboardingStep.BLUETOOTH_DISCOVERY_STEP -> OnboardingStep.BluetoothDiscoveryStep
            com.taldevo.webphone.services.onboarding.model.OnboardingStep.BLUETOOTH_PAIRING_IN_PROGRESS -> OnboardingStep.BluetoothPairingInProgressStep
            com.taldevo.webphone.services.onboarding.model.OnboardingStep.MISSED_CALLS_STEP -> OnboardingStep.MissedCallsNotificationsStep
            com.taldevo.webphone.services.onboarding.model.OnboardingStep.LINK_PHONE_STEP -> OnboardingStep.LinkPhoneStep
            com.taldevo.webphone.services.onboarding.model.OnboardingStep.NOTIFICATIONS_DIALOG_STEP -> OnboardingStep.NotificationsDialogStep
            // Both battery steps share one wire value, and toModelStep maps that value to null.
            com.taldevo.webphone.services.onboarding.model.OnboardingStep.BATTERY_OPTIMIZATION_SUB_STEP,
            com.taldevo.webphone.services.onboarding.model.OnboardingStep.BATTERY_OPTIMIZATION_STEP -> OnboardingStep.SpecialBatteryOptimizationStep
            com.taldevo.webphone.services.onboarding.model.OnboardingStep.SPECIAL_SMS_STEP -> OnboardingStep.SpecialSmsStep
            com.taldevo.webphone.services.onboarding.model.OnboardingStep.SPECIAL_NOTIFICATIONS_STEP -> OnboardingStep.SpecialNotificationsStep
            // Shares SpecialNotificationsStep with SPECIAL_NOTIFICATIONS_STEP; toModelStep maps
            // that value to null.
            com.taldevo.webphone.services.onboarding.model.OnboardingStep.SPECIAL_NOTIFICATIONS_DIALOG_STEP -> OnboardingStep.SpecialNotificationsStep
        }
    }

    /**
     * One-to-one over the four model choices. The wire's unrecognised value is never produced
     * here.
     */
    fun toProtoStepState(stepState: OnboardingChoice): OnboardingStepState {
        return when (stepState) {
            OnboardingChoice.Default -> OnboardingStepState.Default
            OnboardingChoice.Accepted -> OnboardingStepState.Accepted
            OnboardingChoice.Skipped -> OnboardingStepState.Skipped
            OnboardingChoice.Declined -> OnboardingStepState.Declined
        }
    }
}
