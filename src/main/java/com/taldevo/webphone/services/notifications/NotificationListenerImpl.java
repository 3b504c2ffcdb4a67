/*
 * Runs as the platform notification listener and feeds phone notifications through a filtering
 * pipeline to a sync manager that queues publish and remove work. onCreate wires the pipeline: OS
 * notifications pass through the package mapper and are merged with missed-call notifications. The
 * combined stream is filtered by the app filter repository and delivered to
 * NotificationSyncManager. A permission-protected broadcast receiver handles init, status, cache,
 * reply, mute and dismiss requests using the controller built in onCreate. The running flag,
 * shared between the lifecycle methods and the receiver, makes it drop intents after destruction.
 * Up and down broadcasts announce the service's lifetime to the rest of the app.
 */
package com.taldevo.webphone.services.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.hp.quickdrop.R;
import com.taldevo.common.services.cache.CacheInitializer;
import com.taldevo.common.services.appfilter.AppFilterFactory;
import com.taldevo.common.services.appfilter.AppFilterRepository;
import com.taldevo.common.services.cache.NotificationCache;
import com.taldevo.common.services.calls.CallLogProvider;
import com.taldevo.common.services.notifications.Notification2;
import com.taldevo.common.services.notifications.NotificationActionCallback;
import com.taldevo.common.services.notifications.NotificationController;
import com.taldevo.common.services.notifications.NotificationExecutorProvider;
import com.taldevo.common.services.notifications.NotificationState;
import com.taldevo.common.services.notifications.NotificationStateRepository;
import com.taldevo.common.services.notifications.NotificationTransformer;
import com.taldevo.common.services.notifications.StatusBarNotification2;
import com.taldevo.common.services.notifications.sources.CallLogUtils;
import com.taldevo.common.services.notifications.sources.CompositeNotificationSource;
import com.taldevo.common.services.notifications.sources.DismissedCallsStore;
import com.taldevo.common.services.notifications.sources.FilteredNotificationSource;
import com.taldevo.common.services.notifications.sources.MissedCallsNotificationSource;
import com.taldevo.common.services.notifications.sources.NotificationCreator;
import com.taldevo.common.services.notifications.sources.NotificationListener;
import com.taldevo.common.services.notifications.sources.NotificationSource;
import com.taldevo.common.services.notifications.sources.OsNotificationSource;
import com.taldevo.common.services.notifications.sources.TransformedNotificationSource;
import com.taldevo.common.services.notifications.utils.NotificationIconHelper;
import com.taldevo.companion.CompanionDeviceProvider;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.permissions.Feature;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.AcknowledgePushRequest;
import com.taldevo.signal.model.AcknowledgePushResponse;
import com.taldevo.utils.ReceiverPermissions;
import com.taldevo.webphone.backend.SignalApi;
import com.taldevo.webphone.permissions.PermissionManagerGlue;
import com.taldevo.webphone.services.notifications.logic.NotificationQueueFactory;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;
import com.taldevo.webphone.setup.SetupCallback;

import app.prefs.DrawableCache;

import java.util.List;
import java.util.Map;

public class NotificationListenerImpl extends NotificationListenerService {

    private static final String TAG = "NotificationListenerService";

    /**
     * Each action is prefixed with this class's canonical name, so the strings cannot clash with
     * other components' actions.
     */
    public static final String ACTION_INIT = NotificationListenerImpl.class.getCanonicalName() + ".INIT";
    public static final String ACTION_STATUS = NotificationListenerImpl.class.getCanonicalName() + ".STATUS";
    public static final String ACTION_NOTIFICATION_LISTENER_SERVICE_UP =
            NotificationListenerImpl.class.getCanonicalName() + ".ACTION_NOTIFICATION_LISTENER_SERVICE_UP";
    public static final String ACTION_NOTIFICATION_LISTENER_SERVICE_DOWN =
            NotificationListenerImpl.class.getCanonicalName() + ".ACTION_NOTIFICATION_LISTENER_SERVICE_DOWN";
    public static final String ACTION_CACHE_INIT =
            NotificationListenerImpl.class.getCanonicalName() + ".ACTION_CACHE_INIT";
    public static final String ACTION_INVOKE_MUTE =
            NotificationListenerImpl.class.getCanonicalName() + ".ACTION_INVOKE_MUTE";
    public static final String ACTION_INVOKE_DISMISS =
            NotificationListenerImpl.class.getCanonicalName() + ".ACTION_INVOKE_DISMISS";
    public static final String ACTION_INVOKE_REPLY =
            NotificationListenerImpl.class.getCanonicalName() + ".ACTION_INVOKE_REPLY";

    public static final String EXTRA_PACKAGE_NAME = "EXTRA_PACKAGE_NAME";
    public static final String EXTRA_NOTIFICATION_KEY = "EXTRA_NOTIFICATION_KEY";
    public static final String EXTRA_REPLY_TEXT = "EXTRA_REPLY_TEXT";
    public static final String EXTRA_ACTION_ID = "EXTRA_ACTION_ID";
    public static final String EXTRA_IS_WEARABLE = "EXTRA_IS_WEARABLE";
    /**
     * Optional on every action; when present, handlePushAck acknowledges it to the backend.
     */
    public static final String EXTRA_PUSH_ACK_ID = "EXTRA_PUSH_ACK_ID";

    /**
     * All four must be present before a reply is attempted; hasMandatoryExtras rejects the intent
     * at the first missing one.
     */
    private static final String[] REPLY_EXTRAS = {EXTRA_NOTIFICATION_KEY,
            EXTRA_REPLY_TEXT, EXTRA_ACTION_ID, EXTRA_IS_WEARABLE
    };

    private static final String[] MUTE_EXTRAS = {EXTRA_PACKAGE_NAME};

    private static final String[] DISMISS_EXTRAS = {EXTRA_NOTIFICATION_KEY};

    private AppFilterRepository appFilter;
    private NotificationCache notificationCache;
    private NotificationController notificationController;
    private NotificationStateRepository stateTracker;
    /**
     * Set true in onCreate and false at the start of onDestroy; initReceiver ignores intents while
     * it is false.
     */
    private boolean running = false;
    private OsNotificationSource eventHandler;
    private CallLogProvider callsManager;
    private BroadcastReceiver permissionReceiver;

    /**
     * Handles the requests registered in onCreate. It relies on notificationController,
     * notificationCache and appFilter, which onCreate assigns before registering this receiver.
     */
    private BroadcastReceiver initReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                Logger.warn(TAG, "intent has no action : " + intent);
                return;
            }

            // A broadcast can still be delivered after onDestroy has begun, so this guard stops
            // work against a torn-down service.
            if (!running) {
                Logger.warn(TAG, "got an intent action post destruction.");
                return;
            }

            if (intent.getAction().equals(ACTION_INIT)) {
                Logger.info(TAG, "ACTION_INIT Initializing and replying");
                sendInitBinder(intent);
            } else if (intent.getAction().equals(ACTION_STATUS)) {
                Logger.info(TAG, "ACTION_STATUS responding.");
                sendAckMessage(intent);
            } else if (intent.getAction().equals(ACTION_CACHE_INIT)) {
                Logger.info(TAG, ACTION_CACHE_INIT);
                CacheInitializer.receive(intent, notificationCache);
            } else if (intent.getAction().equals(ACTION_INVOKE_REPLY)) {
                Logger.info(TAG, ACTION_INVOKE_REPLY);

                // Missing extras end handling before the push is acknowledged, so an incomplete
                // request is never acked.
                if (!hasMandatoryExtras(intent, REPLY_EXTRAS)) {
                    return;
                }

                String notificationKey = intent.getStringExtra(EXTRA_NOTIFICATION_KEY);
                String replyText = intent.getStringExtra(EXTRA_REPLY_TEXT);
                int actionId = intent.getIntExtra(EXTRA_ACTION_ID, -1);
                boolean isWearable = intent.getBooleanExtra(EXTRA_IS_WEARABLE, false);

                // The ack is sent before the reply call, so it goes out even if the reply later
                // throws or reports failure.
                handlePushAck(context, intent);

                // Any exception from the binder is caught and logged, so a failed reply never
                // escapes onReceive. The result callback only logs success.
                try {
                    notificationController.getBinder()
                            .replyToNotification(notificationKey, actionId, isWearable, replyText,
                                    new NotificationActionCallback.ResultCallback() {
                                        @Override
                                        public void onResult(boolean success) {
                                            Logger.debug(TAG, "notification execute success: " + success);
                                        }
                                    });
                } catch (Exception e) {
                    Logger.d(TAG, "failed to activate notification execute", e);
                }
            } else if (intent.getAction().equals(ACTION_INVOKE_MUTE)) {
                Logger.info(TAG, ACTION_INVOKE_MUTE);

                if (!hasMandatoryExtras(intent, MUTE_EXTRAS)) {
                    return;
                }

                handlePushAck(context, intent);

                String packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);

                // Passes false for the package, the value the mute action uses. Package validity
                // is not checked here.
                appFilter.updateFilter(packageName, false);
            } else if (intent.getAction().equals(ACTION_INVOKE_DISMISS)) {
                Logger.info(TAG, ACTION_INVOKE_DISMISS);

                if (!hasMandatoryExtras(intent, DISMISS_EXTRAS)) {
                    return;
                }

                handlePushAck(context, intent);

                String key = intent.getStringExtra(EXTRA_NOTIFICATION_KEY);

                try {
                    // Cancels by the key taken from the intent; failures are logged and not
                    // retried.
                    notificationController.getBinder().cancelNotification(key);
                } catch (Exception e) {
                    Logger.d(TAG, "failed to cancel notification", e);
                }
            }
        }
    };

    /**
     * Does nothing when EXTRA_PUSH_ACK_ID is absent. Otherwise it sends the acknowledgement
     * asynchronously through SignalApi, and both outcomes are only logged. pushAckId is final so
     * the anonymous callbacks can capture it.
     */
    private void handlePushAck(Context context, Intent intent) {
        final String pushAckId = intent.getStringExtra(EXTRA_PUSH_ACK_ID);

        if (pushAckId != null) {
            Logger.debug(TAG, String.format("received push with pushAckId=%s action=%s", pushAckId,
                    intent.getAction()));
            SignalApi.acknowledgePush(context,
                    new AcknowledgePushRequest().withPushAckId(pushAckId).withAck(true),
                    new SetupCallback<AcknowledgePushResponse>() {
                        @Override
                        public void onFailure(SignalException error, int statusCode,
                                      Map<String, List<String>> headers) {
                            Logger.d(TAG, String.format("failed to ack pushAckId=%s", pushAckId), error);
                        }

                        @Override
                        public void onSuccess(AcknowledgePushResponse result, int statusCode,
                                      Map<String, List<String>> headers) {
                            Logger.debug(TAG, String.format("successfully ack pushAckId=%s", pushAckId));
                        }
                    }
            );
        }
    }

    /**
     * Fills the shared DrawableCache singleton with localized strings and one drawable under fixed
     * integer keys. It runs in onCreate before the notification sources are built.
     */
    private void initNotificationStrings() {
        DrawableCache animationCache = DrawableCache.getInstance();

        animationCache.putString(5, getString(R.string.calls_app_name));
        animationCache.putString(6, getString(R.string.private_number));
        animationCache.putString(9, getString(R.string.message_back));
        animationCache.putString(10, getString(R.string.call_back));
        animationCache.putString(7, getString(R.string.missed_call));
        animationCache.putString(8, getString(R.string.missed_calls));
        animationCache.putDrawable(1, getDrawable(R.drawable.missed_call));
        animationCache.putString(11,
                getString(R.string.call_description));
    }

    /**
     * Watches permission-change broadcasts and calls callsManager.onPermissionChanged only when
     * the changed feature is MissedCalls. Like initReceiver, it is registered with the app's
     * receiver permission, so only senders holding it are delivered.
     */
    private void registerPermissionReceiver() {
        permissionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.debug(TAG, "PermissionReceiver: Broadcast received for feature " + intent.getStringExtra(PermissionManagerGlue.extraFeature));
                if (intent.getAction().equals(PermissionManagerGlue.permissionsChangedAction)) {
                    if (Feature.MissedCalls.name().equals(intent.getStringExtra(PermissionManagerGlue.extraFeature))) {
                        callsManager.onPermissionChanged();
                    }
                }
            }
        };
        IntentFilter permissionFilter = new IntentFilter(PermissionManagerGlue.permissionsChangedAction);
        registerReceiver(permissionReceiver, permissionFilter, ReceiverPermissions.getPermission(this), null);
    }

    /**
     * Answers a status probe by sending MSG_STATUS to the Messenger found in the intent's
     * "messenger_bundle" extra. A missing bundle or binder makes it return silently.
     */
    private void sendAckMessage(Intent intent) {
        Bundle messengerBundle = intent.getBundleExtra("messenger_bundle");
        if (messengerBundle == null) {
            return;
        }
        IBinder messengerBinder = messengerBundle.getBinder("messenger");

        if (messengerBinder == null) {
            return;
        }
        Messenger messenger = new Messenger(messengerBinder);

        Message status = new Message();
        status.what = MessageCodes.MSG_STATUS;

        try {
            messenger.send(status);
        } catch (RemoteException e) {
            Logger.d(TAG, "failed sending messenger message", e);
        }
    }

    /**
     * Replies to ACTION_INIT with message code 1, whose obj is a Bundle holding the controller's
     * binder under "binder". This gives the caller direct access to reply and cancel calls.
     */
    private void sendInitBinder(Intent intent) {
        Bundle messengerBundle = intent.getBundleExtra("messenger_bundle");

        IBinder messengerBinder = messengerBundle.getBinder("messenger");

        Messenger messenger = new Messenger(messengerBinder);

        Message status = new Message();

        status.what = 1;

        Bundle data = new Bundle();

        data.putBinder("binder", notificationController.getBinder().asBinder());

        status.obj = data;

        try {
            messenger.send(status);
        } catch (RemoteException e) {
            Logger.d(TAG, "failed sending messenger message", e);
        }
    }

    /**
     * Checks presence only, not value type. An empty list returns true.
     */
    private static boolean hasMandatoryExtras(Intent intent, String[] requiredExtras) {
        for (String extra : requiredExtras) {
            if (!intent.hasExtra(extra)) {
                Logger.debug(TAG, "intent is missing mandatory extra " + extra);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.debug(TAG, "onCreate: created, listening for init broadcasts");

        // Set first so the receivers, registered later in this method, accept intents as soon as
        // they are live.
        running = true;

        appFilter = AppFilterFactory.getAppFilterRepository(getApplicationContext());

        stateTracker = NotificationStateRepository.getInstance();

        initNotificationStrings();

        callsManager = new CallLogProvider(getApplicationContext());
        // The Handler is created on the thread running onCreate, so call-log callbacks are
        // delivered on that thread's looper.
        callsManager.register(new Handler());

        // Keyed by the app's own package name, so that package is rejected by both filter maps.
        NotificationFilterRules filterRules = NotificationFilterRules.getInstance(getApplicationContext().getPackageName());

        NotificationTransformer mapper = filterRules.getPackageFilter();

        eventHandler = new OsNotificationSource(
                getApplicationContext(), this,
                new NotificationExecutorProvider(getApplicationContext(),
                        CompanionDeviceProvider.getInstance(getApplicationContext())), stateTracker);

        // OS notifications are rewritten by the per-package mapper before anything else sees them.
        final NotificationSource source = new TransformedNotificationSource(mapper, eventHandler);

        MissedCallsNotificationSource calls = new MissedCallsNotificationSource(
                new CallLogUtils(), callsManager,
                new NotificationCreator(getApplicationContext()),
                new DismissedCallsStore(getApplicationContext())
        );
        // Merges the mapped OS stream with missed-call notifications built from the call log.
        CompositeNotificationSource compositeNotificationSource = new CompositeNotificationSource(new NotificationSource[]{source, calls});

        // The app filter repository is applied after merging, so it covers both OS and missed-call
        // notifications.
        FilteredNotificationSource source2 = new FilteredNotificationSource(compositeNotificationSource, appFilter);

        // Built before the receivers are registered, because initReceiver and onNotificationPosted
        // both call into it.
        notificationController = new NotificationController(this, source2, false);
        notificationCache = new NotificationCache();

        final NotificationSyncManager syncManager = new NotificationSyncManager(getApplicationContext(),
                notificationController,
                NotificationQueueFactory.createPublishQueue(getApplicationContext()),
                NotificationQueueFactory.createRemoveQueue(getApplicationContext()),
                new DefaultPairingStore()
        );

        // Posted and removed notifications that survive filtering are handed to the sync manager's
        // publish and remove queues.
        source2.setCallback(new NotificationListener() {
            @Override
            public void onNotificationRemoved(Notification2 notif) {
                syncManager.removeNotification(notif);
            }

            @Override
            public void onNotificationPosted(Notification2 notif) {
                syncManager.addNotification(notif);
            }
        });

        IntentFilter actions = new IntentFilter();
        actions.addAction(ACTION_INIT);
        actions.addAction(ACTION_STATUS);
        actions.addAction(ACTION_CACHE_INIT);
        actions.addAction(ACTION_INVOKE_REPLY);
        actions.addAction(ACTION_INVOKE_MUTE);
        actions.addAction(ACTION_INVOKE_DISMISS);

        // Registered only after every field the receiver uses has been set.
        registerReceiver(initReceiver, actions, ReceiverPermissions.getPermission(this), null);

        registerPermissionReceiver();

        Logger.debug(TAG, "onCreate() sending ACTION_NOTIFICATION_LISTENER_SERVICE_UP broadcast");
        Intent up = new Intent(ACTION_NOTIFICATION_LISTENER_SERVICE_UP);
        // setPackage limits delivery to this app, and the permission limits it further to holders.
        up.setPackage(getPackageName());
        sendBroadcast(up, ReceiverPermissions.getPermission(this));
    }

    /**
     * Clears running before unregistering, so a broadcast already in flight is ignored. It
     * announces shutdown, then calls super last.
     */
    @Override
    public void onDestroy() {
        running = false;

        Logger.debug(TAG, "onDestroy()");
        unregisterReceiver(initReceiver);
        unregisterReceiver(permissionReceiver);
        callsManager.unregister();

        final Intent down = new Intent(ACTION_NOTIFICATION_LISTENER_SERVICE_DOWN);
        down.setPackage(getPackageName());
        sendBroadcast(down, ReceiverPermissions.getPermission(this));

        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        // Notifications without a Notification object are skipped entirely, before any state
        // lookup.
        if (statusBarNotification.getNotification() == null) {
            return;
        }

        // Wraps the raw notification with the state the controller already holds for its key, so
        // the change check can compare against it.
        NotificationState state = notificationController.getState(statusBarNotification.getKey());
        StatusBarNotification2 statusBarNotification2 = new StatusBarNotification2(new NotificationIconHelper(getApplicationContext()), statusBarNotification, state);

        Logger.debug(TAG, "onNotificationPosted: " + statusBarNotification2);

        // Re-posts whose tracked state has not changed are dropped, which stops duplicate updates
        // from reaching the pipeline.
        if (!stateTracker.hasChanged(statusBarNotification2)) {
            Logger.debug(TAG, "notification state is the same: " + statusBarNotification2.getKey());
            return;
        }

        // Recorded before forwarding, so a repeat of this same post is treated as unchanged.
        stateTracker.add(statusBarNotification2);

        eventHandler.onNotificationPosted(statusBarNotification2);
    }

    @Override
    public void onNotificationRemoved(android.service.notification.StatusBarNotification statusBarNotification) {
        NotificationState state = notificationController.getState(statusBarNotification.getKey());
        StatusBarNotification2 statusBarNotification2 = new StatusBarNotification2(new NotificationIconHelper(getApplicationContext()), statusBarNotification, state);
        Logger.debug(TAG, "onNotificationRemoved: " + statusBarNotification2);
        // Removals are forwarded without the change check used for posts.
        eventHandler.onNotificationRemoved(statusBarNotification2);
    }

    /**
     * Message codes shared with clients that talk to this service over a Messenger.
     */
    public static class MessageCodes {
        /**
         * ack message code
         */
        public static final int MSG_STATUS = 100;
    }
}
