/*
 * Builds a UrlProvider in which the config-backed source overrides the resource one: a non-empty
 * stored URL wins, otherwise the resource string is used.
 */
package com.taldevo.webphone.backend.url

import android.content.Context
import com.taldevo.webphone.config.ConfigProvider

class UrlProviderFactory {
    fun createUrlProvider(context: Context): UrlProvider {
        val resourceUrls = ResourceUrlSource(context.resources)
        val configUrls = ConfigProvider(context)
        val configUrlSource = ConfigUrlSource(configUrls)

        return UrlProvider(
            debugUrlSource = configUrlSource,
            mainUrlSource = resourceUrls
        )
    }
}
