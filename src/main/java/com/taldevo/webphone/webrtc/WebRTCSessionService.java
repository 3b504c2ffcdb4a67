/*
 * Runs in the foreground and owns the WebRTC session (RtcSession) and the RPC SessionController
 * that runs on top of it. ACTION_CONNECT with a room id starts the RTC session; when it reports
 * its servers, the controller is restarted on them, and only then is the session told Ok. The RTC
 * state listener starts the foreground controller and a partial wake lock while CONNECTED and
 * stops both in every other state. DISCONNECTED also stops foreground mode and the controller;
 * every other state refreshes foreground mode and stops the service if that fails. A LocalBinder,
 * returned by onBind and registered in ServiceRegistry, gives other components the controller and
 * the session.
 */
package com.taldevo.webphone.webrtc;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import com.hp.quickdrop.R;
import com.taldevo.proto.rpc.AbsRpcServer;
import com.taldevo.proto.rpc.services.session.ProtocolVersion;
import com.taldevo.webphone.AppServices;
import com.taldevo.webphone.applicationFeatures.ApplicationFeatures;
import com.taldevo.webphone.applicationFeatures.ApplicationFeaturesFactory;
import com.taldevo.webphone.intents.ActivityIntents;
import com.taldevo.webphone.services.session.SessionController;
import com.taldevo.webphone.permissions.RuntimeBatteryOptimizationsActivity;
import com.taldevo.webphone.permissions.checker.DefaultPermissionsChecker;
import com.taldevo.webphone.permissions.checker.PermissionsChecker;
import com.taldevo.webphone.setup.SetupActivity;
import com.taldevo.webphone.setup.SetupHelper;
import com.taldevo.webphone.utils.ThemeUtils;
import com.taldevo.webphone.webrtc.media.CaptureSize;
import com.taldevo.webphone.webrtc.media.MediaFactory;
import com.taldevo.webphone.webrtc.config.MediaConfig;

import core.common.logging.Logger;
import core.common.platform.android.power.BatteryOptimizations;
import core.common.registry.ServiceRegistry;
import core.common.service.foreground.ForegroundController;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.EglBase;

public class WebRTCSessionService extends ForegroundService {
    public static final String ACTION_CONNECT = "com.taldevo.bluephone.action.CONNECT";
    public static final String ACTION_DISCONNECT = "com.taldevo.bluephone.action.DISCONNECT";
    public static final String EXTRA_ROOM_ID = "roomId";
    public static final String EXTRA_INSTANCE_ID = "instanceId";
    private static final String TAG = WebRTCSessionService.class.getSimpleName();
    /**
     * Built lazily by getStateLabels and reused after that.
     */
    private Map<RtcSession.State, String> stateLabels = null;

    /**
     * Gives bound clients and ServiceRegistry lookups the same session and controller objects this
     * service uses.
     */
    public class LocalBinder extends Binder {
        public SessionController getSessionController() {
            return WebRTCSessionService.this.getSessionController();
        }

        public RtcSession getRtcSession() {
            return WebRTCSessionService.this.getRtcSession();
        }
    }

    private ForegroundController foregroundController;
    private RtcSession rtcSession;
    private LocalBinder binder;
    private Notifier notifier;
    private SessionController sessionController;
    private PowerManager.WakeLock wakeLock;
    private RtcSession.StateListener stateListener = this::onRtcSessionStateChange;

    /**
     * If the app is not yet exempt from battery optimizations, the user is sent to that permission
     * screen instead of setup.
     */
    private void startSetupOrBatteryActivity() {
        // choose the activity to launch according to the battery optimizations state
        Intent intent;
        if (BatteryOptimizations.isIgnoringBatteryOptimizations(this)) {
            intent = new Intent(this, SetupActivity.class);
        } else {
            intent = new Intent(this, RuntimeBatteryOptimizationsActivity.class);
        }
        // NEW_TASK is required because this starts an activity from a Service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /* state change callback for RTC session, not to be confused with RPC session */
    private void onRtcSessionStateChange(RtcSession.State state) {
        Logger.debug(TAG, "handleRtcSessionStateChange: state=" + state);

        // The wake lock and the foreground controller are held only in CONNECTED, so CONNECTING or
        // DISCONNECTING let the device sleep.
        if (state != RtcSession.State.CONNECTED) {
            foregroundController.stop();
            releaseWakeLock();
        } else {
            foregroundController.start(false);
            acquireWakeLock();
        }

        switch (state) {
            case DISCONNECTED:
                disableForegroundMode();
                sessionController.stop();
                break;
            default:
                // Every non-DISCONNECTED state refreshes the foreground notification for that
                // state; a failure there launches setup and stops the service.
                if (!startForegroundMode(this, state)) {
                    Logger.error(TAG, "handleRtcSessionStateChange: critical error, failed to start" +
                            " the service " +
                            "foreground, starting setup activity.");
                    startSetupOrBatteryActivity();
                    stopSelf();
                }
                break;
        }
    }

    private void onSessionStarted(final AbsRpcServer server, final AbsRpcServer notificationsServer, final RtcSession.SessionCallback callback) {
        // Stops any controller left from an earlier session so it does not keep serving the old
        // servers.
        sessionController.stop();

        sessionController.start(server, notificationsServer, rtcSession,
                () -> {
                    // The RTC session gets Ok only after the controller has started, not when the
                    // servers first arrive.
                    callback.onResult(RtcSession.Result.Ok);
                }
        );

    }

    private void onSessionStopError(RtcSession.Result error) {
        disableForegroundMode();
    }

    private void releaseWakeLock() {
        // Reads the field into a local first, then clears the field so a second call does nothing.
        PowerManager.WakeLock localWakeLock = wakeLock;
        if (localWakeLock != null) {
            localWakeLock.release();
            wakeLock = null;
            Logger.debug(TAG, "releaseWakelock - wake lock released.");
        }
    }

    private void acquireWakeLock() {
        // Releasing first keeps at most one lock held when CONNECTED is reported again.
        releaseWakeLock();
        PowerManager localPowerManager = (PowerManager) getSystemService("power");
        if (localPowerManager != null) {
            // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running but lets the
            // screen turn off.
            wakeLock = localPowerManager.newWakeLock(1, TAG);
            wakeLock.acquire();
            Logger.debug(TAG, "acquireWakeLock - partial wakelock acquired");
        }
    }

    private void disableForegroundMode() {
        Logger.debug(TAG, "disableForeground");
        stopForegroundMode();
    }

    private PermissionsChecker createPermissionsChecker() {
        // create and return the permissions checker
        ApplicationFeatures applicationFeatures = ApplicationFeaturesFactory.create(getApplicationContext
                ());
        SetupHelper setupHelper = new SetupHelper(getApplicationContext(), applicationFeatures);
        return new DefaultPermissionsChecker(getApplicationContext(), applicationFeatures,
                setupHelper);
    }

    protected RtcSession getRtcSession() {
        return this.rtcSession;
    }

    // handle any error in rpc session compatibility check
    protected void onRpcCompatibilityError(SessionController.Error error, ProtocolVersion hostVersion, ProtocolVersion hostMinimalVersion) {
        Logger.debug(TAG, "handleRpcSessionCompatibilityError: error=" + error);
    }

    @Override
    public PendingIntent getContentIntent() {
        Intent intent = ActivityIntents.createMainIntent(getApplicationContext())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extras
        // on each call.
        return PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent
                .FLAG_UPDATE_CURRENT);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ThemeUtils.apply(this);
        Logger.debug(TAG, "onCreate");
        binder = new LocalBinder();
        foregroundController = new ForegroundController(this);
        sessionController = createSessionController();
        rtcSession = new RtcSession(getApplicationContext(),
                AppServices.getRtcConfig(getApplicationContext()),
                AppServices.getRtcSettings(getApplicationContext()),
                getMainLooper());
        // The controller is initialized before the state listener is added, because state changes
        // call sessionController.stop().
        sessionController.initialize();
        rtcSession.addStateListener(stateListener);
        // Registering the binder lets components that do not bind still reach it through
        // ServiceRegistry, until onDestroy unregisters it.
        ServiceRegistry.getInstance().register(LocalBinder.class, binder);
        rtcSession.setEnabled(true);
        notifier = new DefaultNotifier();
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        disableForegroundMode();
        // The stop error callback only turns off foreground mode; the state listener is still
        // attached at this point, so it can react to any state change caused by stop().
        rtcSession.stop(error -> onSessionStopError(error));
        foregroundController.stop();
        binder = null;
        ServiceRegistry.getInstance().unregister(LocalBinder.class);
        rtcSession.removeStateListener(stateListener);
        sessionController.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "onStartCommand() action = " + intent.getAction());
        if (intent.getAction() != null && intent.getAction().equals(ACTION_CONNECT)) {
            final String roomId = intent.getStringExtra(EXTRA_ROOM_ID);
            final String instanceId = intent.getStringExtra(EXTRA_INSTANCE_ID);
            startSession(roomId, instanceId);
        } else if (intent.getAction() != null && intent.getAction().equals(ACTION_DISCONNECT)) {
            stopSession();
        }
        // NOT_STICKY: if the system kills the service, it is not restarted without a new start
        // intent.
        return START_NOT_STICKY;
    }

    @Override
    public PendingIntent getDisconnectIntent() {
        // Sends ACTION_DISCONNECT back to this service, where onStartCommand turns it into
        // stopSession().
        Intent intent = new Intent(ACTION_DISCONNECT, null, this, WebRTCSessionService.class);
        return PendingIntent.getService(getApplicationContext(), 0, intent, 0);
    }

    @Override
    public Map<RtcSession.State, String> getStateLabels() {
        // An empty map is rebuilt too. States not listed here get null from the map.
        if (stateLabels == null || stateLabels.isEmpty()) {
            stateLabels = new HashMap<>();
            stateLabels.put(RtcSession.State.READY, getString(R.string.ready_to_connect));
            stateLabels.put(RtcSession.State.DISCONNECTED, getString(R.string.disconnected));
            stateLabels.put(RtcSession.State.CONNECTED, getString(R.string.connected));
            stateLabels.put(RtcSession.State.CONNECTING, getString(R.string.connecting_notification_text));
            stateLabels.put(RtcSession.State.DISCONNECTING, getString(R.string.disconnecting));
        }
        return stateLabels;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    protected void startSession(String roomId, String instanceId) {
        Logger.debug(TAG, "onStartCommand() room id = " + roomId + " instanceId=" + instanceId);
        // A null or empty room id only logs a warning; no session is started.
        if (roomId != null && !roomId.equals("")) {
            CaptureSize captureSize = new CaptureSize(0, 0);
            MediaConfig mediaConfig = MediaFactory.createConfig();
            // Each start creates a new EglBase for the session's rendering.
            rtcSession.start(roomId, instanceId, captureSize, notifier, mediaConfig,
                    (server, notificationsServer, callback) -> onSessionStarted(server, notificationsServer, callback),
                    error -> Logger.debug(TAG, "startSession callback error:" + error),
                    EglBase.create());
        } else {
            Logger.warn(TAG, "onStartCommand() invalid room id.");
        }
    }

    protected SessionController createSessionController() {
        // The controller works on the main looper, and its compatibility errors go to
        // onRpcCompatibilityError, which only logs them.
        return new SessionController(this, createPermissionsChecker(),
                getMainLooper(), (error, hostVersion, hostMinimalVersion) -> onRpcCompatibilityError(error, hostVersion, hostMinimalVersion));
    }

    protected void stopSession() {
        // This is only reached through ACTION_DISCONNECT, which comes from the notification's
        // disconnect intent, hence the fixed source value.
        AppServices.getTracker(this).trackEvent("user_disconnected", new HashMap<String, String>() {{
            put("source", "Android Notification");
        }});
        // Only asks the session to stop; the wake lock, foreground mode and controller are
        // released later, when the listener sees the state changes.
        rtcSession.stop(error -> Logger.debug(TAG, "stopSession callback error:" + error));
    }

    protected SessionController getSessionController() {
        return sessionController;
    }
}
