/*
 * Pushes the device's current name to the backend when it differs from the last name saved in
 * preferences. The flow gives up early when no current name is available, when the name is
 * unchanged or when the user is not authorized. The saved name is updated only in the success
 * callback.
 */
package com.taldevo.webphone.setup;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.signal.SignalException;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.backend.SignalApi;
import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webphone.session.DeviceNameProvider;

import app.errorreporting.ErrorReporter;

import java.util.List;
import java.util.Map;

/**
 * The log tag names the flow differently from the class.
 */
public class DeviceNameUpdateFlow {
    private static final String TAG = "UpdateDeviceNameFlow";

    public static void updateDeviceName(Context context) {
        String deviceName = new DeviceNameProvider().getName();
        if (StringUtils.isEmpty(deviceName)) {
            Logger.error(TAG, "couldn't get current device name");
            return;
        }

        // A missing or empty saved name never matches, so the first run always tries to send the
        // name.
        String lastDeviceName = AppPreferences.getDeviceName(context);
        if (!StringUtils.isEmpty(lastDeviceName) &&
            lastDeviceName.contentEquals(deviceName)) {
            // device name is the same, nothing to update
            return;
        }

        // An unauthorized user gets only a log line and nothing is saved, so the update is tried
        // again on the next call.
        if (AuthStateManager.getInstance(context).getCurrentState().isAuthorized()) {
            SignalApi.updateDeviceName(context, deviceName, new SetupCallback<Void>() {
                @Override
                public void onSuccess(Void value, int responseCode, Map<String, List<String>> responseHeaders) {
                    Logger.debug(TAG, "update device name success");
                    // Saving only after success means a failed request leaves the old value in
                    // place, and a later call retries.
                    AppPreferences.setDeviceName(context, deviceName);
                }

                @Override
                public void onFailure(SignalException e, int responseCode, Map<String, List<String>> responseHeaders) {
                    Logger.error(TAG, "update device name failed: " + e);
                    // Failures are logged and reported but not retried here.
                    ErrorReporter.getInstance().captureException(e);
                }
            });
        } else {
            Logger.debug(TAG, "not authorized");
        }
    }
}
