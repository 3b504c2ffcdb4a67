package com.taldevo.webphone.app.support.boarding.overlay_permission;

import android.content.Intent;

import com.taldevo.overlay.OverlayService;
import com.taldevo.webphone.app.support.SupportMainActivity;

public final class OverlayPermissionActivity extends OverlayService {
    /**
     * After the base class reports overlay access as granted, opens the main support screen in a
     * new task; nothing else is overridden.
     */
    @Override
    protected void onAccessGranted() {
        startActivity(new Intent(this, SupportMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
