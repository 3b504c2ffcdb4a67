/*
 * Handles the phone-number step of remote-connect onboarding by reading the entered number from
 * the attached view, normalizing it with the chosen country code, storing it and sending the
 * navigator to SMS confirmation. attachView has to run before start and the input callbacks,
 * because each view call is skipped while view is null. countryCode starts as the network
 * country's code and is replaced whenever the view reports a spinner position.
 */
package com.taldevo.webphone.app.remote_connect.boarding.phone_input

import com.taldevo.log.Logger
import com.taldevo.webphone.app.main.base.ui.ScreenView
import com.taldevo.webphone.app.remote_connect.RemoteConnectView
import com.taldevo.webphone.setup.telephony.PhoneStorageHelper
import com.taldevo.webphone.utils.telephony.CountryResolver
import com.taldevo.webphone.utils.telephony.PhoneNumberNormalizer

class PhoneVerifyController(
    private var navigator: RemoteConnectView,
    countrySet: CountryResolver,
    private val phoneRepository: PhoneStorageHelper
) : PhoneInputView {

    private var view: PhoneInputPresenter? = null
    private val countries = countrySet.getSupportedCountries()
    private val selectedCountry = countrySet.getNetworkCountry()

    /**
     * This mutable copy is overwritten by showErrorMessage, and hideKeyboard formats the number
     * with whatever value it holds at submit time.
     */
    private var countryCode = selectedCountry.code

    companion object {
        private const val TAG = "PhoneVerifyController"
    }

    override fun showPhoneEntry() {
        navigator.showConnectError()
    }

    override fun hideKeyboard() {
        val phoneNumber = view?.getPhoneNumber()
        // A null or empty entry is never stored, and onSubmit shows the invalid-phone toast
        // instead.
        if (phoneNumber.isNullOrEmpty()) {
            view?.onSubmit()
        } else {
            try {
                val normalized = PhoneNumberNormalizer(countryCode, phoneNumber).format()
                phoneRepository.saveSmsNumber(normalized)

                Logger.debug(TAG, "phone entered: ${Logger.mask(normalized)}")
                navigator.navigateTo(RemoteConnectView.RemoteConnectStep.SMS_CONFIRM)
            } catch (e: IllegalArgumentException) {
                Logger.error(TAG, "illegal phone number")
                view?.onSubmit()
            }
        }
    }

    override fun attachView(view: ScreenView) {
        this.view = view as PhoneInputPresenter
    }

    override fun start() {
        val number = phoneRepository.getStoredNumber()
        // The country picker is filled only when no number is stored yet.
        if (number == null) {
            view?.setCountryCodes(countries.map { it.name })
            view?.setCountryCode(countries.indexOf(selectedCountry))
        } else {
            navigator.showProgress()
        }
    }

    override fun showErrorMessage(position: Int) {
        // position indexes countries in the same order the names were passed to setCountryCodes,
        // so both lists must stay aligned.
        countryCode = countries[position].code
        view?.setPhoneNumber(countryCode)
    }

    override fun stop() {
    }
}
