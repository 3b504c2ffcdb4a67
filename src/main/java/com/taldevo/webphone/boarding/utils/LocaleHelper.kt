/*
 * Maps a Java Locale to a short language tag drawn from a fixed set of supported languages, Brazil
 * as the only recognised country, and the Hans or Hant script. contextLocaleTag reads the first
 * locale from the context's resource configuration and passes it to toSupportedTag.
 */
package com.taldevo.webphone.boarding.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.taldevo.log.Logger
import java.util.Locale

object LocaleHelper {
    fun toSupportedTag(loc: Locale): String {
        val lang = listOf("en", "de", "es", "fr", "it", "ja", "pt", "ru", "sv", "zh", "zh")
        val country = listOf("BR")
        val script = listOf("Hans", "Hant")

        var resultLocal = ""

        // Unsupported languages fall back to English, so the tag is never empty; for example,
        // Korean gives "en".
        if (lang.contains(loc.language)) {
            resultLocal += lang[lang.indexOf(loc.language)]
        } else {
            resultLocal = "en"
        }

        // Country and script are appended independently of each other, so pt_BR yields "pt-BR" and
        // Chinese with script Hant yields "zh-Hant".
        if (country.contains(loc.country)) {
            resultLocal += "-" + country[country.indexOf(loc.country)]
        }

        if (script.contains(loc.script)) {
            resultLocal += "-" + script[script.indexOf(loc.script)]
        }

        Logger.log("boarding", "local $resultLocal")
        return resultLocal
    }

    fun contextLocaleTag(context: Context): String? {
        val configuration: Configuration?
        val androidResourceLocale: Locale?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration = context.resources?.configuration
            androidResourceLocale = configuration?.locales?.get(0)
        } else {
            @Suppress("DEPRECATION")
            configuration = context.resources?.configuration

            @Suppress("DEPRECATION")
            androidResourceLocale = configuration?.locale
        }
        return androidResourceLocale?.let { LocaleHelper.toSupportedTag(it) }
    }
}
