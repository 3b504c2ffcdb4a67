/*
 * Runs the SMS confirmation step. start() picks the phone number and either skips the step or
 * calls sendCode(). sendCode() requests an SMS and, unless the result is VERIFIED, listens for an
 * incoming code. codeCompleted() sends the entered code for verification. Both requests run in
 * GlobalScope on the main dispatcher, their jobs are kept so stop() can cancel them, and any
 * failure sends the navigator back to PHONE_INPUT.
 */
package com.taldevo.webphone.app.ui.remote_connect.boarding.sms_confirm

import com.taldevo.log.Logger
import com.taldevo.phone.model.SendSmsResult
import com.taldevo.webphone.app.main.base.ui.ScreenView
import com.taldevo.webphone.app.remote_connect.RemoteConfig
import com.taldevo.webphone.app.remote_connect.RemoteConnectView
import com.taldevo.webphone.setup.telephony.OtpCodeExtractor
import com.taldevo.webphone.setup.telephony.PhoneStorageHelper
import com.taldevo.webphone.setup.telephony.SmsRetrieverManager
import com.taldevo.webphone.setup.telephony.SmsSender
import com.taldevo.webphone.setup.telephony.VerificationRequestSender
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SmsConfirmController(
    private var navigator: RemoteConnectView,
    private val sendSmsVerification: SmsSender,
    private val verifySmsCode: VerificationRequestSender,
    private val phoneRepository: PhoneStorageHelper,
    private val smsCodeProvider: SmsRetrieverManager,
    private val remoteConnectConfig: RemoteConfig
) : SmsConfirmView {
    companion object {
        const val TAG = "SmsConfirmController"
    }

    /**
     * Null until attachView runs; every UI call goes through a safe call, so events before that
     * reach no view.
     */
    private var view: SmsConfirmPresenter? = null
    /**
     * These jobs belong to no lifecycle scope, so stop() can only cancel them through these
     * references.
     */
    private var sendJob: Job? = null
    private var verifyJob: Job? = null
    /**
     * Assigned only in start() when no number is stored; sendCode, codeCompleted and
     * finishVerification read it, so they rely on that branch having run first.
     */
    private lateinit var phoneNumber: String

    /**
     * Shared end of the VERIFIED path and a successful code check: saves the number, marks both
     * pages done, shows resend without the spinner, then shows navigator progress.
     */
    private fun finishVerification() {
        phoneRepository.savePhoneNumber(phoneNumber)
        markStepsCompleted()
        view?.onVerify()
        navigator.showProgress()
    }

    private fun fail() {
        Logger.error(TAG, "failed to get sms, user will enter manually.")
        smsCodeProvider.stopListening()
    }

    private fun sendCode() {
        // Runs if sendSms throws: shows the failed-to-initiate message and returns the user to
        // phone input.
        val handler = CoroutineExceptionHandler { _, e ->
            Logger.error(TAG, "sms send error: ${e.message}")
            view?.onLoad()
            navigator.navigateTo(RemoteConnectView.RemoteConnectStep.PHONE_INPUT)
        }
        sendJob = GlobalScope.launch(Dispatchers.Main + handler) {
            val result = sendSmsVerification.sendSms(phoneNumber)
            Logger.debug(TAG, "sms send success $result")
            when (result) {
                // VERIFIED skips code entry entirely; any other result waits for an incoming SMS,
                // and success() then fills its code in.
                SendSmsResult.VERIFIED -> {
                    finishVerification()
                }
                else -> {
                    smsCodeProvider.startListening(::success, ::fail)
                }
            }
        }
    }

    private fun markStepsCompleted() {
        remoteConnectConfig.setPageCompleted(
            RemoteConnectView.RemoteConnectStep.PHONE_INPUT,
            true
        )
        remoteConnectConfig.setPageCompleted(
            RemoteConnectView.RemoteConnectStep.SMS_CONFIRM,
            true
        )
    }

    override fun showCodeEntry() {
        navigator.showConnectError()
    }

    private fun success(authSms: OtpCodeExtractor) {
        Logger.debug(TAG, "got code: ${authSms.code}")
        // The code view submits the code once all its digits are filled.
        view?.onCodeEntered(authSms.code)
        // Listening stops once a code has arrived.
        smsCodeProvider.stopListening()
    }

    /**
     * Throws ClassCastException if the view is not a SmsConfirmPresenter.
     */
    override fun attachView(view: ScreenView) {
        this.view = view as SmsConfirmPresenter
    }

    override fun codeCompleted(code: String) {
        // A failed verification shows the wrong-code message, brings back the resend button and
        // returns to phone input.
        val handler = CoroutineExceptionHandler { _, e ->
            Logger.error(TAG, e.message)
            view?.onResendCode()
            view?.onVerify()
            navigator.navigateTo(RemoteConnectView.RemoteConnectStep.PHONE_INPUT)
        }
        verifyJob = GlobalScope.launch(Dispatchers.Main + handler) {
            // Shows the spinner and hides resend while the request is pending.
            view?.onBack()
            verifySmsCode.requestVerification(phoneNumber, code)
            Logger.debug(TAG, "success")
            finishVerification()
        }
    }

    override fun start() {
        // A stored number means the step is already done, so both pages are marked completed
        // without sending an SMS.
        if (phoneRepository.getStoredNumber() == null) {
            phoneNumber = phoneRepository.getStoredToken().orEmpty()
            if (phoneNumber.isEmpty()) {
                navigator.navigateTo(RemoteConnectView.RemoteConnectStep.PHONE_INPUT)
            } else {
                sendCode()
            }
        } else {
            markStepsCompleted()
            navigator.showProgress()
        }
    }

    /**
     * Cancels both jobs, stops the SMS listener, then calls resetState on the repository.
     */
    override fun stop() {
        sendJob?.cancel()
        verifyJob?.cancel()
        smsCodeProvider.stopListening()
        phoneRepository.resetState()
    }

    /**
     * Reached from the resend button; repeats the whole send flow, including listening again.
     */
    override fun hideCodeEntry() {
        sendCode()
    }
}
