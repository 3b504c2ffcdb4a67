package com.taldevo.webphone.utils.telephony

import android.telephony.TelephonyManager
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

class CountryResolver(private var telephonyManager: TelephonyManager?) {

    private val defaultCountry: Country

    fun getSupportedCountries(): List<Country> {
        return PhoneNumberUtil.getInstance()
            .supportedRegions
            .asSequence()
            .map { resolveCountry(it) }
            .sortedWith{o1,o2 -> o1.name.compareTo(o2.name)}
            .toList()
    }

    private fun resolveCountry(iso: String): Country {
        val name = Locale("", iso).displayCountry
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        // Unknown or empty regions yield 0.
        val code = phoneNumberUtil.getCountryCodeForRegion(iso)
        return Country(name, iso, code.toString())
    }

    fun getNetworkCountry(): Country {
        // Locale uppercases the ISO, e.g. "us" to "US", as libphonenumber expects. The US default
        // applies when there is no TelephonyManager or no network country.
        val iso = telephonyManager?.let { Locale("", it.networkCountryIso).country }?.takeIf { it.isNotEmpty() } ?: return defaultCountry
        return resolveCountry(iso)
    }

    init {
        defaultCountry = resolveCountry(Locale.US.country)
    }
}
