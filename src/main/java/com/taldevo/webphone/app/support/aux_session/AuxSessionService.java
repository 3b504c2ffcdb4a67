/*
 * Runs a foreground service that hosts an auxiliary WebRTC support session. onCreate builds the
 * collaborators once: a WebRtcSessionController, a mirroring provider, an RpcSessionManager on its
 * own HandlerThread, and an AuxSessionController that gets this service as its callback. An
 * ACTION_CONNECT intent wraps the data-channel listener in an RtcChannelCoordinator, connects to
 * the room and starts listening for display changes. When the coordinator hands over the RPC
 * servers, startSession restarts the RPC session manager. State changes come back through
 * onStateChanged and rewrite the foreground notification, onStopped leaves the foreground, and
 * ACTION_DISCONNECT records an analytics event before disconnecting.
 */
package com.taldevo.webphone.app.support.aux_session;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.hp.quickdrop.R;
import com.taldevo.common.services.permissions.PermissionUtils;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.AbsRpcServer;
import com.taldevo.proto.rpc.services.session.ProtocolVersion;
import com.taldevo.webphone.app.support.SupportDataChannelListener;
import com.taldevo.webphone.app.support.SupportMainActivity;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.applicationServices.ForegroundNotificationService;
import com.taldevo.webphone.applicationServices.IntentFactory;
import com.taldevo.webphone.permissions.RuntimeBatteryOptimizationsActivity;
import com.taldevo.webphone.permissions.factory.FeaturePermissionsFactory;
import com.taldevo.webphone.permissions.mirroring.MirroringProviderFactory;
import com.taldevo.webphone.permissions.request.PermissionRequestFactory;
import com.taldevo.webphone.push.PushHandling.PushTokenUpdater;
import com.taldevo.webphone.services.session.RpcSessionManager;
import com.taldevo.webphone.setup.SetupPermissions;
import com.taldevo.webphone.utils.ActivityHelper;
import com.taldevo.webrtc.RoomConnection;
import com.taldevo.webrtc.WebRtcSessionController;
import com.taldevo.webrtc.camera.CameraController;

import app.permissions.Analytics;

import java.util.HashMap;
import java.util.Map;

import mirroring.MirroringApi;

import org.jetbrains.annotations.NotNull;

import org.webrtc.EglBase;

import hardware.HardwareStatsProvider;
import hardware.HardwareStatsProviderFactory;

public class AuxSessionService extends ForegroundNotificationService implements
        AuxSessionContracts.SessionCallback {

    private static final String TAG = AuxSessionService.class.getSimpleName();
    public static final String ACTION_CONNECT = "com.taldevo.webphone.support.aux_session.ACTION_CONNECT";
    public static final String ACTION_DISCONNECT = "com.taldevo.webphone.support.aux_session.ACTION_DISCONNECT";
    public static final String EXTRA_ROOM_ID = "com.taldevo.webphone.support.aux_session.EXTRA_ROOM_ID";
    /**
     * Optional extra; when it is missing or empty, onStartCommand uses "screen".
     */
    public static final String EXTRA_MODE = "com.taldevo.webphone.support.aux_session.EXTRA_MODE";
    /**
     * Its looper runs the RpcSessionManager, so RPC work stays off the main thread; it is created
     * in onCreate and quit in onDestroy once its queued work is done.
     */
    protected HandlerThread handlerThread;
    /**
     * Filled lazily by getStateLabels, and rebuilt whenever it is null or empty.
     */
    Map<WebRtcSessionController.SessionState, String> stateLabels
            = null;
    protected WebRtcSessionController sessionController;

    RpcSessionManager rpcSessionManager;
    private SupportDataChannelListener rtcSession;
    private DisplayManager displayManager;
    private DisplayManager.DisplayListener displayListener;
    private Handler handler;
    private AuxSessionContracts.SessionManager sessionManager;

    private WindowManager windowManager;
    private MirroringApi mirroringController;

    /**
     * Inserts the string for resourceId into the support_notification_text format, giving the
     * notification line for one session state.
     */
    private String getNotificationText(int resourceId){
        return getString(R.string.support_notification_text, getString(resourceId));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means binding is not offered, so the service is driven only through start
        // intents.
        return null;
    }

    /**
     * Opens the main support screen when setup is complete, and otherwise the battery-optimization
     * step of setup. FLAG_ACTIVITY_NEW_TASK is needed because a Service has no activity task of
     * its own.
     */
    private void startSetupActivity() {

        if (PermissionUtils.isSetupComplete(this)) {
            startActivity(new Intent(this, SupportMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            startActivity(new Intent(this, RuntimeBatteryOptimizationsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Stops any running RPC session before starting a new one with the given servers and the
     * mirroring controller, so a second hand-over does not leave the first session running. The
     * last lambda replies Ok to the client callback when RpcSessionManager invokes it.
     */
    private void startSession(AbsRpcServer controlApi, AbsRpcServer fileTransferApi, WebRtcSessionController.StatusCallback clientCallback) {
        rpcSessionManager.stop();
        rpcSessionManager.start(controlApi, fileTransferApi,mirroringController, () -> replyOk(clientCallback));
    }

    private static void replyOk(WebRtcSessionController.StatusCallback callback) {
        callback.onComplete(WebRtcSessionController.SessionResult.Ok);
    }


    /**
     * Refreshes the push token; it is run from the lambda that the session controller is given in
     * onCreate.
     */
    private void resetNotifications() {
        PushTokenUpdater.refreshPushToken(getApplicationContext());
    }

    private static void onProtocolVersion(RpcSessionManager.IncompatibilityReason reason, ProtocolVersion pv1, ProtocolVersion pv2) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityHelper.applyTheme(this);
        ActivityHelper.applyOrientation(this);
        Logger.debug(TAG, "onCreate");

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // The thread must be started before getLooper is called below for the RpcSessionManager.
        handlerThread = new HandlerThread("MainRpcSessionManager");
        handlerThread.start();
        sessionController = new WebRtcSessionController(getApplicationContext(),
                Analytics.getAnalyticsListener(getApplicationContext()),
                Analytics.getStatsListener(getApplicationContext()), () -> {
            resetNotifications();
        }, getMainLooper());
        mirroringController = new MirroringProviderFactory()
                .createProvider(getApplicationContext(), sessionController, Looper.getMainLooper());
        ControllerFactory provider = new ControllerFactory(getApplicationContext());
        HardwareStatsProvider statsProvider = new HardwareStatsProviderFactory().create(getApplicationContext());
        // Built with the display size at creation time and the device's Bluetooth name, read from
        // secure settings.
        rtcSession = new SupportDataChannelListener(statsProvider,
                CameraController.Companion.getInstance(getApplicationContext()),
                getDisplaySize(), Settings.Secure.getString(getContentResolver(), "bluetooth_name"), true);
        FeatureFlags features = FeatureFlagsAccessor.get(getApplicationContext());
        SetupPermissions setupPermissions = new SetupPermissions(getApplicationContext(), features);
        FeaturePermissionsFactory provider2 = new FeaturePermissionsFactory(getApplicationContext(),
                features, setupPermissions, new PermissionRequestFactory(getApplicationContext()));
        // Protocol version incompatibilities reported by the manager go to onProtocolVersion.
        rpcSessionManager = new RpcSessionManager(getApplicationContext(), provider2, handlerThread.getLooper(),
                (reason, localVersion, remoteVersion) -> {
                    AuxSessionService.onProtocolVersion(reason, localVersion, remoteVersion);
                });

        sessionManager = new AuxSessionController(sessionController, provider, rpcSessionManager);
        // The controller will now call onStopped, onStateChanged and getDisplaySize on this
        // service.
        sessionManager.attach(this);
        // Created on the main thread, since onCreate runs there, so display events posted through
        // it arrive on the main thread.
        handler = new Handler();
        displayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);

        // Only display changes are acted on: each one asks the session manager to refresh its
        // display information.
        displayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
            }

            @Override
            public void onDisplayRemoved(int displayId) {
            }

            @Override
            public void onDisplayChanged(int displayId) {
                sessionManager.updateDisplay();
            }
        };
    }

    @Override
    public void onDestroy() {
        // The display listener is unregistered here as well as in disableForeground.
        displayManager.unregisterDisplayListener(displayListener);
        super.onDestroy();
        sessionManager.release();
        // Queued behind the shutdown release posted to this thread, so that shutdown still runs.
        new Handler(handlerThread.getLooper()).post(handlerThread::quitSafely);
    }

    private void disableForeground() {
        // Display updates stop here together with the foreground notification; onStopped is the
        // caller.
        displayManager.unregisterDisplayListener(displayListener);
        Logger.debug(TAG, "disableForeground");
        stopForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "onStartCommand() action = " + intent.getAction());
        if (ACTION_CONNECT.equals(intent.getAction())) {
            String roomId = intent.getStringExtra(EXTRA_ROOM_ID);
            String mode = intent.getStringExtra(EXTRA_MODE);
            Logger.debug(TAG, "onStartCommand() room id = " + roomId);
            // An empty or missing room id ends the command without connecting and without
            // registering the display listener.
            if (TextUtils.isEmpty(roomId)) {
                Logger.warn(TAG, "onStartCommand() invalid room id.");
                return START_NOT_STICKY;
            }
            if (TextUtils.isEmpty(mode)) {
                mode = "screen";
            }

            // The coordinator gets the display size as it is now; later changes reach the session
            // manager through the display listener.
            RoomConnection roomConnection = new RtcChannelCoordinator(this.rtcSession, mode,
                    getDisplaySize(),
                    (controlApi, fileTransferApi, clientCallback) -> {
                        startSession(controlApi, fileTransferApi, clientCallback);
                    }, mirroringController);
            // Each connect creates a new EGL context for the session.
            sessionManager.connect(roomId, roomConnection,
                    org.webrtc.EglBase.create());
            // Display changes are listened to only after a connect, and listening stops in
            // disableForeground or onDestroy.
            displayManager.registerDisplayListener(displayListener, handler);
        }
        // A separate if rather than else-if, but the action strings differ, so at most one branch
        // runs for each intent.
        if (ACTION_DISCONNECT.equals(intent.getAction())) {
            Analytics.getInstance(this).trackEvent("user_disconnected",
                    new HashMap<String, String>() {{
                        put("source", "Android Notification");
                    }});
            sessionManager.disconnect();
        }
        // With START_NOT_STICKY the system does not recreate the service with a null intent after
        // killing it.
        return START_NOT_STICKY;
    }

    /**
     * Example: CONNECTED yields the formatted "connected" text, while null or any state that is
     * not in the map yields "Unknown".
     */
    private String getStateLabel(WebRtcSessionController.SessionState newState) {
        Map<WebRtcSessionController.SessionState, String> stateLabels = getStateLabels();
        String label = stateLabels.containsKey(newState) ? stateLabels.get(newState) : null;
        return label == null ? "Unknown" : label;
    }

    @Override
    public void onStopped() {
        AuxSessionService.this.disableForeground();
    }

    @Override
    public void onStateChanged(WebRtcSessionController.SessionState newState) {
        // Each state change posts the foreground notification again, with that state's label as
        // its text.
        if (!updateForeground(AuxSessionService.this, getStateLabel(newState))) {
            // Starting the foreground service failed, open the setup flow and stop the service.
            Logger.error(TAG, "handleRtcSessionStateChange: critical error, failed to start the service foreground, starting setup activity.");
            startSetupActivity();
            stopSelf();
        }
    }

    @Override
    @NotNull
    public Point getDisplaySize() {
        // getRealSize includes system decorations such as the navigation bar, so the result is the
        // full physical size in the current orientation.
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point displaySize = new Point();
        defaultDisplay.getRealSize(displaySize);
        return displaySize;
    }

    @Override
    public PendingIntent getDisconnectIntent() {

        // Notification action that sends ACTION_DISCONNECT back to this service's onStartCommand.
        Intent disconnectIntent = new Intent(ACTION_DISCONNECT, null, this, AuxSessionService.class);
        return PendingIntent.getService(getApplicationContext(), 0, disconnectIntent, 0);
    }

    @Override
    public PendingIntent getContentIntent() {
        // Tapping the notification opens the app's start intent and brings an existing activity to
        // the front instead of stacking a new one. FLAG_UPDATE_CURRENT replaces the extras of an
        // earlier PendingIntent with the same request code.
        Intent startNotificationIntent = IntentFactory.createStartIntent(getApplicationContext())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return PendingIntent.getActivity(getApplicationContext(), 0, startNotificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Builds the map on first use, or again if it was emptied, with one notification text for each
     * of READY, DISCONNECTED, CONNECTED, CONNECTING and DISCONNECTING.
     */
    public Map<WebRtcSessionController.SessionState, String> getStateLabels() {
        if (stateLabels == null || stateLabels.isEmpty()) {
            stateLabels = new HashMap<>();
            stateLabels.put(WebRtcSessionController.SessionState.READY, getNotificationText(R.string.ready_to_connect));
            stateLabels.put(WebRtcSessionController.SessionState.DISCONNECTED,  getNotificationText(R.string.disconnected));
            stateLabels.put(WebRtcSessionController.SessionState.CONNECTED,  getNotificationText(R.string.connected));
            stateLabels.put(WebRtcSessionController.SessionState.CONNECTING, getNotificationText(R.string.connecting_notification_text));
            stateLabels.put(WebRtcSessionController.SessionState.DISCONNECTING,  getNotificationText(R.string.disconnecting));
        }
        return stateLabels;
    }
}
