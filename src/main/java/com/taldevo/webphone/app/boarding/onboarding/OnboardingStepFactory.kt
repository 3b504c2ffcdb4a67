/*
 * Builds the page view for each onboarding step, with one method per step, and each method returns
 * a fresh PageView constructed from the caller's Context. The class keeps no state, so calls can
 * come in any order and every call yields a new instance. Callers pick the method that matches the
 * step they are about to show and receive the concrete view only through the PageView type.
 */
package com.taldevo.webphone.app.boarding.onboarding

import android.content.Context
import app.onboarding.pairing.PairingScreen
import com.taldevo.webphone.app.boarding.onboarding.backgroundservice.battery.BatteryOptimizationView
import com.taldevo.webphone.app.london.boarding.onboarding.camera.CameraView
import com.taldevo.webphone.app.london.boarding.onboarding.bluetooth.pair.BluetoothPairView
import com.taldevo.webphone.app.london.boarding.onboarding.contact.ContactView
import com.taldevo.webphone.app.london.boarding.onboarding.finish.FinishViewImpl
import com.taldevo.webphone.app.presentation.boarding.onboarding.notification.NotificationOnboardingView
import com.taldevo.webphone.app.presentation.boarding.onboarding.notification.NotificationViewImpl
import com.taldevo.webphone.app.flow.boarding.onboarding.notification.auto_start.AutoStartNotificationControlsView
import com.taldevo.webphone.app.feature.boarding.onboarding.storage.StorageStepView
import com.taldevo.webphone.app.ui.boarding.onboarding.bluetooth.discovery.BlDiscoveryView
import com.taldevo.webphone.app.ui.boarding.onboarding.backgroundservice.link.LinkPhoneView
import com.taldevo.webphone.app.ui.boarding.onboarding.missedcalls.MissedCallsViewImpl
import com.taldevo.webphone.app.london.boarding.onboarding.sms.SmsViewImpl
import com.taldevo.webphone.app.l.boarding.onboarding.sms.special.SpecialSmsViewImpl
import onboarding.ConnectingStepView

class OnboardingStepFactory {

    fun createBatteryOptimizationStep(context: Context): PageView =
        BatteryOptimizationView(context)

    fun createBluetoothDiscoveryStep(context: Context): PageView =
        BlDiscoveryView(context)

    fun createBluetoothPairStep(context: Context): PageView =
        BluetoothPairView(context)

    /**
     * The device step is backed by PairingScreen rather than by one of the bluetooth views above.
     */
    fun createDeviceStep(context: Context): PageView =
        PairingScreen(context)

    fun createCameraStep(context: Context): PageView =
        CameraView(context)

    /**
     * The only builder that takes no Context; it returns a new ConnectingStepView each time.
     */
    fun createEmptyStep(): PageView {
        return ConnectingStepView()
    }

    fun createContactStep(context: Context): PageView =
        ContactView(context)

    fun createFinishStep(context: Context): PageView =
        FinishViewImpl(context)

    fun createBackgroundLinkStep(context: Context): PageView =
        LinkPhoneView(context)

    fun createMissedCallsStep(context: Context): PageView =
        MissedCallsViewImpl(context)

    fun createNotificationStep(context: Context): PageView =
        NotificationViewImpl(context)

    fun createNotificationAccessStep(context: Context): PageView =
        NotificationOnboardingView(context)

    fun createSmsStep(context: Context): PageView =
        SmsViewImpl(context)

    /**
     * Both auto-start builders construct AutoStartNotificationControlsView, so either method
     * yields the same kind of page.
     */
    fun createAutoStartStep(context: Context): PageView =
        AutoStartNotificationControlsView(context)

    fun createAutoStartPermissionStep(context: Context): PageView =
        AutoStartNotificationControlsView(context)

    /**
     * The special SMS step gets its own view class, separate from the plain SMS step built just
     * above.
     */
    fun createSmsSpecialStep(context: Context): PageView =
        SpecialSmsViewImpl(context)

    /**
     * Like the other builders, the storage step view is constructed from the Context alone.
     */
    fun createStorageStep(context: Context): PageView =
        StorageStepView(context)
}
