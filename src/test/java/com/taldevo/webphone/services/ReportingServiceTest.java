package com.taldevo.webphone.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import app.errorreporting.ErrorUtils;

import com.taldevo.proto.rpc.services.reporting.ReportingChangeRequest;
import com.taldevo.proto.rpc.services.reporting.ReportingChangeResponse;
import com.taldevo.report.analytics.Analytics;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.ResourceFeatureSource;
import com.taldevo.webphone.applicationFeatures.SettingsFeatureSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReportingServiceTest extends LiveSessionBase {

    /** The flags are made once per process; the next test reads them from resources again. */
    @After
    public void forgetFlags() {
        ReflectionHelpers.setStaticField(FeatureFlags.class, "instance", null);
    }

    @Test
    public void pcConsentReachesTheReportingConfiguration() throws Exception {
        // The reporting flag turned on through the system setting that the settings source reads.
        Settings.System.putString(app.getContentResolver(), "taldevo_reporting_sync_enabled", "true");
        ReflectionHelpers.setStaticField(FeatureFlags.class, "instance", null);
        FeatureFlags.getInstance(SettingsFeatureSource.getInstance(app, ResourceFeatureSource.getInstance(app)));
        connect();

        pc.call("reporting.Reporting.reportingChange", ReportingChangeRequest.newBuilder()
                .setAnalyticsReportingEnabled(false).setErrorReportingEnabled(true).build(), ReportingChangeResponse.parser());
        assertTrue(AppPreferences.isReportingEnabled(app));
        assertTrue(ErrorUtils.isEnabled());
        assertFalse(Analytics.Companion.isEnabled());

        pc.call("reporting.Reporting.reportingChange", ReportingChangeRequest.newBuilder()
                .setAnalyticsReportingEnabled(true).setErrorReportingEnabled(false).build(), ReportingChangeResponse.parser());
        assertTrue(Analytics.Companion.isEnabled());
        assertFalse(ErrorUtils.isEnabled());
    }
}
