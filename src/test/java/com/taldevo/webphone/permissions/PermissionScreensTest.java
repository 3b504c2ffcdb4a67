package com.taldevo.webphone.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.ClassicScreens;
import com.taldevo.webphone.applicationServices.IntentFactory;
import com.taldevo.webphone.services.MediaStoreStandIn;
import com.taldevo.webphone.services.transfer.delete.DeleteFileRequest;
import com.taldevo.webphone.setup.SetupState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The permission screens, each started with the intent its caller builds. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void accessibilityScreenOpensAccessibilitySettings() {
        // AccessibilityServicePermission's request intent
        Intent intent = new Intent(app, AccessibilityPermissionRequestActivity.class)
                .putExtra(AccessibilityPermissionRequestActivity.ExtraKeys.setupStateKey, new SetupState())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity activity = Robolectric.buildActivity(AccessibilityPermissionRequestActivity.class, intent).setup().get();

        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void troubleshootScreenOpensNotificationAccessSettings() {
        Activity activity = Robolectric.buildActivity(FragmentContainerPermissionRequestActivity.class,
                IntentFactory.createTroubleshootIntent(app)).setup().get();
        ShadowLooper.idleMainLooper();

        ClassicScreens.button(activity.findViewById(R.id.frameLayoutFragmentPlaceHolder)).performClick();

        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void batteryScreenAsksExemptionAndClosesOnReturn() {
        // WebRTCSessionService.startSetupOrBatteryActivity's intent
        ActivityController<RuntimeBatteryOptimizationsActivity> screen = Robolectric.buildActivity(
                RuntimeBatteryOptimizationsActivity.class,
                new Intent(app, RuntimeBatteryOptimizationsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup();

        ClassicScreens.button(screen.get().findViewById(android.R.id.content)).performClick();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                shadowOf(screen.get()).getNextStartedActivity().getAction());
        screen.pause().resume();

        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void deleteScreenDeletesRequestedFilesAndCloses() {
        // DeleteFileRequester's intent
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(DeleteFileRequestActivity.ExtraKeys.fileModelsKey,
                new ArrayList<>(Collections.singletonList(new DeleteFileRequest("7", MediaType2.PHOTO))));
        Intent intent = new Intent(app, DeleteFileRequestActivity.class)
                .putExtra(DeleteFileRequestActivity.ExtraKeys.requestBundleKey, bundle)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        MediaStoreStandIn.install();
        DeleteFileRequestActivity activity = Robolectric.buildActivity(DeleteFileRequestActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // from Android 11 the system asks the user, who allows it
        activity.getActivityResultRegistry().dispatchResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();

        assertEquals(1, shadowOf(app.getContentResolver()).getDeletedUris().size());
        assertTrue(activity.isFinishing());
    }

    private final List<Integer> answers = new ArrayList<>();

    /** AndroidRuntimePermission's request intent, answered through its Messenger. */
    private Activity askForCamera() {
        Bundle bundle = new Bundle();
        bundle.putBinder(PermissionRequestActivity.ExtraKeys.listenerExtraKey,
                new Messenger(new Handler(Looper.getMainLooper(), m -> answers.add(m.what))).getBinder());
        bundle.putStringArray(PermissionRequestActivity.ExtraKeys.permissionExtraKey, new String[]{Manifest.permission.CAMERA});
        Intent intent = new Intent(app, PermissionRequestActivity.class)
                .putExtra(PermissionRequestActivity.ExtraKeys.requestExtraKey, bundle)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(PermissionRequestActivity.class, intent).setup().get();
    }

    @Test
    public void runtimePermissionScreenAsksAndAnswersGranted() {
        Activity activity = askForCamera();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList(PermissionRequestActivity.ResultCodes.MSG_PERMISSION_GRANTED), answers);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void runtimePermissionRefusedForGoodOpensAppSettingsAndAnswersDenied() {
        Activity activity = askForCamera();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Collections.singletonList(PermissionRequestActivity.ResultCodes.MSG_PERMISSION_DENIED), answers);
    }
}
