/*
 * Sends a one-time "First Launch" analytics event carrying the Play install referrer.
 * reportIfFirstLaunch returns early once the preference flag is set. Otherwise it opens an
 * InstallReferrerClient connection, and the setup callback maps the response code to the referrer
 * string or a status text, reports it and closes the connection. The flag is set only when the
 * event is sent. Response codes other than the three handled ones therefore send nothing, and a
 * later call tries again.
 */
package com.taldevo.webphone.setup;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import analytics.AnalyticsProvider;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.utils.ActivityHelper;

import java.util.HashMap;

public class FirstLaunchReporter {
    private static final String TAG = "FirstLaunchReporter";
    private final Context context;

    public FirstLaunchReporter(Context context) {
        this.context = context;
    }

    private void fetchAndReportReferrer() {

        Log.d(TAG, "fetchAndReportReferrer");
        // Final so the anonymous listener can both query the client and end its connection.
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.d(TAG, "Disconnected");
            }

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                Log.d(TAG, "onInstallReferrerSetupFinished: " + responseCode);
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            // Referrer string from the install details; a RemoteException while
                            // fetching falls back to the text "Failed".
                            reportReferrerResult(FirstLaunchReporter.this, client.getInstallReferrer().getInstallReferrer());
                        } catch (RemoteException e) {
                            reportReferrerResult(FirstLaunchReporter.this, "Failed");
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        reportReferrerResult(FirstLaunchReporter.this, "Not supported");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        reportReferrerResult(FirstLaunchReporter.this, "Service unavailable");
                        break;
                }
                // Runs after every response code, including unhandled ones, so the connection is
                // closed once setup finishes.
                client.endConnection();
            }
        });
    }

    /**
     * Static package-level entry used from the listener; it only forwards to the instance method.
     */
    static void reportReferrerResult(FirstLaunchReporter reporter, String referrer) {
        reporter.sendReferrerEvent(referrer);
    }

    private void sendReferrerEvent(final String referrer) {
        Log.d(TAG, "reportReferrer: " + referrer);
        // The flag is stored before the event is handed to analytics, so this launch is not
        // reported again even if that report fails.
        AppPreferences.setFirstLaunchReported(context);
        AnalyticsProvider.get(context).report("First Launch", new HashMap<String, String>() {{
            put("referrer", referrer);
        }}
        );
    }

    public void reportIfFirstLaunch() {
        if (AppPreferences.isFirstLaunchReported(context)) {
            return;
        }
        // Initialization happens before the referrer connection is started.
        ActivityHelper.ensureInitialized(context);
        fetchAndReportReferrer();
    }
}
