package com.taldevo.webphone.app.boarding.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.companion.CompanionDeviceManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.common.services.notifications.NotificationAccessMonitorService;
import com.taldevo.companion.CompanionDeviceProvider;
import com.taldevo.setup.NotificationAccessChecker;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.app.boarding.MainActivity2;
import com.taldevo.webphone.app.launch.webrtc.WebRTCPairingActivity;
import com.taldevo.webphone.permissions.PermissionManagerGlue;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.services.notifications.NotificationListenerImpl;
import com.taldevo.webphone.services.onboarding.model.OnboardingChoice;
import com.taldevo.webphone.services.onboarding.model.OnboardingFlow;
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2;
import com.taldevo.webphone.services.onboarding.model.StepEntry;
import com.taldevo.webphone.setup.SetupPermissions;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCompanionDeviceManager;

import java.time.Duration;
import java.util.Collections;

/** Each onboarding step shows on the step screen and hands on to the next when its condition is met. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingStepsTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private ActivityController<OnboardingActivity> controller;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @org.junit.Before
    public void mountExternalStorage() {
        // a device has shared storage; the app's media folders live there
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
    }

    @Before
    public void freshFlow() throws ReflectiveOperationException {
        OnboardingFlow.Companion.setInstance(null);
        // a fresh process: the companion provider holds the manager of the application it was made with
        java.lang.reflect.Field provider = CompanionDeviceProvider.class.getDeclaredField("instance");
        provider.setAccessible(true);
        provider.set(null, null);
    }

    @After
    public void stopSessionServices() {
        PermissionManagerGlue.stopPermissionManager();
        if (controller != null) {
            controller.pause().stop().destroy();
            ShadowLooper.idleMainLooper();
        }
    }

    /** Starts the onboarding as the intro does, with the steps before this one already taken. */
    private OnboardingActivity startAt(OnboardingStep2 step) {
        FeatureFlags flags = FeatureFlagsAccessor.get(app);
        OnboardingFlow flow = OnboardingFlow.Companion.getOrCreateInstance(app, flags, new SetupPermissions(app, flags));
        for (StepEntry entry : flow.getSteps()) {
            if (entry.getStep() == step) break;
            entry.setState(OnboardingChoice.Accepted);
        }
        // the steps after pairing run with the PC session's permission manager up
        PermissionManagerGlue.startPermissionManager((manager, looper) -> { }, app);
        controller = Robolectric.buildActivity(OnboardingActivity.class, new Intent(app, OnboardingActivity.class)).setup();
        return controller.get();
    }

    private String stepTitle() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) controller.get().findViewById(R.id.onboardingStepTitle)).getText().toString();
    }

    private void click(int id) {
        controller.get().findViewById(R.id.controlsContainer).findViewById(id).performClick();
    }

    /** The user grants what the screen asked for, and Android hands the answer back. */
    private void grantRequested() {
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The user comes back from a settings screen. */
    private void returnToOnboarding() {
        controller.pause().stop().restart().start().resume();
    }

    @Test
    public void cameraStepScansAfterCameraGrantAndMovesOnWhenPaired() {
        startAt(OnboardingStep2.CONNECT_STEP);
        assertEquals(app.getString(R.string.london_onboarding_camera_title), stepTitle());

        click(R.id.btnScanQrCode);
        grantRequested();

        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(WebRTCPairingActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra(WebRTCPairingActivity.EXTRA_SHOW_SCAN_BRACKETS, false));
        shadowOf(controller.get()).receiveResult(scan, android.app.Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_PAIRED_SID", "sid-1"));
        assertEquals(app.getString(R.string.connecting), stepTitle());
    }

    @Test
    public void contactsStepMovesOnWhenGranted() {
        startAt(OnboardingStep2.CONTACTS_STEP);
        assertEquals(app.getString(R.string.london_onboarding_contacts_title), stepTitle());

        click(R.id.openSettingsButton);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);
        grantRequested();

        assertEquals(app.getString(R.string.london_onboarding_storage_title), stepTitle());
    }

    @Test
    public void stepSkippedOnThePcMovesTheScreenOn() {
        startAt(OnboardingStep2.CONTACTS_STEP);

        OnboardingFlow.Companion.getInstance().addPage(new StepEntry(OnboardingStep2.CONTACTS_STEP, OnboardingChoice.Skipped, true));

        assertEquals(app.getString(R.string.london_onboarding_storage_title), stepTitle());
    }

    @Test
    public void storageStepMovesOnWhenGranted() {
        startAt(OnboardingStep2.STORAGE_STEP);
        assertEquals(app.getString(R.string.london_onboarding_storage_title), stepTitle());

        click(R.id.requestButton);
        grantRequested();

        assertEquals(app.getString(R.string.london_onboarding_link_phone_title), stepTitle());
    }

    /**
     * The link button asks the companion device manager to associate; the system finds a device and hands
     * back its chooser, which the step starts for result. Returns the manager's shadow.
     */
    private ShadowCompanionDeviceManager linkAndShowChooser() {
        startAt(OnboardingStep2.LINK_PHONE_STEP);
        assertEquals(app.getString(R.string.london_onboarding_link_phone_title), stepTitle());
        click(R.id.linkButton);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowCompanionDeviceManager cdm = shadowOf(app.getSystemService(CompanionDeviceManager.class));
        Intent chooser = new Intent().setComponent(new ComponentName("com.android.companiondevicemanager", "CompanionDeviceActivity"));
        cdm.getLastAssociationCallback().onAssociationPending(
                PendingIntent.getActivity(app, 0, chooser, PendingIntent.FLAG_IMMUTABLE).getIntentSender());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chooser.getComponent(), shadowOf(app).getNextStartedActivity().getComponent());
        return cdm;
    }

    private OnboardingChoice stateOf(OnboardingStep2 step) {
        for (StepEntry entry : OnboardingFlow.Companion.getInstance().getSteps()) {
            if (entry.getStep() == step) return entry.getState();
        }
        return null;
    }

    @Test
    public void linkPhoneStepAssociatesChosenDeviceAndMovesOn() {
        ShadowCompanionDeviceManager cdm = linkAndShowChooser();

        // the user picks the device in the system's chooser: the system stores the association and answers OK
        cdm.addAssociation("00:11:22:33:44:55");
        shadowOf(controller.get()).callOnActivityResult(shadowOf(controller.get()).getLastIntentSenderRequest().requestCode,
                android.app.Activity.RESULT_OK, new Intent());

        assertEquals(OnboardingChoice.Accepted, stateOf(OnboardingStep2.LINK_PHONE_STEP));
        // with a companion device, notification access is asked through the companion device manager's dialog
        assertEquals(OnboardingChoice.Default, stateOf(OnboardingStep2.NOTIFICATIONS_DIALOG_STEP));
        assertEquals(app.getString(R.string.london_onboarding_battery_optimization_title), stepTitle());
    }

    @Test
    public void linkPhoneStepCancelledInChooserIsDeclinedAndMovesOn() {
        linkAndShowChooser();

        shadowOf(controller.get()).callOnActivityResult(shadowOf(controller.get()).getLastIntentSenderRequest().requestCode,
                android.app.Activity.RESULT_CANCELED, null);

        assertEquals(OnboardingChoice.Declined, stateOf(OnboardingStep2.LINK_PHONE_STEP));
        assertEquals(OnboardingChoice.Default, stateOf(OnboardingStep2.NOTIFICATIONS_STEP));
        assertEquals(app.getString(R.string.london_onboarding_battery_optimization_title), stepTitle());
    }

    @Test
    public void linkPhoneStepWithNoDeviceFoundIsDeclinedAndMovesOn() {
        startAt(OnboardingStep2.LINK_PHONE_STEP);
        click(R.id.linkButton);
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(app.getSystemService(CompanionDeviceManager.class)).getLastAssociationCallback().onFailure("no device found");

        assertEquals(OnboardingChoice.Declined, stateOf(OnboardingStep2.LINK_PHONE_STEP));
        assertEquals(app.getString(R.string.london_onboarding_battery_optimization_title), stepTitle());
    }

    @Test
    public void batteryStepOpensExemptionAndMovesOnAfterReturn() {
        startAt(OnboardingStep2.BATTERY_OPTIMIZATION_SUB_STEP);
        assertEquals(app.getString(R.string.london_onboarding_battery_optimization_title), stepTitle());

        click(R.id.onboarding_simple_button1);
        Intent exemption = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, exemption.getAction());
        assertEquals("package:" + app.getPackageName(), exemption.getDataString());
        returnToOnboarding();

        assertEquals(app.getString(R.string.london_onboarding_notification_title), stepTitle());
    }

    @Test
    public void notificationStepOpensListenerSettingsAndMovesOnWhenEnabled() {
        startAt(OnboardingStep2.NOTIFICATIONS_STEP);
        assertEquals(app.getString(R.string.london_onboarding_notification_title), stepTitle());

        click(R.id.notificationRequestButton);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        ComponentName listener = new ComponentName(app, NotificationListenerImpl.class);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", listener.flattenToString());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = listener;
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        returnToOnboarding();

        assertEquals(app.getString(R.string.london_onboarding_missed_calls_title), stepTitle());
    }

    @Test
    public void accessMonitorRelaunchCompletesAutoStartNotificationStep() throws Exception {
        ComponentName listener = new ComponentName(app, NotificationListenerImpl.class);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", listener.flattenToString());
        startAt(OnboardingStep2.SPECIAL_NOTIFICATIONS_STEP);
        assertEquals(app.getString(R.string.london_onboarding_notification_title), stepTitle());

        click(R.id.allowButton);
        controller.pause().stop();
        Robolectric.buildService(NotificationAccessMonitorService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(app).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Android hands a CLEAR_TOP start to the screen under it in onNewIntent when that screen is single-top
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.getPackageManager().getActivityInfo(relaunch.getComponent(), 0).launchMode);
        controller.newIntent(relaunch).restart().start().resume();
        assertEquals(app.getString(R.string.london_onboarding_missed_calls_title), stepTitle());
        // the support library keeps the listener list it last read: the next flow reads none
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        NotificationAccessChecker.isNotificationAccessEnabled(app);
    }

    @Test
    public void missedCallsStepMovesToFinishWhenGranted() {
        startAt(OnboardingStep2.MISSED_CALLS_STEP);
        assertEquals(app.getString(R.string.london_onboarding_missed_calls_title), stepTitle());

        click(R.id.grantButton);
        grantRequested();

        assertTrue(controller.get().findViewById(R.id.gotItButton).isShown());
    }

    @Test
    public void finishStepReturnsHome() {
        startAt(OnboardingStep2.FINISH_STEP);

        click(R.id.gotItButton);

        assertEquals(MainActivity2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
