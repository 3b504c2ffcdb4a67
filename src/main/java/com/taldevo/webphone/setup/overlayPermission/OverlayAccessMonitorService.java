/*
 * Service that reopens the setup activity once overlay access is granted. FLAG_ACTIVITY_NEW_TASK
 * is required because the activity is started from a service, not from an activity.
 */
package com.taldevo.webphone.setup.overlayPermission;

import android.content.Intent;

import com.taldevo.overlay.OverlayService;
import com.taldevo.webphone.setup.SetupActivity;

public class OverlayAccessMonitorService extends OverlayService {
    @Override
    protected void onAccessGranted() {
        startActivity(new Intent(this, SetupActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
