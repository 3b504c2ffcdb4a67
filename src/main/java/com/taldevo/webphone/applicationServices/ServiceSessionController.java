/*
 * Turns SessionController requests into explicit service intents. Most methods build an Intent for
 * one session service with an action string and extras and pass it to Context.startService.
 * connectWithNotification instead wraps the WebRTC connect intent in a PendingIntent and posts it
 * as a status notification, so the session starts when the notification is tapped.
 * createConnectIntent is shared by the three WebRTC paths, which differ only in the instance id
 * and in whether the intent is started now or deferred.
 */
package com.taldevo.webphone.applicationServices;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hp.quickdrop.R;
import com.taldevo.common.services.notifications.NotificationAccessMonitorService;
import com.taldevo.notification.AppNotificationChannel;
import com.taldevo.webphone.app.feature.remote_connect.session.RemoteSessionService;
import com.taldevo.webphone.app.support.aux_session.AuxSessionService;
import com.taldevo.webphone.app.support.call.view.CallSessionService;
import com.taldevo.webphone.services.notifications.NotificationListenerImpl;
import com.taldevo.webphone.session.WebRTCSessionService;

import org.jetbrains.annotations.NotNull;

public class ServiceSessionController implements SessionController {
    /**
     * Used for every intent, every startService call and the notification; the class keeps
     * whatever Context it was given.
     */
    private Context context;

    public ServiceSessionController(Context context) {
        this.context = context;
    }

    @Override
    public void connectCall(String roomId, String sessionCookie) {
        Intent i = new Intent(context, CallSessionService.class)
                .setAction("com.taldevo.webphone.support.ACTION_CONNECT")
                .putExtra("com.taldevo.webphone.support.EXTRA_ROOM_ID", roomId)
                .putExtra("com.taldevo.webphone.support.EXTRA_SESSION_COOKIES", sessionCookie);

        context.startService(i);
    }

    @Override
    public void connectAuxSession(String roomId, String mode) {
        Intent i = new Intent(context, AuxSessionService.class);
        i.setAction("com.taldevo.webphone.support.aux_session.ACTION_CONNECT");
        i.putExtra("com.taldevo.webphone.support.aux_session.EXTRA_ROOM_ID", roomId);
        i.putExtra("com.taldevo.webphone.support.aux_session.EXTRA_MODE", mode);

        context.startService(i);
    }

    @NotNull
    private Intent createConnectIntent(String roomId, String instanceId) {
        Intent i = new Intent(context, WebRTCSessionService.class);
        i.setAction("com.taldevo.bluephone.action.CONNECT");
        i.putExtra("roomId", roomId);

        if (!TextUtils.isEmpty(instanceId)) {
            i.putExtra("instanceId", instanceId);
        }
        return i;
    }

    @Override
    public void connectSession(String roomId) {
        Intent i = createConnectIntent(roomId, null);
        context.startService(i);
    }

    @Override
    public void connectWithNotification(String roomId, String instanceId) {
        Intent intent = createConnectIntent(roomId, instanceId);
        // Request code 0 with FLAG_UPDATE_CURRENT: extras are ignored when matching
        // PendingIntents, so a second call replaces the roomId and instanceId of the first instead
        // of creating another PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getService(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationChannels availableChannels = NotificationChannels.getInstance(context);
        AppNotificationChannel statusChannel = availableChannels.getStatusNotifications();
        // Posted under id 101 on the status channel, the same id ForegroundNotificationService
        // uses; passing null as the disconnect intent keeps the disconnect action off.
        statusChannel.showNotification(NotificationBuilders.NOTIFICATION_ID_FOREGROUND,
                NotificationBuilders.buildForegroundNotification(
                        context,
                        statusChannel,
                        context.getString(R.string.notification_text_to_complete_start_session),
                        pendingIntent,
                        null));
    }

    @Override
    public void disconnectRemote() {
        Intent intent = new Intent(context, RemoteSessionService.class);
        intent.setAction("com.taldevo.webphone.remote_connect.action.DISCONNECT");
        context.startService(intent);
    }

    @Override
    public void connectRemote(String roomId) {
        Intent i = new Intent(context, RemoteSessionService.class);
        i.setAction("com.taldevo.webphone.remote_connect.action.CONNECT");
        i.putExtra("roomId", roomId);
        context.startService(i);
    }

    @Override
    public void monitorNotificationAccess(String sessionActivityName) {
        Intent i = new Intent(context, NotificationAccessMonitorService.class);
        // The listener service is passed by class name, so NotificationAccessMonitorService
        // receives it as a string.
        i.putExtra(NotificationAccessMonitorService.EXTRA_SESSION_ACTIVITY, sessionActivityName);
        i.putExtra(NotificationAccessMonitorService.EXTRA_LISTENER_SERVICE, NotificationListenerImpl.class.getName());
        context.startService(i);
    }

    @Override
    public void connectInstance(String roomId, String instanceId) {
        Intent i = createConnectIntent(roomId, instanceId);
        context.startService(i);
    }
}
