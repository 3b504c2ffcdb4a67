package com.taldevo.common.services.notifications;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Receives notification changes from the listener service through its binder. Both run in the
 * app's process, so the binder hands the listener object itself to the service.
 */
public interface StatusBarListener extends IInterface {
    String DESCRIPTOR = "com.taldevo.common.services.notifications.StatusBarListener";

    void onNotificationPosted(StatusBarNotification2 sbn);

    void onNotificationRemoved(StatusBarNotification2 sbn);

    abstract class Impl extends Binder implements StatusBarListener {
        public Impl() {
            attachInterface(this, DESCRIPTOR);
        }

        public static StatusBarListener asInterface(IBinder binder) {
            return binder == null ? null : (StatusBarListener) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
