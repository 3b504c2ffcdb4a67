package com.taldevo.webphone.session;

import android.os.Build;

import org.apache.commons.lang3.d1_2;

/**
 * The name is brand and model joined by a space. start and stop do nothing, so the listener is
 * never called.
 */
public class DeviceNameProvider implements NameProvider {

    @Override
    public void start(ReadyListener listener) {

    }

    @Override
    public void stop() {

    }

    @Override
    public String getName() {
        return String.format("%s %s", d1_2.i(Build.BRAND), d1_2.i(Build.MODEL));
    }
}
