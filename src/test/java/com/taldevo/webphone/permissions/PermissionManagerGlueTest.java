package com.taldevo.webphone.permissions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.permissions.request.PermissionRequestFactory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** The session's permission manager, as RpcSessionManager starts it, tells the app of a granted feature. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerGlueTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private Looper looper;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void stop() {
        PermissionManagerGlue.stopPermissionManager();
    }

    @Test
    public void grantedFeatureIsBroadcast() {
        PermissionManager[] started = new PermissionManager[1];
        PermissionManagerGlue.startPermissionManager((manager, managerLooper) -> {
            started[0] = manager;
            looper = managerLooper;
            manager.registerPermissions("Mirroring", Collections.singletonList(new AndroidRuntimePermission(app, "camera",
                    PermissionManager.Priority.Mandatory, new String[]{Manifest.permission.CAMERA},
                    new PermissionRequestFactory(app).createRequest(103), managerLooper)));
        }, app);
        started[0].initialize();
        shadowOf(looper).idle();

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        started[0].refresh();
        shadowOf(looper).idle();

        List<Intent> sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> PermissionManagerGlue.permissionsChangedAction.equals(i.getAction()))
                .collect(Collectors.toList());
        assertEquals(1, sent.size());
        assertEquals("Mirroring", sent.get(0).getStringExtra(PermissionManagerGlue.extraFeature));
        assertEquals("Granted", sent.get(0).getStringExtra(PermissionManagerGlue.extraGrantedState));
    }
}
