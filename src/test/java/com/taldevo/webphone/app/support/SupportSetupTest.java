package com.taldevo.webphone.app.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.app.support.boarding.overlay_permission.OverlayPermissionActivity;
import com.taldevo.webphone.backend.auth.AuthStateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import backend.standin.StandInBackend;

/** The support setup: each page shows while its condition is unmet, in order welcome, permissions, overlay, connect. */
@RunWith(RobolectricTestRunner.class)
public class SupportSetupTest {
    private static final String[] BASIC = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private Application app;
    private StandInBackend backend;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void start() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        backend = TestBackend.start(app);
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static FrameLayout page(SupportMainActivity activity) {
        SupportRun.pump();
        FrameLayout container = activity.findViewById(R.id.page_container);
        assertEquals(1, container.getChildCount());
        return container;
    }

    @Test
    public void welcomeSignsInAnonymouslyThenAsksPermissions() throws Exception {
        SupportMainActivity activity = Robolectric.buildActivity(SupportMainActivity.class).setup().get();
        page(activity).findViewById(R.id.continueButton).performClick();
        SupportRun.until("permissions page", () -> page(activity).findViewById(R.id.permissionButton) != null);
        assertTrue(AuthStateManager.getInstance(app).getCurrentState().isAuthorized());
    }

    @Test
    public void pagesFollowPermissionsThenConnect() throws Exception {
        TestBackend.signIn(app);
        SupportMainActivity activity = Robolectric.buildActivity(SupportMainActivity.class).setup().get();
        page(activity).findViewById(R.id.permissionButton).performClick();
        assertArrayEquals(BASIC, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(BASIC);
        activity.onRequestPermissionsResult(101, BASIC, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        page(activity).findViewById(R.id.permissionButton).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
        Intent watch = SupportRun.nextStarted(app, OverlayPermissionActivity.class, true);
        ServiceController<OverlayPermissionActivity> watcher = Robolectric.buildService(OverlayPermissionActivity.class, watch).create().startCommand(0, 1);
        SupportRun.grantOverlay();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent reopened = SupportRun.nextStarted(app, SupportMainActivity.class, false);
        assertNotNull(reopened);
        watcher.destroy();

        SupportMainActivity connect = Robolectric.buildActivity(SupportMainActivity.class, reopened).setup().get();
        assertTrue(page(connect).findViewById(R.id.btnJoin).isShown());
    }
}
