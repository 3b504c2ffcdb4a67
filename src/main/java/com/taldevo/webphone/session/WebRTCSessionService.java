/*
 * Runs the WebRTC session as a foreground Android service. onCreate builds the session controller,
 * the RPC session manager on its own HandlerThread, the mirroring provider and a
 * SignalingRpcHandler. It also registers a SessionBinder with ServiceManager, which is how
 * SessionFacadeImpl reaches the controller. CONNECT and DISCONNECT start intents start or stop a
 * session. Controller state changes drive the wake lock, connectivity monitor, notification text,
 * mirroring and RPC shutdown. The signaling handler's server pair passes through onRpcServersReady
 * into the RPC session manager before the handler starts the servers.
 */
package com.taldevo.webphone.session;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import com.hp.quickdrop.R;
import com.taldevo.common.services.permissions.PermissionUtils;
import com.taldevo.common.services.storage.directory.CopyLegacyTask;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.AbsRpcServer;
import com.taldevo.proto.rpc.services.session.ProtocolVersion;
import com.taldevo.servicemanager.ServiceManager;
import com.taldevo.utils.net.ConnectivityMonitor;
import com.taldevo.webphone.app.feature.storage.directory.DirectoryProvider;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.applicationServices.ForegroundNotificationService;
import com.taldevo.webphone.applicationServices.IntentFactory;
import com.taldevo.webphone.permissions.RuntimeBatteryOptimizationsActivity;
import com.taldevo.webphone.permissions.factory.FeaturePermissionsFactory;
import com.taldevo.webphone.permissions.factory.PermissionListProvider;
import com.taldevo.webphone.permissions.mirroring.MirroringProviderFactory;
import com.taldevo.webphone.permissions.request.PermissionRequestFactory;
import com.taldevo.webphone.push.PushHandling.PushTokenUpdater;
import com.taldevo.webphone.services.session.RpcSessionManager;
import com.taldevo.webphone.setup.SetupActivity;
import com.taldevo.webphone.setup.SetupPermissions;
import com.taldevo.webphone.utils.ActivityHelper;
import com.taldevo.webrtc.RoomConnection;
import com.taldevo.webrtc.WebRtcSessionController;
import com.taldevo.webrtc.controller.SessionSettingsFactory;
import com.taldevo.webrtc.model.SessionSettings;

import app.permissions.Analytics;

import mirroring.MirroringApi;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.EglBase;

/**
 * Foreground service that owns the session controller, the RPC session manager and the signaling
 * handler, and exposes them through SessionBinder.
 */
public class WebRTCSessionService extends ForegroundNotificationService {
    /**
     * onStartCommand reads the literal keys "roomId" and "instanceId", so changing these constants
     * alone does not change what is read.
     */
    public static final String EXTRA_INSTANCE_ID = "instanceId";
    public static final String EXTRA_ROOM_ID = "roomId";
    public static final String CONNECT_ACTION = "com.taldevo.bluephone.action.CONNECT";
    public static final String DISCONNECT_ACTION = "com.taldevo.bluephone.action.DISCONNECT";
    private static final String TAG = WebRTCSessionService.class.getSimpleName();
    private SessionBinder binder;
    private PowerManager.WakeLock wakeLock;
    private WebRtcSessionController sessionController;
    private RoomConnection signalingHandler;
    private RpcSessionManager rpcSessionManager;
    private ConnectivityMonitor connectivityMonitor;
    /**
     * Filled lazily by getStateNames from string resources.
     */
    private Map<WebRtcSessionController.SessionState, String> stateNames = null;
    /**
     * Kept in a field so onDestroy unregisters the same listener object that onCreate registered.
     */
    private WebRtcSessionController.StateListener stateListener = this::onRtcSessionStateChanged;

    /**
     * Supplies the Looper for the RPC session manager. It must be started before
     * createRpcSessionManager, because HandlerThread.getLooper returns null for a thread that is
     * not running.
     */
    protected HandlerThread sessionThread;
    private MirroringApi mirroringController;

    private void disableForeground() {
        Logger.debug(TAG, "disableForeground");
        stopForegroundNotification();
    }

    /**
     * Falls back to "Unknown" for any state not among the five mapped ones, or for a null state.
     */
    private String getStateName(WebRtcSessionController.SessionState state) {
        Map<WebRtcSessionController.SessionState, String> stateNames = getStateNames();
        String stateName = null;
        if (stateNames.containsKey(state)) {
            stateName = stateNames.get(state);
        }
        return stateName == null ? "Unknown" : stateName;
    }

    private PermissionListProvider createPermissionsFactory() {
        FeatureFlags featureFlags = FeatureFlagsAccessor.get(getApplicationContext());
        SetupPermissions setupPermissions = new SetupPermissions(getApplicationContext(), featureFlags);
        return new FeaturePermissionsFactory(
                getApplicationContext(),
                featureFlags,
                setupPermissions,
                new PermissionRequestFactory(getApplicationContext())
        );
    }

    /**
     * Runs from a service, so the activity needs FLAG_ACTIVITY_NEW_TASK. Setup is shown only when
     * the app is already exempt from battery optimizations; otherwise the exemption screen comes
     * first.
     */
    private void startSetupOrBatteryActivity() {
        Intent intent;

        if (PermissionUtils.isIgnoringBatteryOptimizations(this)) {
            // go straight to setup screen
            intent = new Intent(this, SetupActivity.class);
        } else {
            // offer to remove app from battery optimization instead.
            intent = new Intent(this, RuntimeBatteryOptimizationsActivity.class);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Only CONNECTED keeps the connectivity monitor running and a wake lock held; every other
     * state stops the monitor and releases the lock. DISCONNECTED also stops mirroring, leaves the
     * foreground and stops the RPC session manager. Any other state updates the notification text;
     * for example, CONNECTING shows the connecting_notification_text string. If updateForeground
     * returns false, the service opens the setup or battery screen and stops itself.
     */
    private void onRtcSessionStateChanged(WebRtcSessionController.SessionState state) {
        Logger.debug(TAG, "handleRtcSessionStateChange: state=" + state);

        if (state != WebRtcSessionController.SessionState.CONNECTED) {
            connectivityMonitor.stop();
            releaseWakeLock();
        } else {
            connectivityMonitor.start(false);
            acquireWakeLock();
        }

        switch (state) {
            case DISCONNECTED:
                mirroringController.stopMirroring(null);
                disableForeground();
                rpcSessionManager.stop();
                break;

            default:
                if (!updateForeground(this, getStateName(state))) {
                    Logger.error(TAG, "handleRtcSessionStateChange: critical error, failed to start the service foreground, starting setup activity.");
                    startSetupOrBatteryActivity();
                    stopSelf();
                }
                break;
        }
    }

    /**
     * Used as the signaling handler's RpcServerConnector. Any previous RPC session is stopped
     * before the new server pair starts. done receives Ok only when the manager's start completion
     * runs, which lets SignalingRpcHandler start the servers.
     */
    private void onRpcServersReady(
            AbsRpcServer mainServer,
            AbsRpcServer secondaryServer,
            WebRtcSessionController.StatusCallback done
    ) {
        rpcSessionManager.stop();

        rpcSessionManager.start(
                mainServer,
                secondaryServer,
                mirroringController,
                () -> signalSessionOk(done)
        );
    }

    private static void logStartSessionError(WebRtcSessionController.SessionResult sessionResult) {
        Logger.debug(TAG, "startSession callback error:" + sessionResult);
    }

    private static void logStopSessionError(WebRtcSessionController.SessionResult sessionResult) {
        Logger.debug(TAG, "stopSession callback error:" + sessionResult);
    }

    /**
     * Always reports Ok; errors are not passed through this path.
     */
    private static void signalSessionOk(WebRtcSessionController.StatusCallback callback) {
        callback.onComplete(WebRtcSessionController.SessionResult.Ok);
    }

    private void initPushHandling() {
        PushTokenUpdater.refreshPushToken(getApplicationContext());
    }

    /**
     * The stop result is ignored; the foreground notification is dropped either way.
     */
    private void onStopSessionResult(WebRtcSessionController.SessionResult sessionResult) {
        disableForeground();
    }

    /**
     * Nulls the field after release, so repeated calls are no-ops.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
            Logger.debug(TAG, "releaseWakelock - wake lock released.");
        }
    }

    /**
     * Releases any existing lock first, so at most one lock is held. A partial wake lock keeps the
     * CPU running with the screen off. If no PowerManager is available, wakeLock stays null.
     */
    private void acquireWakeLock() {
        releaseWakeLock();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            wakeLock.acquire();
            Logger.debug(TAG, "acquireWakeLock - partial wakelock acquired");
        }
    }

    /**
     * A null or empty room id is logged and ignored. Each accepted call builds a new controller
     * factory, session settings and EGL context, and reuses the single signaling handler. Start
     * errors are only logged.
     */
    protected void connectSession(String roomId, String instanceId) {
        Logger.debug(TAG, "onStartCommand() room id = " + roomId + " instanceId=" + instanceId);

        if ((roomId == null) || roomId.equals("")) {
            Logger.warn(TAG, "onStartCommand() invalid room id.");
            return;
        }

        ControllerFactoryImpl controllerFactory = new ControllerFactoryImpl(getApplicationContext());

        SessionSettings sessionSettings = SessionSettingsFactory.create();

        sessionController.startSession(
                roomId,
                instanceId,
                controllerFactory,
                signalingHandler,
                sessionSettings,
                WebRTCSessionService::logStartSessionError,
                EglBase.create()
        );
    }

    /**
     * Protected so subclasses can supply their own manager. It needs sessionThread already started
     * for its Looper.
     */
    protected RpcSessionManager createRpcSessionManager() {
        return new RpcSessionManager(
                this,
                createPermissionsFactory(),
                sessionThread.getLooper(),
                this::onRpcCompatibilityError
        );
    }

    /**
     * Logs an analytics event tagged with the notification as its source, then stops the session.
     * Stop errors are only logged.
     */
    protected void disconnectFromNotification() {
        Analytics.getInstance(this).logEvent("user_disconnected", new HashMap<String, String>() {
            {
                put("source", "Android Notification");
            }
        });

        sessionController.stopSession(WebRTCSessionService::logStopSessionError);
    }

    protected RpcSessionManager getRpcSessionManager() {
        return rpcSessionManager;
    }

    protected WebRtcSessionController getSessionController() {
        return sessionController;
    }

    /**
     * Rebuilds the map when it is null or empty. It reads string resources, so it is only usable
     * once the service context is ready.
     */
    public Map<WebRtcSessionController.SessionState, String> getStateNames() {
        if (stateNames == null || stateNames.isEmpty()) {
            stateNames = new HashMap<>();
            stateNames.put(WebRtcSessionController.SessionState.READY, getString(R.string.ready_to_connect));
            stateNames.put(WebRtcSessionController.SessionState.DISCONNECTED, getString(R.string.disconnected));
            stateNames.put(WebRtcSessionController.SessionState.CONNECTED, getString(R.string.connected));
            stateNames.put(WebRtcSessionController.SessionState.CONNECTING, getString(R.string.connecting_notification_text));
            stateNames.put(WebRtcSessionController.SessionState.DISCONNECTING, getString(R.string.disconnecting));
        }
        return stateNames;
    }

    protected void onRpcCompatibilityError(
            RpcSessionManager.IncompatibilityReason reason,
            ProtocolVersion localProtocol,
            ProtocolVersion remoteProtocol
    ) {
        Logger.debug(TAG, "handleRpcSessionCompatibilityError: error=" + reason);
    }

    /**
     * The notification tap opens the app's start activity, bringing an existing one to the front
     * rather than stacking a new one.
     */
    @Override
    public PendingIntent getContentIntent() {
        Intent toMainActivity = IntentFactory.createStartIntent(getApplicationContext())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return PendingIntent.getActivity(getApplicationContext(), 0, toMainActivity, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Returns null after onDestroy has cleared the binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Order matters. When feed persistence is off, the legacy copy runs synchronously via call
     * before anything else. The thread starts before the RPC manager is created. The controller
     * exists before the mirroring provider, which takes it, and before listeners are registered.
     * Registering the binder in ServiceManager is what notifies SessionFacadeImpl. The signaling
     * handler is created last, ahead of any connectSession call from onStartCommand.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ActivityHelper.initialize(this);
        ActivityHelper.prepare(this);
        Logger.debug(TAG, "onCreate");
        FeatureFlags featureFlags = FeatureFlagsAccessor.get(getApplicationContext());
        if (!featureFlags.isFeedPersistenceEnabled()) {
            Logger.debug(TAG, "Running CopyLegacyWorker");
            String storagePath = DirectoryProvider.INSTANCE.provide(this).getBaseDirectory().getAbsolutePath();
            new CopyLegacyTask(
                    getApplicationContext(),
                    getString(R.string.app_name),
                    storagePath).call();
        }
        binder = new SessionBinder();
        connectivityMonitor = new ConnectivityMonitor(this);

        sessionThread = new HandlerThread("MainRpcSessionManager");
        sessionThread.start();
        rpcSessionManager = createRpcSessionManager();

        sessionController = new WebRtcSessionController(
                getApplicationContext(),
                Analytics.getTracker(getApplicationContext()),
                Analytics.getReporter(getApplicationContext()),
                this::initPushHandling,
                getMainLooper()
        );

        mirroringController = new MirroringProviderFactory()
                .createProvider(getApplicationContext(), sessionController, Looper.getMainLooper());
        rpcSessionManager.init();

        sessionController.registerStateListener(stateListener);
        ServiceManager.getInstance().register(WebRTCSessionService.SessionBinder.class, binder);
        sessionController.setAudioEnabled(true);

        signalingHandler = new SignalingRpcHandler(this::onRpcServersReady);
    }

    /**
     * The stopSession completion removes the foreground notification. Unregistering the binder
     * makes SessionFacadeImpl see the service removed. The thread's quitSafely is passed to the
     * RPC shutdown as its completion, so the Looper stays alive while shutdown is in progress.
     */
    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");

        disableForeground();
        sessionController.stopSession(this::onStopSessionResult);
        connectivityMonitor.stop();
        binder = null;
        ServiceManager.getInstance().unregister(WebRTCSessionService.SessionBinder.class);
        sessionController.unregisterStateListener(stateListener);
        rpcSessionManager.shutdown(sessionThread::quitSafely);
        super.onDestroy();
    }

    /**
     * Actions other than CONNECT and DISCONNECT are ignored. START_NOT_STICKY means the system
     * does not recreate the service after killing it unless start intents are pending.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "onStartCommand() action = " + intent.getAction());

        if (intent.getAction() != null &&
                intent.getAction().equals(CONNECT_ACTION)) {
            // These literals match the EXTRA_ROOM_ID and EXTRA_INSTANCE_ID values.
            String roomId = intent.getStringExtra("roomId");
            String instanceId = intent.getStringExtra("instanceId");
            connectSession(roomId, instanceId);
        } else if (intent.getAction() != null &&
                intent.getAction().equals(DISCONNECT_ACTION)) {
            disconnectFromNotification();
        }

        return START_NOT_STICKY;
    }

    /**
     * A service PendingIntent carrying DISCONNECT_ACTION, which onStartCommand routes to
     * disconnectFromNotification.
     */
    @Override
    public PendingIntent getDisconnectIntent() {
        Intent disconnectIntent = new Intent(DISCONNECT_ACTION, null, this, WebRTCSessionService.class);
        return PendingIntent.getService(getApplicationContext(), 0, disconnectIntent, 0);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Registered in ServiceManager under its own class. It reads the service's fields on each
     * call, so callers always get the current controller and RPC session manager.
     */
    public class SessionBinder extends Binder {
        public WebRtcSessionController getSessionController() {
            return WebRTCSessionService.this.getSessionController();
        }

        public RpcSessionManager getRpcSessionManager() {
            return WebRTCSessionService.this.getRpcSessionManager();
        }
    }
}
