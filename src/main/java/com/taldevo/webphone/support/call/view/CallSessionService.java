/*
 * Runs a support call in a started (not bound) service. onCreate builds an RTC session, a call
 * controller, a notification with two action buttons and a display listener. onStartCommand turns
 * the connect, disconnect, foreground and background actions into controller calls. As the
 * controller's listener, the service receives call events and mostly posts them to a main-thread
 * Handler that updates the CallNotifier. If starting foreground fails on a session state change,
 * it opens setup or battery-optimization settings and stops itself.
 */
package com.taldevo.webphone.support.call.view;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.IBinder;
import android.view.Display;
import android.view.WindowManager;

import com.hp.quickdrop.R;
import com.taldevo.common.services.power.BatteryOptimizationUtils;
import com.taldevo.logging.Logger;
import com.taldevo.webphone.ServiceLocator;
import com.taldevo.webphone.applicationServices.ApplicationServices;
import com.taldevo.webphone.permissions.RuntimeBatteryOptimizationsActivity;
import com.taldevo.webphone.state.CallStateProvider;
import com.taldevo.webphone.support.CallControllerConfiguration;
import com.taldevo.webphone.support.ForegroundNotifier;
import com.taldevo.webphone.support.ForegroundTracker;
import com.taldevo.webphone.support.SetupActivity;
import com.taldevo.webphone.support.call.CallEnvironment;
import com.taldevo.webphone.support.call.controller.CallController;
import com.taldevo.webphone.support.call.controller.CallSessionListener;
import com.taldevo.webphone.support.call.handler.CallHandlerFactory;
import com.taldevo.webphone.support.call.impl.DefaultCallController;
import com.taldevo.webphone.support.call.state.CallStateListener;
import com.taldevo.webphone.support.data.SupportRepository;
import com.taldevo.webphone.utils.ServiceUtils;
import com.taldevo.webphone.webrtc.BaseSessionService;
import com.taldevo.webphone.webrtc.RtcSession;
import com.taldevo.webphone.webrtc.SessionConfigProvider;
import com.taldevo.webphone.webrtc.SessionInfo;
import com.taldevo.webphone.webrtc.SessionInfoFetcher;
import com.taldevo.webphone.webrtc.WebRTCSessionService;
import com.taldevo.webphone.webrtc.mode.SessionMode;
import com.taldevo.webphone.webrtc.params.SessionParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Service that runs a support call session and keeps its notification up to date.
 */
public class CallSessionService extends BaseSessionService implements CallSessionListener {
  public static final String ACTION_CONNECT = "com.taldevo.webphone.support.ACTION_CONNECT";
  public static final String ACTION_DISCONNECT = "com.taldevo.webphone.support.ACTION_DISCONNECT";
  public static final String CALL_FOREGROUND = "com.taldevo.webphone.support.CALL_FOREGROUND";
  public static final String CALL_BACKGROUND = "com.taldevo.webphone.support.CALL_BACKGROUND";
  /**
   * call room id.
   */
  public static final String EXTRA_ROOM_ID = "com.taldevo.webphone.support.EXTRA_ROOM_ID";
  /**
   * call instance id.
   */
  public static final String EXTRA_INSTANCE_ID = "com.taldevo.webphone.support.EXTRA_INSTANCE_ID";
  /**
   * session cookies passed to the call.
   */
  public static final String EXTRA_SESSION_COOKIES = "com.taldevo.webphone.support.EXTRA_SESSION_COOKIES";
  private static final String TAG = "CallService";
  /**
   * Built in onCreate and used by every start action and by both notification buttons, so
   * onStartCommand relies on onCreate having run first.
   */
  private CallController callController;
  /**
   * The no-argument Handler binds to the looper of the thread running onCreate, which for a
   * Service is the main thread.
   */
  private Handler handler;
  private WindowManager windowManager;
  private ForegroundNotifier foregroundNotifier;
  private CallNotifier callNotifier;
  private DisplayManager displayManager;
  private DisplayManager.DisplayListener displayListener;
  private CallStateListener callStateListener;
  /**
   * Filled lazily by getStateMessages.
   */
  private Map<RtcSession.State, String> stateMessages = null;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    ServiceUtils.init(this);
    Logger.debug(TAG, "onCreate");

    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

    // getDisplaySize reads windowManager, so it must run after that field is assigned above.
    Point displaySize = getDisplaySize();
    RtcSession session = new RtcSession(getApplicationContext(),
        ServiceLocator.getRtcConfiguration(getApplicationContext()),
        ServiceLocator.getRtcEnvironment(getApplicationContext()),
        getMainLooper());
    SessionParams sessionParams = new SessionParams(1, 1);
    // The fetched session info is handed to showSessionInfo, which stores its key and value
    // through ApplicationServices.
    new SessionInfoFetcher(getApplicationContext()).fetch(this::showSessionInfo);

    foregroundNotifier = new ForegroundTracker(getApplicationContext());
    CallStateProvider callStateProvider = new CallStateProvider();
    // The configuration includes the device's Bluetooth name read from secure settings, together
    // with the measured display size.
    CallControllerConfiguration callControllerConfiguration = new CallControllerConfiguration(
        callStateProvider.get(getApplicationContext()),
        SessionMode.DEFAULT,
        displaySize,
        android.provider.Settings.Secure.getString(getContentResolver(), "bluetooth_name"),
        false);
    callController = new DefaultCallController(
        session,
        new SessionConfigProvider(callControllerConfiguration),
        CallEnvironment.getInstance(),
        sessionParams,
        SupportRepository.Companion.getInstance(getApplicationContext()),
        ServiceLocator.getDeviceInfo(getApplicationContext()),
        displaySize);
    // Makes this service the receiver of the controller's call and session callbacks.
    callController.setListener(this);

    // The notification's two buttons are forwarded unchanged to the controller's primary and
    // secondary actions.
    CallNotifier.CallNotificationListener callNotificationListener = new CallNotifier.CallNotificationListener() {
      @Override
      public void onPrimaryAction() {
        callController.handlePrimaryAction();
      }

      @Override
      public void onSecondaryAction() {
        callController.handleSecondaryAction();
      }
    };

    callNotifier = new CallNotifier(getApplicationContext(), callNotificationListener);

    handler = new Handler();

    displayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);

    // Only display changes matter; they are forwarded to the controller. The listener is
    // registered on connect and removed on destroy or when foreground mode is disabled.
    displayListener = new DisplayManager.DisplayListener() {
      @Override
      public void onDisplayAdded(int displayId) {

      }

      @Override
      public void onDisplayRemoved(int displayId) {

      }

      @Override
      public void onDisplayChanged(int displayId) {
        callController.onDisplayChanged();
      }
    };
  }

  private void showSessionInfo(SessionInfo sessionInfo) {
    ApplicationServices applicationServices = new ApplicationServices();
    applicationServices.store(getApplicationContext(), sessionInfo.getKey(), sessionInfo.getValue());
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Logger.debug(TAG, "onStartCommand() action = " + intent.getAction());
    // The action strings are distinct, so each intent runs at most one of these branches.
    if (ACTION_CONNECT.equals(intent.getAction())) {
      final String roomId = intent.getStringExtra(EXTRA_ROOM_ID);

      final String instanceId = intent.getStringExtra(EXTRA_INSTANCE_ID);
      Logger.debug(TAG, "onStartCommand() room id = " + roomId + " instanceId=" + instanceId);
      // A missing or empty room id stops here, before any notification, handler or connection is
      // set up.
      if (roomId == null || roomId.equals("")) {
        Logger.warn(TAG, "onStartCommand() invalid room id.");
        return Service.START_NOT_STICKY;
      }
      String sessionCookies = intent.getStringExtra(EXTRA_SESSION_COOKIES);
      // The order matters: the notification is shown first, then the call handler is set, before
      // connect runs. After that the foreground state is refreshed and display changes start being
      // delivered.
      callNotifier.show(getApplicationContext());
      callController.setHandler(CallHandlerFactory.create(getApplicationContext(), foregroundNotifier));
      callController.connect(sessionCookies, roomId, instanceId);
      foregroundNotifier.refresh();
      displayManager.registerDisplayListener(displayListener, handler);
    }
    if (ACTION_DISCONNECT.equals(intent.getAction())) {
      // The anonymous HashMap subclass fills its one entry in an instance initializer, tagging the
      // disconnect as coming from the notification.
      ServiceLocator.getAnalytics(this).logEvent("user_disconnected", new HashMap<String, String>() {{
        put("source", "Android Notification");
      }});
      callController.disconnect();
    }
    if (CALL_FOREGROUND.equals(intent.getAction())) {
      callController.moveToForeground();
    }
    if (CALL_BACKGROUND.equals(intent.getAction())) {
      callController.moveToBackground();
    }
    return Service.START_NOT_STICKY;
  }

  private void openSetupScreen() {
    // If battery optimizations are already ignored, the setup screen opens; otherwise the
    // battery-optimization screen opens. NEW_TASK is required to start an activity from a service
    // context.
    if (BatteryOptimizationUtils.isIgnoringBatteryOptimizations(this)) {
      Intent intent = new Intent(this, SetupActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    } else {
      final Intent openOptimizeBatteryActivityIntent = new Intent(this,
          RuntimeBatteryOptimizationsActivity.class);
      openOptimizeBatteryActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(openOptimizeBatteryActivityIntent);
    }
  }

  @Override
  public void onDestroy() {
    displayManager.unregisterDisplayListener(displayListener);
    super.onDestroy();
  }

  private void disableForegroundMode() {
    displayManager.unregisterDisplayListener(displayListener);
    Logger.debug(TAG, "disableForeground");
    stopForegroundMode();
  }

  @Override
  public void onRtcSessionStateChanged(RtcSession.State state) {
    // Failing to enter foreground is treated as fatal: the user is sent to a recovery screen and
    // the service stops itself.
    if (!tryStartForeground(this, state)) {
      Logger.error(TAG, "handleRtcSessionStateChange: critical error, failed to start the "
          + "service foreground, starting setup activity.");
      openSetupScreen();
      stopSelf();
    }
  }

  @Override
  public void onCallEstablished() {
    // Controller callbacks may arrive off the main thread, so notifier updates are posted to the
    // main handler.
    handler.post(this::stopOutgoingTone);
  }

  private void stopOutgoingTone() {
    callNotifier.onCallEstablished();
  }

  @Override
  public void onCallStarted() {
    handler.post(callNotifier::onCallStarted);
  }

  @Override
  public void onCallEnded() {
    // Unlike the other callbacks, this one runs on the caller's thread without posting.
    callNotifier.onCallEnded();
  }

  @Override
  public Point getDisplaySize() {
    Display display = windowManager.getDefaultDisplay();
    Point displaySize = new Point();
    display.getRealSize(displaySize);
    return displaySize;
  }

  private void showStatus(String status) {
    callNotifier.setStatus(status);
  }

  @Override
  public void onStatusChanged(final String status) {
    handler.post(() -> showStatus(status));
  }

  private void showWarning(String message) {
    callNotifier.setWarning(message);
  }

  @Override
  public void onErrorReported(final String error) {
    handler.post(() -> showWarning(error));
    // Each error schedules its own clear and none are cancelled, so every clear fires 3000 ms
    // after the error that posted it.
    handler.postDelayed(this::clearMessage, 3000);
  }

  private void clearMessage() {
    callNotifier.setWarning("");
  }

  private void showMessage(String message) {
    callNotifier.setMessage(message);
  }

  @Override
  public void onMessageReceived(String message) {
    handler.post(() -> showMessage(message));
  }

  @Override
  public void onSessionAborted() {
    handler.post(this::updateCallState);
  }

  private void updateCallState() {
    callNotifier.onSessionAborted();
    // After the notifier records the abort, its resulting state is fed back to the controller.
    callController.updateState(callNotifier.getState());
  }

  @Override
  public void onRemoteHangup() {
    handler.post(callNotifier::onRemoteHangup);
  }

  @Override
  public void onForegroundDisabled() {
    disableForegroundMode();
  }

  @Override
  public void onSessionStarted() {
    foregroundNotifier.refresh();
  }

  @Override
  public PendingIntent createContentIntent() {
    Intent intent = new Intent(this, CallActivity.class);
    // REORDER_TO_FRONT brings an existing CallActivity forward instead of stacking a new one, and
    // FLAG_UPDATE_CURRENT refreshes any matching pending intent.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    return PendingIntent.getActivity(
        getApplicationContext(),
        0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT
    );
  }

  @Override
  public PendingIntent createDisconnectIntent() {
    // Tapping disconnect sends ACTION_DISCONNECT back to this service, which is handled in
    // onStartCommand.
    Intent intent = new Intent(ACTION_DISCONNECT, null, this, CallSessionService.class);
    return PendingIntent.getService(getApplicationContext(), 0, intent, 0);
  }

  @Override
  public String getLogTag() {
    return TAG;
  }

  @Override
  public Map<RtcSession.State, String> getStateMessages() {
    // The map is built once and rebuilt only if it is null or empty. Each state's text is wrapped
    // in the support notification format.
    if (stateMessages == null || stateMessages.isEmpty()) {
      stateMessages = new HashMap<>();
      stateMessages.put(RtcSession.State.READY, getFormattedString(R.string.ready_to_connect));
      stateMessages.put(RtcSession.State.DISCONNECTED, getFormattedString(R.string.disconnected));
      stateMessages.put(RtcSession.State.CONNECTED, getFormattedString(R.string.connected));
      stateMessages.put(RtcSession.State.CONNECTING, getFormattedString(R.string.connecting_notification_text));
      stateMessages.put(RtcSession.State.DISCONNECTING, getFormattedString(R.string.disconnecting));
    }

    return stateMessages;
  }

  private String getFormattedString(int resourceId) {
    // The state's string is passed as the format argument of support_notification_text.
    return getString(R.string.support_notification_text, getString(resourceId));
  }
}
