// Stand-in for the elevation plugin's bound-service interface (outside code no registry serves).
// A plugin living in this process (a stand-in service) is handed over directly; a binder from
// another process cannot be spoken to without the plugin's real AIDL, so getPlugin then fails
// with a RemoteException and the app takes its no-plugin path.
package com.taldevo.plugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface PluginAidl extends IInterface {
    String DESCRIPTOR = "com.taldevo.plugin.PluginAidl";

    Plugin getPlugin(IBinder token) throws RemoteException;

    abstract class PluginAidlStub extends Binder implements PluginAidl {
        protected PluginAidlStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static PluginAidl asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PluginAidl) {
                return (PluginAidl) local;
            }
            return new PluginAidl() {
                @Override
                public Plugin getPlugin(IBinder token) throws RemoteException {
                    throw new RemoteException("plugin is not in this process");
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
