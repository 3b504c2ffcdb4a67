/*
 * Serves the notifications RPC service by relaying to a notification listener service in the same
 * package, which is reached over a binder. addSessionListener starts a handshake: it listens for
 * the listener's up and down broadcasts and sends an init broadcast that carries a Messenger, and
 * the binder sent back becomes service. RPC requests that arrive before service is set are queued
 * and run once the binder arrives, or are marked failed on stop. Status bar posts and removals
 * pass through NotificationController, and each resulting onNotificationChanged goes to the
 * registered event callback with an id; if the client does not ack that id in time, the record
 * goes to a push queue instead. Most state changes are posted to handler, so they run in order on
 * its thread.
 */
package com.taldevo.webphone.services;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.protobuf.ByteString;
import com.google.protobuf.Message;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.google.protobuf.RpcUtil;
import com.taldevo.common.services.cache.CacheInitializer;
import com.taldevo.common.services.cache.ServiceCache;
import com.taldevo.common.services.notifications.NotificationAction2;
import com.taldevo.common.services.notifications.NotificationActionCallback;
import com.taldevo.common.services.notifications.NotificationContentFactory;
import com.taldevo.common.services.notifications.NotificationFilterProvider;
import com.taldevo.common.services.notifications.NotificationInfo;
import com.taldevo.common.services.notifications.NotificationController;
import com.taldevo.common.services.notifications.NotificationRank;
import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.notifications.NotificationServiceBinder;
import com.taldevo.common.services.notifications.StatusBarListener;
import com.taldevo.common.services.notifications.StatusBarNotification2;
import com.taldevo.common.services.notifications.utils.NotificationUtils;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Ack;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.common.Image;
import com.taldevo.proto.rpc.services.common.NoResponse;
import com.taldevo.proto.rpc.services.notifications.ActivateNotificationRequest;
import com.taldevo.proto.rpc.services.notifications.DismissNotificationRequest;
import com.taldevo.proto.rpc.services.notifications.GetNotificationListRequest;
import com.taldevo.proto.rpc.services.notifications.GetNotificationListResponse;
import com.taldevo.proto.rpc.services.notifications.InvokeNotificationAdditionalActionRequest;
import com.taldevo.proto.rpc.services.notifications.InvokeNotificationAdditionalActionResponse;
import com.taldevo.proto.rpc.services.notifications.Notification;
import com.taldevo.proto.rpc.services.notifications.NotificationAction;
import com.taldevo.proto.rpc.services.notifications.NotificationAddedEvent;
import com.taldevo.proto.rpc.services.notifications.NotificationRemovedEvent;
import com.taldevo.proto.rpc.services.notifications.Notifications;
import com.taldevo.utils.ReceiverPermissions;
import com.taldevo.utils.ServiceRestrictionUtils;
import com.taldevo.webphone.applicationServices.ResultCallback;
import com.taldevo.webphone.services.notifications.NotificationFilterRules;
import com.taldevo.webphone.services.notifications.NotificationListenerImpl;
import com.taldevo.webphone.services.session.SessionService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timeouts.TimeoutTracker;

/**
 * Implements the generated Notifications service for clients, NotificationController.Listener for
 * the controller it builds around itself, and SessionService for start and stop; the listener
 * overrides call the remote service directly and return empty or false results while it is not
 * bound.
 */
public class NotificationsImpl extends Notifications
        implements
        NotificationController.Listener,
        SessionService {
    private static final String LOG_TAG = "NotificationsImpl";
    /**
     * Timeout for both trackers, 15 * 1000 = 15000 ms: a reply to an action invocation and an ack
     * for a sent event must arrive within this window.
     */
    private static final int STATUS_TIMEOUT_MS = 15 * 1000;
    private static final int PENDING_TIMEOUT_MS = 15 * 1000;
    /**
     * Passed to NotificationUtils.buildDetails as the icon size, both for list replies and for
     * pushed events.
     */
    public static final int DEFAULT_ICON_SIZE = 112;

    /**
     * Static, so the inter-process cache is set up at most once per loaded class, across instances
     * and across stop and restart; stopService does not reset it.
     */
    private static boolean cacheInitialized = false;

    /**
     * A request deferred until the service binder arrives; the runnable already holds its typed
     * callback, and controller is what failPendingTasks marks failed.
     */
    class PendingTask {
        Runnable task;
        RpcController controller;
        RpcCallback<Message> callback;

        PendingTask(Runnable task, RpcController controller, RpcCallback<Message> callback) {
            this.task = task;
            this.controller = controller;
            this.callback = callback;
        }
    }

    private final Context context;
    private final Handler handler;
    private final NotificationController controller;
    /**
     * Touched from work posted to handler: runOrQueue appends to it, and the messenger handler or
     * failPendingTasks drains it.
     */
    private List<PendingTask> pendingTasks = new ArrayList<>();
    /**
     * Schedules a failure reply for each action invocation; its timers run on handler.
     */
    private TimeoutTracker replyTracker;
    /**
     * Schedules the push fallback for each sent event; its timers run on the main looper, not on
     * handler, and eventAck cancels them.
     */
    private TimeoutTracker eventTracker;
    private ResultCallback<NotificationRecord> pushQueue;
    private ResultCallback<NotificationRecord[]> removeQueue;
    /**
     * Remote listener binder. It is null before the handshake completes and after a down broadcast
     * or stop, which makes new RPCs queue and the listener overrides return empty results.
     */
    private NotificationServiceBinder service = null;
    /**
     * One client per event type: registering again replaces the previous callback.
     */
    private RpcCallback<NotificationAddedEvent> notificationAddedCallback;
    private RpcCallback<NotificationRemovedEvent> notificationRemovedCallback;

    /**
     * Receives posts and removals from the remote service once it is attached through setCallback,
     * and reposts them to handler, so the controller is updated on that thread.
     */
    private StatusBarListener statusBarListener = new StatusBarListener.Impl() {
        private void postAdded(StatusBarNotification2 sbn) {
            controller.addNotification(sbn, filterProvider, contentFactory, context);
        }

        private void postRemoved(StatusBarNotification2 sbn) {
            controller.removeNotification(sbn);
        }

        @Override
        public void onNotificationPosted(final StatusBarNotification2 sbn) {
            handler.post(() -> postAdded(sbn));
        }

        @Override
        public void onNotificationRemoved(final StatusBarNotification2 sbn) {
            handler.post(() -> postRemoved(sbn));
        }
    };

    /**
     * Set at the end of startService and cleared by stopService; broadcasts and late action
     * results are ignored while it is false.
     */
    private boolean started;

    /**
     * Identity token for the current handshake; a new Object is made on each start and each up
     * broadcast, and a messenger reply is accepted only if its token is still this one.
     */
    private Object startContext;

    private NotificationFilterProvider filterProvider;
    private NotificationContentFactory contentFactory;

    /**
     * Drops all pending action-reply timers, so no failure replies fire after stop.
     */
    private void cancelReplyTimeout() {
        Logger.debug(LOG_TAG, "getNotificationService removing notification timeout");
        replyTracker.cancelAll();
    }

    /**
     * Registered with handler as scheduler, so onReceive runs on the same thread as the other code
     * that reads service and startContext.
     */
    private BroadcastReceiver statusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (!started) {
                return;
            }
            Logger.debug(LOG_TAG, "mStatusBroadcastReceiver : action=" + intent.getAction()
                    + " startContext=" + startContext
            );
            // A down broadcast clears the token, so a messenger reply still in flight is ignored,
            // and clears service, so later requests queue until a new handshake completes.
            if (intent.getAction().equals(NotificationListenerImpl.ACTION_NOTIFICATION_LISTENER_SERVICE_DOWN)) {
                startContext = null;
                service = null;
            } else if (intent.getAction().equals(NotificationListenerImpl.ACTION_NOTIFICATION_LISTENER_SERVICE_UP)) {
                startContext = new Object();
                sendMessengerBroadcast(startContext);
            }
        }
    };

    /**
     * Marks each queued request failed on its RpcController and drops it; the typed callbacks are
     * not run.
     */
    private void failPendingTasks() {
        // pending tasks fail
        for (PendingTask task : pendingTasks) {
            Logger.debug(LOG_TAG, "getNotificationService running pending task: " + task.task);
            task.controller.setFailed("the task has been aborted, notification service wasn't up.");
        }
        pendingTasks.clear();
    }

    /**
     * Builds the handler on the given looper; reply timers, status bar events and posted RPC work
     * all run there, while the event tracker gets its own handler on the app's main looper.
     */
    public NotificationsImpl(
            final Context context,
            final NotificationFilterProvider filterProvider,
            final NotificationContentFactory contentFactory,
            ResultCallback<NotificationRecord> sendPushQueue,
            ResultCallback<NotificationRecord[]> removePushQueue,
            final Looper looper)
                {
        this.context = context;
        this.filterProvider = filterProvider;
        this.contentFactory = contentFactory;
        this.handler = new Handler(looper);
        this.controller = new NotificationController(this,
                NotificationFilterRules.getInstance(context.getPackageName()),
                false);
        this.replyTracker = new TimeoutTracker(handler, STATUS_TIMEOUT_MS);
        this.eventTracker = new TimeoutTracker(new Handler(context.getMainLooper()), STATUS_TIMEOUT_MS);
        this.pushQueue = sendPushQueue;
        this.removeQueue = removePushQueue;
    }

    /**
     * Hops to handler first, so the service check in runOrQueue and the pendingTasks list are read
     * on one thread whatever thread delivered the RPC.
     */
    private void runWhenServiceReady(final Runnable task, final RpcController controller, final RpcCallback<com.google.protobuf.Message> callback) {
        handler.post(() -> runOrQueue(task, controller, callback));
    }

    /**
     * Copies each Details field into a proto Notification; isPinned is the inverse of notPinned,
     * so notPinned false gives isPinned true.
     */
    private Notification toProtoNotification(NotificationInfo.Details notification) {
        List<NotificationInfo.Action> actions = notification.actions;

        Notification.Builder protoNotificationBuilder = Notification.newBuilder();
        protoNotificationBuilder.setTime(notification.time);
        protoNotificationBuilder.setAppName(notification.appName);
        protoNotificationBuilder.setKey(notification.key);
        protoNotificationBuilder.setGroupId(notification.groupId);
        protoNotificationBuilder.setGroupKey(notification.groupKey);
        protoNotificationBuilder.setCategory(notification.category);
        protoNotificationBuilder.setExtraText(notification.extraText);
        protoNotificationBuilder.setExtraSubText(notification.extraSubText);
        protoNotificationBuilder.setExtraTitle(notification.extraTitle);
        protoNotificationBuilder.setLines(notification.lines);
        protoNotificationBuilder.setPackageName(notification.packageName);
        protoNotificationBuilder.setIsGroupSummary(notification.isGroupSummary);
        protoNotificationBuilder.setOriginalKey(notification.originalKey);
        protoNotificationBuilder.setId(notification.id);
        protoNotificationBuilder.setSummary(notification.summary);
        protoNotificationBuilder.setTag(notification.tag);
        protoNotificationBuilder.setBigText(notification.bigText);
        protoNotificationBuilder.setFullScreen(notification.fullScreen);
        protoNotificationBuilder.setAlertOnce(notification.alertOnce);
        protoNotificationBuilder.setGroupAlertBehavior(notification.groupAlertBehavior);
        protoNotificationBuilder.setImportance(notification.importance);
        protoNotificationBuilder.setHasSound(notification.hasSound);
        protoNotificationBuilder.setStyle(notification.style);
        protoNotificationBuilder.setIsPinned(!notification.notPinned);
        protoNotificationBuilder.setShowToast(notification.showToast);
        protoNotificationBuilder.setPhoneNumber(notification.phoneNumber);
        protoNotificationBuilder.setPhoneNumberType(notification.phoneNumberType);
        protoNotificationBuilder.setContactName(notification.contactName);

        // Each action becomes a NotificationAction message, added in the same order as in details.
        for (NotificationInfo.Action action : actions) {
            com.taldevo.proto.rpc.services.notifications.NotificationAction protoAction = NotificationAction.newBuilder()
                    .addAllChoices(action.choices)
                    .setFreeform(action.freeform)
                    .setName(action.name)
                    .setId(action.id)
                    .setWearable(action.wearable)
                    .setActivity(action.activity)
                    .build();
            protoNotificationBuilder.addActions(protoAction);
        }

        // Icons are optional and only set when bytes exist, since ByteString.copyFrom on a null
        // array would throw; the bytes are labelled PNG without any check here.
        if (notification.icon != null) {
            protoNotificationBuilder
                    .setIcon(Image.newBuilder()
                            .setType(Image.MimeType.PNG)
                            .setData(ByteString.copyFrom(notification.icon)));
        }

        if (notification.appIcon != null) {
            protoNotificationBuilder
                    .setAppIcon(Image.newBuilder()
                            .setType(Image.MimeType.PNG)
                            .setData(ByteString.copyFrom(notification.appIcon)));
        }

        return protoNotificationBuilder.build();
    }

    /**
     * Starts one handshake. It builds a Messenger whose handler runs on handler's looper, and
     * broadcasts it under the extra messenger_bundle in an ACTION_INIT intent limited to this
     * package and to the receiver permission. The reply is read as a Message whose obj is a Bundle
     * holding the binder under binder.
     */
    private void sendMessengerBroadcast(Object token) {
        //create a new handler and receive message with the messenger binder
        Handler messengerHandler = new Handler(handler.getLooper()) {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void handleMessage(android.os.Message msg) {
                Logger.debug(LOG_TAG, "got message from notification service, obj: " + msg.obj + " msg what: " + msg.what);
                // token is captured per call; if stop or a down or up broadcast has replaced
                // startContext since then, this reply belongs to an old handshake and is dropped.
                if (startContext != token) {
                    return; // we've restarted or stopped, ignore context.
                }
                Bundle bundle = (Bundle) msg.obj;
                IBinder root = bundle.getBinder("binder");
                Logger.debug(LOG_TAG, "getNotificationService: messenger handleMessage. binder=" + root);
                // Setting service here is what switches runOrQueue from queuing to running
                // requests at once.
                service = NotificationServiceBinder.Stub.asInterface(root);
                // it's good to go, proceed with all pending tasks.
                for (PendingTask task : pendingTasks) {
                    Logger.debug(LOG_TAG, "getNotificationService running pending task: " + task.task);
                    task.task.run();
                }
                pendingTasks.clear();
                try {
                    // A failure here does not abort the handshake: it is only logged and service
                    // stays set.
                    service.setCallback(statusBarListener.asBinder());
                } catch (SecurityException | RemoteException e) {
                    Logger.debug(LOG_TAG, "setCallback failed: " + e.getMessage());
                }
                // Runs once per process because of the static flag.
                initInterProcessCache();
            }
        };
        IBinder messengerBinder = new Messenger(messengerHandler).getBinder();


        Bundle bundle = new Bundle();

        ServiceRestrictionUtils.putBinder(bundle, "messenger", messengerBinder);

        final Intent messengerIntent = new Intent(NotificationListenerImpl.ACTION_INIT);
        messengerIntent.setPackage(context.getPackageName());
        messengerIntent.putExtra("messenger_bundle", bundle);
        Logger.debug(LOG_TAG, "getNotificationService: messenger=" + messengerBinder);
        context.sendBroadcast(messengerIntent, ReceiverPermissions.getPermission(context));
    }

    /**
     * Ranking falls back to a default NotificationRank when unbound or when the remote call
     * throws.
     */
    private NotificationRank getRankInfo(NotificationRecord sbn) {
        if (service == null) {
            return new NotificationRank();
        }
        try {
            return service.getRanking(sbn.getKey());
        } catch (SecurityException | RemoteException ex) {
            Logger.error(LOG_TAG, "couldn't get rank", ex);
        }
        return new NotificationRank();
    }

    /**
     * True when the service reports a non-null, non-empty sound Uri for the key, or when the
     * record asks for sound the legacy way, through DEFAULT_SOUND in its defaults or its own sound
     * Uri. For example, defaults of 3 (DEFAULT_SOUND 1 plus DEFAULT_VIBRATE 2) gives 3 & 1 = 1, so
     * the result is true even with a null remote Uri. Being unbound or a failing remote call gives
     * false, whatever the legacy flags are.
     */
    private boolean hasSound(NotificationRecord sbn) {
        if (service == null) {
            return false;
        }
        try {
            Uri uri = service.getSound(sbn.getKey());
            boolean hasSound = (sbn.getDefaults() & android.app.Notification.DEFAULT_SOUND) != 0 || sbn.getSound() != null;
            // Parsed as (uri != null && !EMPTY.equals(uri)) || hasSound, because && binds tighter
            // than ||.
            boolean sound = uri != null && !Uri.EMPTY.equals(uri) || hasSound;
            Logger.debug(LOG_TAG, "hasSound: legacySound=" + hasSound + "flags=" + sbn.getFlags() + ", default= " + sbn.getDefaults() + ", sound=" + sbn.getSound());
            return sound;
        } catch (SecurityException | RemoteException ex) {
            Logger.error(LOG_TAG, "couldn't get sound", ex);
        }
        return false;
    }

    /**
     * Registers a CacheInitializer for ACTION_CACHE_INIT with the process-wide ServiceCache; the
     * flag is set only after registration returns, so a throw leaves it unset and the next
     * handshake tries again.
     */
    private void initInterProcessCache() {
        Logger.debug(LOG_TAG, "initInterProcessCache");
        if (cacheInitialized) {
            return;
        }
        Logger.debug(LOG_TAG, "initInterProcessCache - performing");
        CacheInitializer cacheInitializer = new CacheInitializer();

        cacheInitializer.initialize(context, NotificationListenerImpl.ACTION_CACHE_INIT);

        ServiceCache.getInstance().register(cacheInitializer);
        cacheInitialized = true;
    }

    /**
     * Runs on handler once bound, and completes with an empty reply as soon as the controller call
     * returns, without waiting for any result from the remote side.
     */
    private void doActivateNotification(final ActivateNotificationRequest request, final RpcCallback<Empty> callback) {
        controller.activateNotification(request.getKey());
        callback.run(Empty.getDefaultInstance());
    }

    /**
     * Must run on handler's thread, so that the null check and the append cannot interleave with
     * the drain in sendMessengerBroadcast, which runs on the same looper.
     */
    private void runOrQueue(Runnable task, RpcController controller, RpcCallback<com.google.protobuf.Message> callback) {
        if (service == null) {
            // no service yet, it'll be run later.
            pendingTasks.add(new PendingTask(task, controller, callback));
            Logger.debug(LOG_TAG, "getNotificationList request when service isn't up, adding to pending, task: " + task);
        } else {
            task.run();
        }
    }

    private void doDismissNotification(DismissNotificationRequest request, RpcCallback<Empty> callback) {
        controller.dismissNotification(request.getKey());
        callback.run(Empty.getDefaultInstance());
    }

    /**
     * Cancels the timer for the event's id, so the push fallback for that event does not run if
     * the ack arrives within STATUS_TIMEOUT_MS.
     */
    private void handleEventAck(Ack request) {
        Logger.debug(LOG_TAG, "eventAck callback: " + request.getEventId());
        eventTracker.cancel(request.getEventId());
    }

    /**
     * Pages through controller.getNotifications with the request's offset and page size and builds
     * one proto per record; each record costs two remote calls, for ranking and sound, and both
     * fall back to defaults when unbound.
     */
    private void doGetNotificationList(GetNotificationListRequest request, RpcCallback<GetNotificationListResponse> callback) {
        List<NotificationRecord> records = controller.getNotifications(request.getOffset(), request.getPageSize());
        GetNotificationListResponse.Builder builder = GetNotificationListResponse.newBuilder();
        for (NotificationRecord record : records) {
            int iconSize = DEFAULT_ICON_SIZE;
            Bitmap appIcon = NotificationUtils.loadAppIcon(context, record);
            Bitmap icon = NotificationUtils.loadIcon(context, record);
            NotificationInfo.Details details = NotificationUtils.buildDetails(
                    record,
                    getRankInfo(record),
                    filterProvider,
                    contentFactory,
                    context,
                    appIcon,
                    icon,
                    true,
                    iconSize,
                    hasSound(record),
                    false,
                    false
            );
            Notification protoNotification = toProtoNotification(details);
            builder.addNotifications(protoNotification);
            Logger.debug(LOG_TAG, "notificationList added: " + Logger.describe(record));
        }
        callback.run(builder.build());
    }

    // ------------------  proto notifications api  ------------------

    @Override
    public void registerEventOnNotificationAdded(RpcController controller, Empty request, RpcCallback<NotificationAddedEvent> callback) {
        // Posted so that the field write happens on handler's thread, in order with stop.
        handler.post(() -> registerAddedCallback(callback));
    }

    private void registerAddedCallback(RpcCallback<NotificationAddedEvent> callback) {
        Logger.debug(LOG_TAG, "registerEventOnNotificationAdded callback: " + callback);
        notificationAddedCallback = callback;
    }

    @Override
    public void registerEventOnNotificationRemoved(RpcController controller, Empty request, RpcCallback<NotificationRemovedEvent> callback) {
        handler.post(() -> registerRemovedCallback(callback));
    }

    private void registerRemovedCallback(RpcCallback<NotificationRemovedEvent> callback) {
        Logger.debug(LOG_TAG, "registerEventOnNotificationRemoved callback: " + callback);
        notificationRemovedCallback = callback;
    }

    private void doInvokeAction(InvokeNotificationAdditionalActionRequest request, RpcCallback<InvokeNotificationAdditionalActionResponse> callback) {
        doInvokeNotificationAction(request, callback);
    }

    /**
     * A failure reply is scheduled first; then the controller's asynchronous result is posted back
     * to handler, and sendReplyResult answers only while the timer for eventId is still pending.
     * Both paths fill the same builder.
     */
    private void doInvokeNotificationAction(final InvokeNotificationAdditionalActionRequest request, final RpcCallback<InvokeNotificationAdditionalActionResponse> callback) {
        Logger.debug(LOG_TAG, "invokeNotificationReplyAction replying");
        final InvokeNotificationAdditionalActionResponse.Builder builder = InvokeNotificationAdditionalActionResponse.newBuilder();
        // The id ties the timer to this request, so the later result can be matched against it.
        final long eventId = replyTracker.nextId();
        replyTracker.schedule(eventId, () -> sendReplyFailure(eventId, builder, callback));
        controller.invokeAction(request.getKey(), request.getActionId(), request.getWearable(), request.getReply(),
                success -> handler.post(() -> sendReplyResult(eventId, builder, callback, success))
        );
    }

    /**
     * Timer path: replies with success false. It is static and does not check started, so
     * cancelling its timer on stop is what keeps it from running afterwards.
     */
    private static void sendReplyFailure(final long id, final InvokeNotificationAdditionalActionResponse.Builder builder, final RpcCallback<InvokeNotificationAdditionalActionResponse> callback) {
        Logger.debug(LOG_TAG, "invokeNotificationReplyAction send false: " + id);
        builder.setSuccess(false);
        callback.run(builder.build());
    }

    /**
     * Result path: it is dropped after stop and answers only while the timer for id is pending;
     * cancelling the timer first keeps the failure reply from also firing.
     */
    private void sendReplyResult(final long id, final InvokeNotificationAdditionalActionResponse.Builder builder, final RpcCallback<InvokeNotificationAdditionalActionResponse> callback, final boolean result) {
        Logger.debug(LOG_TAG, "invokeNotificationReplyAction id: " + id + ", result: " + result);
        if (!started) {
            return;
        }
        if (replyTracker.isPending(id)) {
            Logger.debug(LOG_TAG, "invokeNotificationReplyAction result execute");
            replyTracker.cancel(id);
            builder.setSuccess(result);
            callback.run(builder.build());
        }
    }

    /**
     * Fallback for an event not acked in time: hands the record to the push queue; eventId is only
     * logged.
     */
    private void pushNotificationAdded(long eventId, NotificationRecord record) {
        Logger.debug(LOG_TAG, "sendNotificationEvent add - push fallback: " + eventId);
        pushQueue.onResult(record);
    }

    /**
     * Same fallback for removals; the queue takes an array, so the record is wrapped as a
     * single-element array.
     */
    private void pushNotificationRemoved(long eventId, NotificationRecord record) {
        Logger.debug(LOG_TAG, "sendNotificationEvent remove - push fallback: " + eventId);
        removeQueue.onResult(new NotificationRecord[]{record});
    }

    @Override
    public void addSessionListener(SessionListener listener) {
        handler.post(() -> startService(listener));
    }

    /**
     * Cancels leftover reply timers, registers for up and down broadcasts, starts the first
     * handshake and marks the session started. The listener is told at once, before the binder
     * arrives; requests made from then on queue until it does.
     */
    private void startService(SessionListener listener) {
        replyTracker.cancelAll();

        //registering the status bar broadcast receiver for get the messenger with the binder
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotificationListenerImpl.ACTION_NOTIFICATION_LISTENER_SERVICE_DOWN);
        filter.addAction(NotificationListenerImpl.ACTION_NOTIFICATION_LISTENER_SERVICE_UP);
        // The permission limits senders to holders of the ReceiverPermissions permission; passing
        // handler makes onReceive run on this thread.
        context.registerReceiver(statusBroadcastReceiver, filter, ReceiverPermissions.getPermission(context), handler);
        startContext = new Object();
        sendMessengerBroadcast(startContext);
        // started is set after the broadcast, but the receiver runs on this same thread, so it
        // cannot see the state in between.
        started = true;
        listener.onSessionEvent();
    }

    @Override
    public void stop() {
        handler.post(() -> stopService());
    }

    /**
     * Must follow a start, because unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered. Queued requests are failed, reply timers cancelled and the
     * remote listener detached before service and the callbacks are cleared. Timers on
     * eventTracker are left alone, so push fallbacks already scheduled can still run.
     */
    private void stopService() {
        context.unregisterReceiver(statusBroadcastReceiver);
        failPendingTasks();
        cancelReplyTimeout();
        try {
            if (service != null) {
                service.setCallback(null);
            }
        } catch (SecurityException | RemoteException e) {
            Logger.debug(LOG_TAG, "setCallback failed: " + e.getMessage());
        }
        service = null;
        notificationAddedCallback = null;
        notificationRemovedCallback = null;
        startContext = null;
        started = false;
    }

    @Override
    public void getNotificationList(RpcController controller, GetNotificationListRequest request, RpcCallback<GetNotificationListResponse> callback) {
        Logger.debug(LOG_TAG, "getNotificationList request: " + request);
        // The typed callback is generalized to RpcCallback<Message> only to fit PendingTask; the
        // queued runnable still replies through the original callback.
        runWhenServiceReady(() -> doGetNotificationList(request, callback), controller, RpcUtil.generalizeCallback(callback,
                GetNotificationListResponse.class,
                GetNotificationListResponse.getDefaultInstance()));
    }

    @Override
    public void dismissNotification(RpcController controller, DismissNotificationRequest request, RpcCallback<Empty> callback) {
        Logger.debug(LOG_TAG, "dismissNotification request: " + request);
        runWhenServiceReady(() -> doDismissNotification(request, callback), controller, RpcUtil.generalizeCallback(callback,
                Empty.class,
                Empty.getDefaultInstance()));
    }

    @Override
    public void requestSilentDismissal(String key, NotificationRecord sbn, String reason) {
        throw new RuntimeException("requestSilentNotificationDismissal not implemeted.");
    }

    @Override
    public void invokeNotificationAdditionalAction(RpcController controller, InvokeNotificationAdditionalActionRequest request, RpcCallback<InvokeNotificationAdditionalActionResponse> callback) {
        Logger.debug(LOG_TAG, "invokeNotificationReplyAction request: " + Logger.describe(request));
        runWhenServiceReady(() -> doInvokeAction(request, callback), controller, RpcUtil.generalizeCallback(callback, InvokeNotificationAdditionalActionResponse.class, InvokeNotificationAdditionalActionResponse.getDefaultInstance()));
    }

    @Override
    public void activateNotification(final RpcController controller,
                                     final ActivateNotificationRequest request,
                                     final RpcCallback<Empty> callback) {
        Logger.debug(LOG_TAG, "activateNotification request: " + request);
        runWhenServiceReady(
                () -> doActivateNotification(request, callback),
                controller,
                RpcUtil.generalizeCallback(
                    callback,
                    Empty.class,
                    Empty.getDefaultInstance()
                )
        );
    }

    @Override
    public void eventAck(RpcController controller, Ack request, RpcCallback<NoResponse> callback) {
        handler.post(() -> handleEventAck(request));
    }

    /**
     * Listener callback from the controller; posted is true for an added record. A fallback timer
     * is scheduled before the registration check, so with no client callback the record still
     * reaches the push queue after STATUS_TIMEOUT_MS. Otherwise the event carries eventId, and an
     * eventAck with that id cancels the fallback.
     */
    @Override
    public void onNotificationChanged(NotificationRecord sbn, boolean posted) {
        long eventId = eventTracker.nextId();
        if (posted) {
            // schedule the push fallback, then send on the event channel
            eventTracker.schedule(eventId, () -> pushNotificationAdded(eventId, sbn));
            if (notificationAddedCallback == null) {
                Logger.debug(LOG_TAG, "sendNotificationEvent event not registered for NotificationAdded");
                return;
            }

            // Uses getAppIcon and getIcon here, not the loadAppIcon and loadIcon of the list
            // reply, and passes true instead of false as the eleventh argument to buildDetails.
            int iconSize = DEFAULT_ICON_SIZE;
            Bitmap appIcon = NotificationUtils.getAppIcon(context, sbn);
            Bitmap icon = NotificationUtils.getIcon(context, sbn);
            NotificationInfo.Details details = NotificationUtils.buildDetails(
                    sbn,
                    getRankInfo(sbn),
                    filterProvider,
                    contentFactory,
                    context,
                    appIcon,
                    icon,
                    true,
                    iconSize,
                    hasSound(sbn),
                    true,
                    false
            );

            Logger.debug(LOG_TAG, "sendNotificationEvent sending notification, toast " + details.showToast);
            Notification notification = toProtoNotification(details);
            notificationAddedCallback.run(NotificationAddedEvent.newBuilder().setNotification(notification).setEventId(eventId).build());
        } else {
            // Removal events carry only the key, which NotificationUtils derives from the record.
            String key = NotificationUtils.getNotificationKey(sbn);
            // schedule the push fallback, then send on the event channel
            eventTracker.schedule(eventId, () -> pushNotificationRemoved(eventId, sbn));
            if (notificationRemovedCallback == null) {
                Logger.debug(LOG_TAG, "sendNotificationEvent event not registered for NotificationRemoved");
                return;
            }
            notificationRemovedCallback.run(NotificationRemovedEvent.newBuilder().setKey(key).setEventId(eventId).build());
        }
    }

    @Override
    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * cancel the notification
     *
     * @param key key of the notification
     */
    @Override
    public void cancelNotification(String key) {
        // Does nothing when unbound; remote failures are logged and swallowed, so the caller gets
        // no signal either way.
        if (service == null) {
            return;
        }

        try {
            service.cancelNotification(key);
        } catch (SecurityException | RemoteException e) {
            Logger.debug(LOG_TAG, "cancelNotification failed: " + e.getMessage());
        }
    }

    @Override
    public void activateNotificationKey(String key) {
        if (service == null) {
            return;
        }

        try {
            // Same pattern as cancelNotification: a no-op when unbound, and failures are only
            // logged.
            service.activateNotification(key);
        } catch (SecurityException | RemoteException e) {
            Logger.debug(LOG_TAG, "activateNotification failed: " + e.getMessage());
        }
    }

    @Override
    public void replyToNotification(String key, int actionId, boolean wearable, String reply, NotificationController.Callback c) {
        // Packs actionId and reply into a NotificationAction2 and goes through the reply path.
        activateNotificationReply(key, wearable, new NotificationAction2(actionId, reply), c);
    }


    @Override
    public void activateNotificationReply(String key, boolean wearable, NotificationAction2 notifAction, final NotificationController.Callback c) {
        // Without a binder the callback is answered false at once; when the remote call throws,
        // the error is only logged and c is not called.
        if (service == null) {
            c.onResult(false);
            return;
        }

        try {
            service.activateNotificationReply(key, wearable, notifAction, new NotificationActionCallback.Listener() {
                @Override
                public void onActionResult(boolean result) {
                    c.onResult(result);
                }
            });
        } catch (SecurityException | RemoteException e) {
            Logger.debug(LOG_TAG, "activateNotificationReply failed: " + e.getMessage());
        }
    }

    @Override
    public List<NotificationInfo.App> listApps() {
        throw new RuntimeException("getAppList not implemeted.");
    }

    /**
     * Pulls the full list from the remote service as a paged cursor: begin, fetch pages until one
     * comes back empty, then end. An empty list is returned when unbound or on any RemoteException
     * or RuntimeException, which drops the pages already gathered.
     */
    @Override
    public List<NotificationRecord> listNotifications() {
        if (service == null) {
            return new ArrayList<>();
        }

        try {
            List<NotificationRecord> list = new ArrayList<>();
            Logger.debug(LOG_TAG, "getNotificationList: start");
            service.beginNotificationList();
            Logger.debug(LOG_TAG, "getNotificationList: getting first page");
            StatusBarNotification2[] sbns = service.getNextNotificationPage();
            Logger.debug(LOG_TAG, "getNotificationList: first page length=" + sbns.length);
            while (sbns.length > 0) {
                list.addAll(Arrays.asList(sbns));
                Logger.debug(LOG_TAG, "getNotificationList: getting another page");
                sbns = service.getNextNotificationPage();
                Logger.debug(LOG_TAG, "getNotificationList: page length=" + sbns.length);
            }
            return list;
        } catch (RemoteException | RuntimeException ex) {
            Logger.debug(LOG_TAG, "getNotificationList failed: " + ex);
        } finally {
            // Also runs after the return inside try, so the remote cursor is ended on success and
            // on failure; errors from ending it are ignored.
            try {
                service.endNotificationList();
            } catch (Exception e) {
                // ignore
            }
        }
        return new ArrayList<>();
    }
}
