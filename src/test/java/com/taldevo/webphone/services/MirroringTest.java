package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.taldevo.common.services.cache.ServiceCache;
import com.taldevo.common.services.input.accessibility.AccessibilityInputService;
import com.taldevo.display.mirrorprovider.MirrorProviderActivity;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.mirroring.ClipItem;
import com.taldevo.proto.rpc.services.mirroring.DisplaySizeChangedEvent;
import com.taldevo.proto.rpc.services.mirroring.KeyPressRequest;
import com.taldevo.proto.rpc.services.mirroring.LockScreenEvent;
import com.taldevo.proto.rpc.services.mirroring.MirroringActionEvent;
import com.taldevo.proto.rpc.services.mirroring.MirroringPermissionState;
import com.taldevo.proto.rpc.services.mirroring.MirroringPermissionStateEvent;
import com.taldevo.proto.rpc.services.mirroring.NavigateRequest;
import com.taldevo.proto.rpc.services.mirroring.PhysicalNavigationResponse;
import com.taldevo.proto.rpc.services.mirroring.StartMirroringResponse;
import com.taldevo.proto.rpc.services.mirroring.StringRequest;
import com.taldevo.proto.rpc.services.mirroring.TouchRequest;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.ResourceFeatureSource;
import com.taldevo.webphone.applicationFeatures.SettingsFeatureSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.BlockingQueue;

import backend.standin.PcPeer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MirroringTest.ShadowFocusingNode.class)
public class MirroringTest extends LiveSessionBase {
    private static final String M = "mirroring.Mirroring.";
    private static final Empty EMPTY = Empty.getDefaultInstance();
    private ServiceController<AccessibilityInputService> accessibility;

    /**
     * Device stand-in: the system's search for the input focus (a call to the accessibility
     * manager service, which Robolectric lacks) finds the focused child of the window's root.
     */
    @Implements(AccessibilityNodeInfo.class)
    public static class ShadowFocusingNode extends ShadowAccessibilityNodeInfo {
        @RealObject
        private AccessibilityNodeInfo node;

        @Implementation
        protected AccessibilityNodeInfo findFocus(int focus) {
            for (int i = 0; i < node.getChildCount(); i++) {
                if (node.getChild(i).isFocused()) {
                    return node.getChild(i);
                }
            }
            return null;
        }
    }

    /** The flags and the kept capture consent live as long as the process; the next test starts without them. */
    @After
    public void forgetFlagsConsentAndService() {
        ReflectionHelpers.setStaticField(FeatureFlags.class, "instance", null);
        ServiceCache.getInstance().put("media_intent", null);
        if (accessibility != null) {
            accessibility.destroy();
        }
    }

    /** Turns flags on through the system settings the settings source reads. */
    private void flags(String... names) {
        for (String name : names) {
            Settings.System.putString(app.getContentResolver(), "taldevo_" + name, "true");
        }
        ReflectionHelpers.setStaticField(FeatureFlags.class, "instance", null);
        FeatureFlags.getInstance(SettingsFeatureSource.getInstance(app, ResourceFeatureSource.getInstance(app)));
    }

    /** The consent screen the app starts gets the system's answer to its capture request. */
    private void consent(int resultCode) throws Exception {
        answer(consentRequest(), resultCode);
    }

    /** The app's start of the consent screen. */
    private Intent consentRequest() throws Exception {
        Intent[] request = new Intent[1];
        awaitTrue(() -> (request[0] = shadowOf(app).getNextStartedActivity()) != null
                && MirrorProviderActivity.class.getName().equals(request[0].getComponent().getClassName()));
        return request[0];
    }

    /** The consent screen finishes once answered, and the system then destroys it. */
    private static void answer(Intent request, int resultCode) {
        ActivityController<MirrorProviderActivity> screen = Robolectric.buildActivity(MirrorProviderActivity.class, request).setup();
        Intent capture = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        shadowOf(screen.get()).receiveResult(capture, resultCode, resultCode == Activity.RESULT_OK ? new Intent() : null);
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void pcStartsCaptureOnConsentHearsTheDisplayAndStopsIt() throws Exception {
        flags("mirroring_enabled");
        assertTrue(connect().getCapabilitiesList().contains("mirroring.Mirroring"));
        BlockingQueue<MirroringPermissionStateEvent> permission = events(M + "registerEventOnCapturingPermissionRequired",
                EMPTY, MirroringPermissionStateEvent.parser());
        BlockingQueue<DisplaySizeChangedEvent> sizes = events(M + "registerEventOnDisplaySizeChanged", EMPTY, DisplaySizeChangedEvent.parser());
        BlockingQueue<Empty> userActivity = events(M + "registerEventOnUserActivityDetected", EMPTY, Empty.parser());
        BlockingQueue<MirroringActionEvent> actions = events(M + "registerEventOnMirroringActionRequested", EMPTY, MirroringActionEvent.parser());
        ShadowSettings.setCanDrawOverlays(true);

        BlockingQueue<StartMirroringResponse> started = events(M + "startMirroring", EMPTY, StartMirroringResponse.parser());
        assertEquals(MirroringPermissionState.REQUIRED, next(permission).getState());
        consent(Activity.RESULT_OK);
        assertTrue(next(started).getStarted());
        assertEquals(MirroringPermissionState.NOT_REQUIRED, next(permission).getState());

        ShadowDisplayManager.changeDisplay(Display.DEFAULT_DISPLAY, "w400dp-h700dp");
        DisplayMetrics metrics = new DisplayMetrics();
        app.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY).getRealMetrics(metrics);
        DisplaySizeChangedEvent size = next(sizes);
        assertEquals(metrics.widthPixels, size.getWidth());
        assertEquals(metrics.heightPixels, size.getHeight());
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        next(userActivity);
        // The user taps the overlay's stop button; the PC is asked to stop, and its stop hides the button.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        awaitTrue(() -> windows.getViews().size() == 1);
        windows.getViews().get(0).performClick();
        assertEquals(MirroringActionEvent.MirroringAction.STOP, next(actions).getMirroringAction());

        pc.call(M + "stopMirroring", EMPTY, Empty.parser());
        awaitTrue(() -> windows.getViews().isEmpty());
        // A new start takes the consent kept from the first one; the user is not asked again.
        assertTrue(next(events(M + "startMirroring", EMPTY, StartMirroringResponse.parser())).getStarted());
        assertEquals(MirroringPermissionState.NOT_REQUIRED, next(permission).getState());
    }

    @Test
    public void lockScreenAndConsentAnswersReachThePc() throws Exception {
        connect();
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        BlockingQueue<LockScreenEvent> lock = events(M + "registerEventOnLockScreenStateChanged", EMPTY, LockScreenEvent.parser());
        BlockingQueue<MirroringPermissionStateEvent> permission = events(M + "registerEventOnCapturingPermissionRequired",
                EMPTY, MirroringPermissionStateEvent.parser());
        // Answered on the mirroring thread after the registrations before it.
        pc.call(M + "hasPhysicalNavigation", EMPTY, PhysicalNavigationResponse.parser());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LockScreenEvent locked = next(lock);
        assertTrue(locked.getLocked() && locked.getSecure());

        BlockingQueue<StartMirroringResponse> started = events(M + "startMirroring", EMPTY, StartMirroringResponse.parser());
        assertEquals(MirroringPermissionState.REQUIRED, next(permission).getState());
        consent(Activity.RESULT_CANCELED);
        assertEquals(MirroringPermissionState.REJECTED, next(permission).getState());
        assertFalse(next(started).getStarted());

        // Asked again, the consent screen is recreated (the phone turns) while the capture prompt is
        // up: it asks no second time, and the answer still reaches the PC.
        ShadowSettings.setCanDrawOverlays(true);
        started = events(M + "startMirroring", EMPTY, StartMirroringResponse.parser());
        ActivityController<MirrorProviderActivity> screen = Robolectric.buildActivity(MirrorProviderActivity.class, consentRequest()).setup();
        shadowOf(screen.get()).getNextStartedActivityForResult();
        screen.recreate();
        for (ShadowActivity.IntentForResult again; (again = shadowOf(screen.get()).getNextStartedActivityForResult()) != null; ) {
            assertEquals("only the relaunch", -1, again.requestCode);
        }
        shadowOf(screen.get()).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
        assertTrue(next(started).getStarted());

        // Once the PC hangs up, the ended session no longer listens for the lock.
        pc.close();
        awaitTrue(() -> shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(receiver -> receiver.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)));
    }

    @Test
    public void inputAndClipboardGoThroughTheAccessibilityService() throws Exception {
        flags("accessibility_service");
        // The system binds the accessibility service the manifest declares and connects it; its window holds a
        // focused text field.
        ServiceInfo declared = app.getPackageManager().queryIntentServices(new Intent(AccessibilityService.SERVICE_INTERFACE)
                .setPackage(app.getPackageName()), PackageManager.GET_META_DATA).get(0).serviceInfo;
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, declared.permission);
        assertTrue(declared.metaData.containsKey(AccessibilityService.SERVICE_META_DATA));
        accessibility = Robolectric.buildService(AccessibilityInputService.class,
                new Intent(AccessibilityService.SERVICE_INTERFACE).setClassName(declared.packageName, declared.name)).create().bind();
        ReflectionHelpers.callInstanceMethod(accessibility.get(), "onServiceConnected");
        ShadowAccessibilityService device = shadowOf(accessibility.get());
        device.setCanDispatchGestures(true);
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo field = textField("hello world");
        ((ShadowAccessibilityNodeInfo) shadowOf(root)).addChild(field);
        device.setRootInActiveWindow(root);
        connect();

        pc.send(PcPeer.MAIN, M + "touch", TouchRequest.newBuilder().setType(TouchRequest.Type.DOWN).setX(10).setY(20).build());
        pc.send(PcPeer.MAIN, M + "touch", TouchRequest.newBuilder().setType(TouchRequest.Type.UP).setX(10).setY(200).build());
        awaitTrue(() -> device.getGesturesDispatched().size() == 1);
        field.setTextSelection(5, 5);
        pc.send(PcPeer.MAIN, M + "sendString", StringRequest.newBuilder().setStr("!").build());
        pc.send(PcPeer.MAIN, M + "keyPress", KeyPressRequest.newBuilder().setKey(-57).build()); // Home
        awaitTrue(() -> field.getTextSelectionStart() == 0);
        assertEquals("hello! world", field.getText().toString());
        pc.call(M + "navigate", NavigateRequest.newBuilder().setNavigate(NavigateRequest.Navigation.BACK).build(), Empty.parser());
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK), device.getGlobalActionsPerformed());

        pc.call(M + "selectAll", EMPTY, Empty.parser());
        assertEquals(12, field.getTextSelectionEnd());
        field.setTextSelection(0, 5);
        assertEquals("hello", pc.call(M + "copy", EMPTY, ClipItem.parser()).getText());
        assertEquals("hello", pc.call(M + "cut", EMPTY, ClipItem.parser()).getText());
        assertEquals("! world", field.getText().toString());
        pc.call(M + "paste", ClipItem.newBuilder().setText("Hi").build(), Empty.parser());
        assertEquals("Hi! world", field.getText().toString());
    }

    @Test
    public void withTheFlagsOffMirroringIsNotOfferedAndTheClipboardIsRefused() throws Exception {
        // The flags as the resources give them.
        ReflectionHelpers.setStaticField(FeatureFlags.class, "instance", null);
        assertFalse(connect().getCapabilitiesList().contains("mirroring.Mirroring"));
        PcPeer.RpcError refused = assertThrows(PcPeer.RpcError.class, () -> pc.call(M + "copy", EMPTY, ClipItem.parser()));
        assertEquals("Accessibility service isn't supported.", refused.getMessage());
    }

    /** A focused text field that edits itself as the platform's does for the actions the app asks. */
    private AccessibilityNodeInfo textField(String text) {
        AccessibilityNodeInfo field = AccessibilityNodeInfo.obtain();
        field.setFocused(true);
        field.setText(text);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        ((ShadowAccessibilityNodeInfo) shadowOf(field)).setOnPerformActionListener((action, args) -> {
            String current = field.getText().toString();
            int start = field.getTextSelectionStart();
            int end = field.getTextSelectionEnd();
            if (action == AccessibilityNodeInfo.ACTION_SET_TEXT) {
                field.setText(args.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE));
            } else if (action == AccessibilityNodeInfo.ACTION_SET_SELECTION) {
                field.setTextSelection(args.getInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT),
                        args.getInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_END_INT));
            } else if (action == AccessibilityNodeInfo.ACTION_PASTE) {
                String pasted = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                field.setText(current.substring(0, start) + pasted + current.substring(end));
                field.setTextSelection(start + pasted.length(), start + pasted.length());
            } else {
                return false;
            }
            return true;
        });
        return field;
    }
}
