package com.taldevo.webphone.app.remote_connect;

import static com.taldevo.webphone.app.remote_connect.RemoteConnectScreens.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.hp.quickdrop.R;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateDownloadTrigger;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.app.boarding.MainActivity2;
import com.taldevo.webphone.app.main.boarding.view.AlertView;
import com.taldevo.webphone.app.main.boarding.view.BoardingErrorType;
import com.taldevo.webphone.applicationFeatures.ResourceFeatureSource;
import com.taldevo.webphone.renriTro.logic.timer.FeedTimerHandler;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import backend.standin.PcPeer;
import backend.standin.StandInBackend;

/** Send a file from the main page (its flag on): the file chosen is handed to the connected PC; a PC that never fetches it brings the warning, then the timeout. */
@RunWith(RobolectricTestRunner.class)
public class SendFromMainPageTest {
    private StandInBackend backend;
    private PcPeer pc;
    private ActivityController<MainActivity2> controller;
    private ServiceController<WebRTCSessionService> service;
    private final BlockingQueue<CreateDownloadTrigger> fetches = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    /** The flag is read once from resources; bools.xml has it off. */
    @SuppressWarnings("unchecked")
    private static void sendFromMainPage(boolean on) throws Exception {
        Field features = ResourceFeatureSource.class.getDeclaredField("features");
        features.setAccessible(true);
        ((Map<String, Boolean>) features.get(ResourceFeatureSource.getInstance(app()))).put("send_file_from_main_page", on);
    }

    @Before
    public void onboarded() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        sendFromMainPage(true);
        backend = TestBackend.start(app());
        TestBackend.signIn(app());
        AppPreferences.setWelcomeOnboarding(app(), true);
        AppPreferences.setPermissionsOnboarding(app(), true);
    }

    @After
    public void stop() throws Exception {
        sendFromMainPage(false);
        if (controller != null) controller.pause();
        if (service != null) service.destroy();
        if (pc != null) pc.close();
        backend.stop();
    }

    /** The home screen joined to the PC's session, as the discovery starts it. */
    private MainActivity2 connected() throws Exception {
        pc = PcPeer.start(backend.url(), backend.idp.signInAnonymously("pc"), RemoteConnectScreens::idle);
        controller = Robolectric.buildActivity(MainActivity2.class, new Intent(app(), MainActivity2.class)).setup();
        RemoteConnectScreens.await("the session service", () -> shadowOf(app()).peekNextStartedService() != null);
        service = Robolectric.buildService(WebRTCSessionService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        pc.awaitChannels();
        pc.handshake(app().getString(R.string.flavor_identifier));
        pc.register(PcPeer.MAIN, "transfer_signaling.TransferSignaling.registerEventOnDownloadTrigger", Empty.getDefaultInstance(),
                response -> {
                    try {
                        fetches.add(CreateDownloadTrigger.parseFrom(response.getPayload()));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
        return controller.get();
    }

    @Test
    public void fileChosenIsHandedToThePcAndTimesOutWithAWarning() throws Exception {
        MainActivity2 activity = connected();
        RemoteConnectScreens.await("the send action", () -> activity.findViewById(R.id.sendFileActionView) != null
                && activity.findViewById(R.id.sendFileActionView).isShown());
        activity.findViewById(R.id.sendFileActionView).findViewById(R.id.content).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.storageOptionButton).performClick();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        Uri report = RemoteConnectScreens.file("report.pdf", 4096);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(report));

        RemoteConnectScreens.await("the file handed to the PC", () -> !fetches.isEmpty());
        TextView status = activity.findViewById(R.id.statusTextView);
        RemoteConnectScreens.await("the sending status",
                () -> app().getString(R.string.geneva_sending_state_sending).equals(status.getText().toString()));

        // the PC never fetches it
        assertFalse(activity.findViewById(R.id.alertImage).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FeedTimerHandler.WARNING_DELAY + 1000));
        AlertView alert = activity.findViewById(R.id.alertError);
        assertEquals(BoardingErrorType.TRANSFER_TIMEOUT_ALERT, alert.getLastAlertType());
        assertTrue(activity.findViewById(R.id.alertImage).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FeedTimerHandler.TIMEOUT_DELAY));
        RemoteConnectScreens.await("the failed status",
                () -> app().getString(R.string.geneva_failed).equals(status.getText().toString()));
        assertTrue(activity.findViewById(R.id.showReasonTextView).isShown());
    }
}
