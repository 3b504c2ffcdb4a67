package com.taldevo.webphone.app.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;
import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.app.flow.boarding.onboarding.pinconnect.PinConnectActivity;
import com.taldevo.webphone.app.l.troubleshooting.connection.ConnectionTroubleshootingActivity;
import com.taldevo.webphone.app.launch.webrtc.WebRTCPairingActivity;
import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webphone.file_browser.FileBrowserActivity;
import com.taldevo.webphone.services.PairedBackend;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;
import com.taldevo.webphone.session.WebRTCSessionService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.standin.PcPeer;
import backend.standin.StandInBackend;

/** The home screen after onboarding: connect screen, pairing results, the drawer and the connected PC. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    private final Application app = ApplicationProvider.getApplicationContext();
    private StandInBackend backend;
    private PcPeer pc;
    private ActivityController<MainActivity2> controller;
    private ServiceController<WebRTCSessionService> service;
    /** The app keeps its sign-in manager only weakly; a device's process holds it while the app runs. */
    private AuthStateManager auth;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    /** Signed in, intro and onboarding done, as the intro and the onboarding's finish leave them. */
    @Before
    public void onboarded() throws Exception {
        // a device has shared storage; the app's media folders live there
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        backend = TestBackend.start(app);
        auth = AuthStateManager.getInstance(app);
        TestBackend.signIn(app);
        AppPreferences.setWelcomeOnboarding(app, true);
        AppPreferences.setPermissionsOnboarding(app, true);
    }

    @After
    public void stop() {
        if (controller != null) controller.pause();
        if (service != null) service.destroy();
        if (pc != null) pc.close();
        backend.stop();
    }

    private MainActivity2 start() {
        controller = Robolectric.buildActivity(MainActivity2.class, new Intent(app, MainActivity2.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void pump() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            pump();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void drawerItem(int id) {
        NavigationView menu = controller.get().findViewById(com.taldevo.webphone.R.id.nav_menu);
        menu.getMenu().performIdentifierAction(id, 0);
        pump();
    }

    @Test
    public void connectScreenScansAfterCameraGrantOrOpensPin() {
        MainActivity2 activity = start();
        Button scan = activity.findViewById(R.id.btnPrimary);
        assertEquals(app.getString(R.string.london_scan_btn), scan.getText().toString());

        scan.performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(101, new String[] {Manifest.permission.CAMERA}, new int[] {0});
        Intent scanIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WebRTCPairingActivity.class.getName(), scanIntent.getComponent().getClassName());
        assertTrue(scanIntent.getBooleanExtra(WebRTCPairingActivity.EXTRA_SHOW_SCAN_BRACKETS, false));

        activity.findViewById(R.id.btnSecondary).performClick();
        assertEquals(PinConnectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void permissionAskedByLaunchBundleIsAskedOnceAcrossResumes() {
        Bundle ask = new Bundle();
        ask.putBoolean("requestPermission", true);
        ask.putString("requestPermissionName", Manifest.permission.READ_CONTACTS);
        controller = Robolectric.buildActivity(MainActivity2.class, new Intent(app, MainActivity2.class).putExtra("bundle", ask)).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);

        // the permission dialog pauses the screen and gives it back
        controller.pause().resume();

        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void updateRequiredPairingResultOpensConnectionTroubleshooting() {
        MainActivity2 activity = start();
        activity.findViewById(R.id.btnSecondary).performClick();
        Intent pin = shadowOf(activity).getNextStartedActivityForResult().intent;

        shadowOf(activity).receiveResult(pin, 101, null);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ConnectionTroubleshootingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void drawerFoldersOpensReceivedFiles() {
        start();

        drawerItem(R.id.itemFolders);

        assertEquals(FileBrowserActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disconnectUnpairsAndReturnsToConnectScreen() throws Exception {
        new DefaultPairingStore().setToken("pc-client-1");
        backend.idp.account(auth.getUserId()).trustedClients.add("pc-client-1");
        MainActivity2 activity = start();
        assertNull(activity.findViewById(R.id.btnPrimary));

        drawerItem(R.id.itemDisconnect);

        await(() -> activity.findViewById(R.id.btnPrimary) != null);
        assertFalse(new DefaultPairingStore().isPaired());
        assertTrue(backend.idp.account(auth.getUserId()).trustedClients.isEmpty());
    }

    @Test
    public void disconnectRefusedByBackendKeepsPairing() throws Exception {
        new DefaultPairingStore().setToken("pc-client-1");
        // the backend was reset: it no longer knows the phone's session and refuses its token
        backend.stop();
        backend = TestBackend.start(app);
        start();

        drawerItem(R.id.itemDisconnect);

        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.london_unpair_fail_toast_message), ShadowToast.getTextOfLatestToast());
        assertTrue(new DefaultPairingStore().isPaired());
    }

    @Test
    public void connectedScreenShowsPcName() throws Exception {
        pc = PcPeer.start(backend.url(), backend.idp.signInAnonymously("pc"), MainActivity2Test::pump);
        MainActivity2 activity = start();

        // the discovery sees the PC's room and the app starts its session service to join it
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent connect = shadowOf(app).getNextStartedService();
        assertEquals(pc.roomId(), connect.getStringExtra(WebRTCSessionService.EXTRA_ROOM_ID));
        service = Robolectric.buildService(WebRTCSessionService.class, connect).create().startCommand(0, 1);
        pc.awaitChannels();
        pc.handshake(app.getString(R.string.flavor_identifier));

        TextView subTitle = activity.findViewById(R.id.subTitle);
        await(() -> subTitle.isShown() && subTitle.getText().length() > 0);
        assertEquals("PC stand-in" + app.getString(R.string.connect_to_device_container_connecting_word) + "Windows",
                subTitle.getText().toString());
        assertEquals(app.getString(R.string.london_onboarding_connected),
                ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pinPairingResultConnectsToThePairedPc() throws Exception {
        MainActivity2 activity = start();
        activity.findViewById(R.id.btnSecondary).performClick();
        Intent pin = shadowOf(activity).getNextStartedActivityForResult().intent;
        String sid = PairedBackend.pairPc(app, backend);

        shadowOf(activity).receiveResult(pin, Activity.RESULT_OK, new Intent().putExtra("EXTRA_PAIRED_SID", sid));
        pc = PcPeer.start(backend.url(), backend.idp.sessionById(sid), MainActivity2Test::pump);

        // the discovery for the paired PC sees its room and the app starts its session service to join it
        await(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(pc.roomId(), shadowOf(app).getNextStartedService().getStringExtra(WebRTCSessionService.EXTRA_ROOM_ID));
    }
}
