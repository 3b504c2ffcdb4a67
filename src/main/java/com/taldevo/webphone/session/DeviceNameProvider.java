/*
 * Names this device from the build brand and model, each capitalized; for example, "acme" and "x1"
 * give "Acme X1". start and stop are empty.
 */
package com.taldevo.webphone.session;

import android.os.Build;

import org.apache.commons.lang3.StringUtils;

public class DeviceNameProvider implements NameProvider {

    @Override
    public void start(ReadyListener listener) {

    }

    @Override
    public void stop() {

    }

    @Override
    public String getName() {
        return String.format("%s %s", StringUtils.capitalize(Build.BRAND), StringUtils.capitalize(Build.MODEL));
    }
}
