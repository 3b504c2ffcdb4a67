package com.taldevo.webphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.proto.rpc.services.session.HandshakeRequest;
import com.taldevo.servicemanager.ServiceManager;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.ClassicScreens;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.pairing.WebRTCPairingActivity;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;
import com.taldevo.webphone.services.session.HandshakeInfo;
import com.taldevo.webphone.session.WebRTCSessionService;
import com.taldevo.webphone.setup.SetupActivity;
import com.taldevo.webrtc.WebRtcSessionController;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import backend.standin.StandInBackend;

/** The classic main screen as IntentFactory's third branch and the session notification open it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    private final Application app = ApplicationProvider.getApplicationContext();
    private StandInBackend backend;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void startBackend() throws Exception {
        backend = TestBackend.start(app);
    }

    @After
    public void stopBackend() {
        backend.stop();
        ServiceManager.getInstance().unregister(WebRTCSessionService.SessionBinder.class);
        ServiceManager.getInstance().unregister(HandshakeInfo.class);
    }

    /** IntentFactory.createStartIntent for a build that is neither the feature nor the boarding app. */
    private Intent startIntent() {
        return new Intent(app, MainActivity2.class);
    }

    /** What a finished setup wizard leaves behind. */
    private void setUpApp() throws ReflectiveOperationException {
        ClassicScreens.signIn(app);
        AppPreferences.setWelcomeOnboarding(app, true);
        AppPreferences.setSimplePermissionsOnboarding(app, true);
    }

    @Test
    public void appNotSetUpOpensSetupWizard() {
        Activity activity = Robolectric.buildActivity(MainActivity2.class, startIntent()).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SetupActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void finishedWizardKeepsMainScreen() throws Exception {
        // battery optimisations are off by this build's flag: the app is not exempted
        setUpApp();
        ShadowSettings.setCanDrawOverlays(true);
        AppPreferences.setNotifPermissionsOnboarding(app, true);
        SetupActivity wizard = Robolectric.buildActivity(SetupActivity.class, new Intent(app, SetupActivity.class))
                .setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());

        ActivityController<MainActivity2> screen = Robolectric.buildActivity(MainActivity2.class, startIntent()).setup();
        screen.pause().resume();

        assertNull(shadowOf(screen.get()).getNextStartedActivityForResult());
    }

    @Test
    public void setupLeftUnfinishedClosesMainScreen() {
        Activity activity = Robolectric.buildActivity(MainActivity2.class, startIntent()).setup().get();

        Intent setup = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(setup, Activity.RESULT_CANCELED, null);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void pairingAfterCameraGrantStoresPairedSid() throws Exception {
        setUpApp();
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class, startIntent()).setup().get();
        ShadowLooper.idleMainLooper();

        ClassicScreens.button(activity.findViewById(R.id.fragmentPlaceHolder)).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult pairing = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebRTCPairingActivity.class.getName(), pairing.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(pairing.intent, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_PAIRED_SID", "sid-of-pc"));

        assertEquals("sid-of-pc", new DefaultPairingStore().getDeviceId());
    }

    @Test
    public void connectedSessionShowsPcName() throws Exception {
        setUpApp();
        Robolectric.buildService(WebRTCSessionService.class).create();
        WebRtcSessionController controller =
                ServiceManager.getInstance().get(WebRTCSessionService.SessionBinder.class).getSessionController();
        Method setState = WebRtcSessionController.class.getDeclaredMethod("setState",
                WebRtcSessionController.SessionState.class);
        setState.setAccessible(true);
        setState.invoke(controller, WebRtcSessionController.SessionState.CONNECTED);
        Constructor<HandshakeInfo> handshake = HandshakeInfo.class.getDeclaredConstructor(HandshakeRequest.class);
        handshake.setAccessible(true);
        ServiceManager.getInstance().register(HandshakeInfo.class,
                handshake.newInstance(HandshakeRequest.newBuilder().setContainerName("Office PC").build()));

        ActivityController<MainActivity2> screen = Robolectric.buildActivity(MainActivity2.class, startIntent()).setup();
        ShadowLooper.idleMainLooper();

        TextView name = screen.get().findViewById(R.id.device_name);
        assertTrue(name.isShown());
        assertEquals("Office PC", name.getText().toString());
    }
}
