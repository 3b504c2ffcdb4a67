package com.taldevo.webphone.app.support.call.view;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.permissions.Analytics;

import com.hp.quickdrop.R;
import com.taldevo.common.services.permissions.PermissionUtils;
import com.taldevo.log.Logger;
import com.taldevo.webphone.app.support.SupportDataChannelListener;
import com.taldevo.webphone.app.support.SupportIntentLauncher;
import com.taldevo.webphone.app.support.SupportMainActivity;
import com.taldevo.webphone.app.support.SupportRemoteView;
import com.taldevo.webphone.app.support.call.CallControllerFactory;
import com.taldevo.webphone.app.support.call.PointerActionFactory;
import com.taldevo.webphone.app.support.call.SupportCallContracts;
import com.taldevo.webphone.app.support.call.SupportCallManager;
import com.taldevo.webphone.app.support.call.SupportCallSession;
import com.taldevo.webphone.app.support.call.controller.CallSessionController;
import com.taldevo.webphone.app.support.connect.ConnectionDeviceFactory;
import com.taldevo.webphone.app.support.session.SupportWebRtcListener;
import com.taldevo.webphone.applicationServices.ForegroundNotificationService;
import com.taldevo.webphone.applicationServices.ServiceSessionController;
import com.taldevo.webphone.permissions.RuntimeBatteryOptimizationsActivity;
import com.taldevo.webphone.permissions.mirroring.MirroringProviderFactory;
import com.taldevo.webphone.push.PushHandling.PushTokenUpdater;
import com.taldevo.webphone.session.ControllerFactoryImpl;
import com.taldevo.webphone.utils.ActivityHelper;
import com.taldevo.webrtc.ConnectParams;
import com.taldevo.webrtc.DiscoveryClient;
import com.taldevo.webrtc.WebRtcSessionController;
import com.taldevo.webrtc.camera.CameraController;

import java.util.HashMap;
import java.util.Map;

import mirroring.MirroringApi;

import hardware.HardwareStatsProvider;
import hardware.HardwareStatsProviderFactory;

/**
 * Foreground service that hosts a support call. The controller is built in onCreate, and a call
 * starts only on ACTION_CONNECT. It also acts as the controller's view, showing call state in the
 * notification and overlay windows.
 */
public class CallSessionService extends ForegroundNotificationService implements SupportCallContracts.SupportEventsListener {
    private static final String TAG = "CallService";
    // Actions:
    public static final String ACTION_CONNECT = "com.taldevo.webphone.support.ACTION_CONNECT";
    public static final String ACTION_DISCONNECT = "com.taldevo.webphone.support.ACTION_DISCONNECT";
    public static final String ACTION_CALL_FOREGROUND = "com.taldevo.webphone.support.CALL_FOREGROUND";
    public static final String ACTION_CALL_BACKGROUND = "com.taldevo.webphone.support.CALL_BACKGROUND";
    // extra info
    public static final String EXTRA_ROOM_ID = "com.taldevo.webphone.support.EXTRA_ROOM_ID";
    public static final String EXTRA_INSTANCE_ID = "com.taldevo.webphone.support.EXTRA_INSTANCE_ID";
    public static final String EXTRA_SESSION_COOKIES = "com.taldevo.webphone.support.EXTRA_SESSION_COOKIES";
    private WindowManager windowManager;
    private Map<WebRtcSessionController.SessionState, String> stateLabels = null;
    private SupportCallContracts.SupportCallView callController;
    private SupportCallSession.PointerGestureListener pointerAction;
    private FloatingCallOverlay notificationController;
    private SupportRemoteView intentLauncher;
    private DisplayManager.DisplayListener displayListener;
    private Handler handler;
    private DisplayManager displayManager;

    @Override
    public void onSessionEnded() {
        disableForegroundService();
    }

    @Override
    public void onDestroy() {
        displayManager.unregisterDisplayListener(displayListener);
        super.onDestroy();
    }

    /**
     * The display listener is registered only on ACTION_CONNECT. It is removed here when the
     * session ends, and in onDestroy.
     */
    private void disableForegroundService() {
        displayManager.unregisterDisplayListener(displayListener);
        Logger.debug(TAG, "disableForeground");
        stopForegroundNotification();
    }

    @Override
    public void onStateChanged(WebRtcSessionController.SessionState sessionState) {
        String contentText = getStateLabel(sessionState);

        // If the service cannot stay in the foreground, the user is sent to setup, because the
        // call cannot continue in the background.
        if (!updateForeground(this, contentText)) {
            Logger.error(TAG, "handleRtcSessionStateChange: critical error, failed to start the service foreground, starting setup activity.");
            openSetupActivity();

            stopSelf();
        }
    }

    private String getStateLabel(WebRtcSessionController.SessionState sessionState) {
        Map<WebRtcSessionController.SessionState, String> labels = getStateLabels();
        String label = null;

        // States with no label fall back to "Unknown".
        if (labels.containsKey(sessionState)) {
            label = labels.get(sessionState);
        }
        if (label == null) {
            label = "Unknown";
        }

        return label;
    }

    private String getNotificationText(int messageId) {
        return getString(R.string.support_notification_text, getString(messageId));
    }

    public Map<WebRtcSessionController.SessionState, String> getStateLabels() {
        // Built on first use rather than as a field initializer, because string resources need the
        // created service context. An empty map is also rebuilt.
        if (stateLabels == null || stateLabels.isEmpty()) {
            stateLabels = new HashMap<>();
            stateLabels.put(WebRtcSessionController.SessionState.READY, getNotificationText(R.string.ready_to_connect));
            stateLabels.put(WebRtcSessionController.SessionState.DISCONNECTED, getNotificationText(R.string.disconnected));
            stateLabels.put(WebRtcSessionController.SessionState.CONNECTED, getNotificationText(R.string.connected));
            stateLabels.put(WebRtcSessionController.SessionState.CONNECTING, getNotificationText(R.string.connecting_notification_text));
            stateLabels.put(WebRtcSessionController.SessionState.DISCONNECTING, getNotificationText(R.string.disconnecting));
        }
        return stateLabels;
    }

    private void openSetupActivity() {
        // The setup screen opens directly only when battery optimization is already ignored.
        // Otherwise the user is first asked to exempt the app.
        if (PermissionUtils.isIgnoringBatteryOptimizations(this)) {
            startActivity(new Intent(this, SupportMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            startActivity(new Intent(this, RuntimeBatteryOptimizationsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private void refreshPushHandling() {
        PushTokenUpdater.refreshPushToken(getApplicationContext());
    }

    private void showNotification(ConnectParams params) {
        new ServiceSessionController(getApplicationContext()).connectInstance(params.getRoomId(), params.getInstanceId());
    }

    @Override
    public Point getDisplaySize() {
        // getRealSize returns the full physical display size, not reduced by system bars, which
        // suits mirroring and pointer mapping.
        Display display = windowManager.getDefaultDisplay();
        Point displaySize = new Point();
        display.getRealSize(displaySize);

        return displaySize;
    }

    @Override
    public void removeWindows() {
        // handler is created in onCreate on the main thread. Overlay work is posted to it because
        // controller callbacks can arrive on other threads.
        handler.post(this.notificationController::removeAllWindows);
    }

    @Override
    public void showVideoView() {
        handler.post(this::refreshCallState);
    }

    private void refreshCallState() {
        notificationController.showVideoView();
        callController.attachRemoteRenderer(notificationController.getVideoRenderer());
    }

    @Override
    public void showEmoji(String emoji) {
        handler.post(() -> sendEmoji(emoji));
        // Each emoji schedules its own clear after 3000 ms, and earlier clears are not cancelled.
        // Emojis at t=0 and t=2000 mean the second one is cleared at t=3000.
        handler.postDelayed(this::clearEmoji, 3000);
    }

    @Override
    public void hideVideoView() {
        handler.post(notificationController::hideVideoView);
    }

    @Override
    public void showVideoEmoji(String url) {
        handler.post(() -> openUrl(url));
    }

    @Override
    public void showMessage(String text) {
        handler.post(() -> setText(text));
    }

    @Override
    public void hideControlView() {
        notificationController.hideControlView();
    }

    @Override
    public void showControlView() {
        handler.post(this::sendVideoTrigger);
    }

    @Override
    public void launchCallScreen() {
        intentLauncher.showLoading();
    }

    @Override
    public PendingIntent getContentIntent() {
        Intent notificationIntent = new Intent(this, CallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and updates it in
        // place.
        return PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void sendEmoji(String emoji) {
        notificationController.showEmojiText(emoji);
    }

    private void clearEmoji() {
        notificationController.showEmojiText("");
    }

    private void sendVideoTrigger() {
        notificationController.showControlView();
    }

    private void setText(String text) {
        notificationController.showMessage(text);
    }

    private void openUrl(String url) {
        notificationController.playVideoEmoji(url);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public PendingIntent getDisconnectIntent() {
        Intent disconnectIntent = new Intent(ACTION_DISCONNECT, null,
                this, CallSessionService.class);
        return PendingIntent.getService(getApplicationContext(), 0, disconnectIntent, 0);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ActivityHelper.initialize(this);
        ActivityHelper.applyConfiguration(this);

        Logger.debug(TAG, "onCreate");

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Read once here and passed to the controller and data channel listener. Later changes
        // arrive through displayListener.
        Point display = getDisplaySize();

        WebRtcSessionController webRTCSessionController = new WebRtcSessionController(
                getApplicationContext(),
                Analytics.getRtcStatsReporter(getApplicationContext()),
                Analytics.getRtcEventLogger(getApplicationContext()),
                this::refreshPushHandling,
                getMainLooper());
        CallControllerFactory signalingControllerFactory = new CallControllerFactory(
                getApplicationContext(),
                null);
        MirroringProviderFactory mirroringProviderFactory = new MirroringProviderFactory();
        MirroringApi mirroringProvider = mirroringProviderFactory.createProvider(
                getApplicationContext(),
                webRTCSessionController,
                Looper.getMainLooper());
        new DiscoveryClient(new ControllerFactoryImpl(getApplicationContext())).
                addListener(this::showNotification);
        intentLauncher = new SupportIntentLauncher(getApplicationContext());

        HardwareStatsProvider hardwareStatsProvider = new HardwareStatsProviderFactory().create(getApplicationContext());
        SupportDataChannelListener dataChannelListener = new SupportDataChannelListener(
                hardwareStatsProvider, CameraController.Companion.getInstance(getApplicationContext()),
                display,
                Settings.Secure.getString(getContentResolver(), "bluetooth_name"),
                false);
        callController = new CallSessionController(
                webRTCSessionController,
                new SupportWebRtcListener(dataChannelListener),
                SupportCallManager.getInstance(),
                signalingControllerFactory,
                ConnectionDeviceFactory.ConnectionDeviceFactoryHolder.getInstance(getApplicationContext()),
                mirroringProvider,
                Analytics.getCallAnalytics(getApplicationContext()),
                display);
        callController.attachView(this);

        notificationController = createFloatingCallOverlay();

        handler = new Handler();
        displayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
        // Only size changes matter. The listener is registered on ACTION_CONNECT, on handler, so
        // its callbacks run on the main thread.
        displayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
            }

            @Override
            public void onDisplayChanged(int displayId) {
                callController.onDisplayChanged();
            }

            @Override
            public void onDisplayRemoved(int displayId) {
            }
        };
    }

    @NonNull
    private FloatingCallOverlay createFloatingCallOverlay() {
        return new FloatingCallOverlay(getApplicationContext(), new FloatingCallOverlay.OverlayListener() {
            @Override
            public void onControlTapped() {
                callController.stopMirroring();
            }

            @Override
            public void onVideoTapped() {
                callController.returnToCall();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "onStartCommand() action = " + intent.getAction());

        if (ACTION_CONNECT.equals(intent.getAction())) {
            String roomId = intent.getStringExtra(EXTRA_ROOM_ID);
            String instanceId = intent.getStringExtra(EXTRA_INSTANCE_ID);
            Logger.debug(TAG, "onStartCommand() room id = " + roomId + " instanceId=" + instanceId);

            // A missing or empty room id is rejected before any window, pointer action or session
            // is created.
            if (roomId == null || roomId.equals("")) {
                Logger.warn(TAG, "onStartCommand() invalid room id.");
                return START_NOT_STICKY;
            }

            String sessionCookies = intent.getStringExtra(EXTRA_SESSION_COOKIES);

            // Order matters: windows exist before overlay posts can reach them, and the pointer
            // action is set before connect. The display listener is registered last, so
            // onDisplayChanged never runs before pointerAction is set.
            notificationController.createWindows(getApplicationContext());
            callController.setPointerAction(PointerActionFactory.Companion.create(getApplicationContext(), intentLauncher));
            callController.connect(sessionCookies, roomId, instanceId);

            intentLauncher.showLoading();

            /* watch display change events */
            displayManager.registerDisplayListener(displayListener, handler);
        }

        if (ACTION_DISCONNECT.equals(intent.getAction())) {
            Analytics.getInstance(this).reportEvent("user_disconnected", new HashMap<String, String>() {
                {
                    put("source", "Android Notification");
                }
            });
            callController.disconnect();
        }

        if (ACTION_CALL_FOREGROUND.equals(intent.getAction())) {
            callController.onForeground();
        }

        if (ACTION_CALL_BACKGROUND.equals(intent.getAction())) {
            callController.onBackground();
        }

        // Not sticky, so the system does not restart the service on its own after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
