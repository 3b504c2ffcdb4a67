package com.taldevo.webphone;

import android.content.Context;

import com.taldevo.webphone.calling.video.settings.CallSettings;

/**
 * Application-wide settings objects, built from the context.
 */
public final class AppServices {
    private AppServices() {
    }

    public static CallSettings getCallSettings(Context context) {
        return new CallSettings(context.getApplicationContext());
    }
}
