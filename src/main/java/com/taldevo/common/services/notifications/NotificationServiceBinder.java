package com.taldevo.common.services.notifications;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The listener service's interface for the session side. Both run in the app's process, so the
 * binder hands the implementation itself to the caller (no marshalling).
 */
public interface NotificationServiceBinder extends IInterface {
    String DESCRIPTOR = "com.taldevo.common.services.notifications.NotificationServiceBinder";

    /**
     * The binder of a StatusBarListener that receives posts and removals; null detaches it.
     */
    void setCallback(IBinder callback) throws RemoteException;

    void cancelNotification(String key) throws RemoteException;

    void activateNotification(String key) throws RemoteException;

    void activateNotificationReply(String key, boolean wearable, NotificationAction2 action, NotificationActionCallback callback) throws RemoteException;

    void replyToNotification(String key, int actionId, boolean wearable, String reply, NotificationActionCallback callback) throws RemoteException;

    NotificationRank getRanking(String key) throws RemoteException;

    Uri getSound(String key) throws RemoteException;

    void beginNotificationList() throws RemoteException;

    /**
     * The next page of the list taken by beginNotificationList; empty once it is exhausted.
     */
    StatusBarNotification2[] getNextNotificationPage() throws RemoteException;

    void endNotificationList() throws RemoteException;

    abstract class Stub extends Binder implements NotificationServiceBinder {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static NotificationServiceBinder asInterface(IBinder binder) {
            return binder == null ? null : (NotificationServiceBinder) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
