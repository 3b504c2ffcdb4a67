package com.taldevo.webphone.reporting

import android.content.Context
import app.errorreporting.ErrorUtils
import app.permissions.Analytics
import com.hp.quickdrop.R
import com.taldevo.webphone.AppPreferences

class CloudReportingConfigurator {
    /**
     * Configure remote analytics and error reporting
     * @param errorReporting enables error reporting if true, disabled otherwise
     * @param analytics enables analytics event collection if true, disabled otherwise
     */
    fun configureCloudReporting(context: Context, errorReporting: Boolean, analytics: Boolean) {
        val cloudErrorReportingToken = context.resources.getString(R.string.cloud_error_reporting_token)
        // The shared reporting flag stays on while either analytics or error reporting is enabled.
        // It turns off only when both are false.
        AppPreferences.setReportingEnabled(context, analytics || errorReporting)
        // The token is read from resources on every call and passed along with the enable flag.
        ErrorUtils.setErrorReportingEnabled(
            context,
            errorReporting,
            cloudErrorReportingToken
        )
        Analytics.getInstance(context).isEnabled = analytics
    }
}
