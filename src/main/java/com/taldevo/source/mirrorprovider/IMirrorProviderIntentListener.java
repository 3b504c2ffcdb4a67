package com.taldevo.source.mirrorprovider;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Receives the outcome of a screen capture permission request made by MirrorProviderActivity.
 * The binder is handed over in a Bundle; requester and activity run in the same process, so the
 * binder resolves to the listener itself.
 */
public interface IMirrorProviderIntentListener extends IInterface {
    void onSuccess(int resultCode, Intent data) throws RemoteException;

    void onAttemptInterrupted() throws RemoteException;

    void onFailure(int resultCode) throws RemoteException;

    boolean supportsCaching() throws RemoteException;

    abstract class Stub extends Binder implements IMirrorProviderIntentListener {
        private static final String DESCRIPTOR = "com.taldevo.source.mirrorprovider.IMirrorProviderIntentListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The listener behind the binder, or null when there is none in this process.
         */
        public static IMirrorProviderIntentListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMirrorProviderIntentListener ? (IMirrorProviderIntentListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
