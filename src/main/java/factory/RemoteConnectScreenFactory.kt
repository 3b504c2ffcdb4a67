/*
 * Builds the presenters and controllers for the remote-connect boarding screens, and reports the
 * order of those screens. Every product gets the same navigator and RemoteConfig held by the
 * factory, so a page marked complete by one screen is recorded in the config the others were
 * given. getBoardingSteps is not a pure query: it also rewrites completion flags in that shared
 * config, based on whether a phone number is stored.
 */
package factory

import android.content.Context
import android.telephony.TelephonyManager
import com.taldevo.webphone.app.flow.remote_connect.boarding.contacts.ContactsController
import com.taldevo.webphone.app.flow.remote_connect.boarding.contacts.ContactsView2
import com.taldevo.webphone.app.flow.remote_connect.boarding.intro.RemoteIntroView
import com.taldevo.webphone.app.l.remote_connect.boarding.intro.IntroPresenter
import com.taldevo.webphone.app.remote_connect.PhoneNumberVerifier
import com.taldevo.webphone.app.remote_connect.RemoteConfig
import com.taldevo.webphone.app.remote_connect.RemoteConnectView
import com.taldevo.webphone.app.remote_connect.boarding.phone_input.PhoneVerifyController
import com.taldevo.webphone.app.ui.remote_connect.boarding.sms_confirm.SmsConfirmController
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor
import com.taldevo.webphone.setup.SetupPermissions
import com.taldevo.webphone.setup.telephony.PhoneStorageHelper
import com.taldevo.webphone.setup.telephony.SmsRetrieverManager
import com.taldevo.webphone.setup.telephony.SmsSender
import com.taldevo.webphone.setup.telephony.VerificationRequestSender
import com.taldevo.webphone.utils.telephony.CountryResolver
import ixvidex.IxviDexController
import ixvidex.IxviDexPresenter

/**
 * The constructor's phoneRepository field is read only by getBoardingSteps; the screen builders
 * make their own PhoneStorageHelper from the context.
 */
class RemoteConnectScreenFactory(
    private val context: Context,
    private val navigator: RemoteConnectView,
    private val remoteConnectConfig: RemoteConfig,
    private val phoneRepository: PhoneStorageHelper
) {

    /**
     * A new SetupPermissions is built on each call, from the flags FeatureFlagsAccessor gives for
     * this context; the caller supplies the phone-number verifier.
     */
    fun createContactsPresenter(permissionRequest: PhoneNumberVerifier): ContactsView2 {

        val featureFlags = FeatureFlagsAccessor.get(context)
        val setupPermissions = SetupPermissions(context, featureFlags)

        return ContactsController(navigator, setupPermissions, permissionRequest, remoteConnectConfig)
    }

    fun createIxviDexController(): IxviDexController {
        return IxviDexPresenter(remoteConnectConfig, navigator)
    }

    fun createPhoneInputPresenter(): PhoneVerifyController {
        // The cast assumes the platform returns a telephony service; if getSystemService gives
        // null, the cast throws.
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        val countryResolver = CountryResolver(telephonyManager)

        // This local value shadows the constructor's phoneRepository, so the phone input screen
        // gets a fresh helper for the context.
        val phoneRepository = PhoneStorageHelper(context)

        return PhoneVerifyController(navigator, countryResolver, phoneRepository)
    }

    fun createIntroPresenter(): RemoteIntroView {
        return IntroPresenter(remoteConnectConfig, navigator)
    }

    fun createSmsConfirmPresenter(): SmsConfirmController {

        // SmsRetrieverManager is referenced as a single shared object, so setting its context here
        // changes it for every holder; the context is set before the controller receives it.
        val retrieverManager = SmsRetrieverManager
        retrieverManager.setContext(context)

        return SmsConfirmController(
            navigator,
            SmsSender(context),
            VerificationRequestSender(context),
            PhoneStorageHelper(context),
            retrieverManager,
            remoteConnectConfig
        )
    }

    /**
     * Example: with a stored number, PHONE_INPUT and SMS_CONFIRM are marked completed and INTRO
     * keeps whatever flag it had; without one, all three are marked not completed. The CONTACTS
     * and DONE flags are never touched here.
     */
    fun getBoardingSteps(): List<RemoteConnectView.RemoteConnectStep> {

        // Only presence matters here; the stored number itself is not checked.
        val hasStoredNumber = phoneRepository.getStoredNumber() != null

        remoteConnectConfig.setPageCompleted(RemoteConnectView.RemoteConnectStep.PHONE_INPUT, hasStoredNumber)
        remoteConnectConfig.setPageCompleted(RemoteConnectView.RemoteConnectStep.SMS_CONFIRM, hasStoredNumber)

        if (!hasStoredNumber) {
            remoteConnectConfig.setPageCompleted(RemoteConnectView.RemoteConnectStep.INTRO, false)
        }

        // The list holds the same five steps in the same order on every call; only the completion
        // flags in the config differ.
        return listOf(
            RemoteConnectView.RemoteConnectStep.INTRO,
            RemoteConnectView.RemoteConnectStep.PHONE_INPUT,
            RemoteConnectView.RemoteConnectStep.SMS_CONFIRM,
            RemoteConnectView.RemoteConnectStep.CONTACTS,
            RemoteConnectView.RemoteConnectStep.DONE
        )
    }
}
