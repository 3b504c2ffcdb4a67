// Stand-in for the interface of the privileged elevation plugin (a separate signed app that no
// registry serves). Only the calls the app makes.
package com.taldevo.plugin;

import android.os.IInterface;
import android.view.InputEvent;
import android.os.RemoteException;

public interface Plugin extends IInterface {
    void setRotation(int rotation) throws RemoteException;

    void thawRotation() throws RemoteException;

    void startHotspot(HotspotPluginCallbacks.HotspotStartListener listener) throws RemoteException;

    void stopHotspot() throws RemoteException;

    /** Injects a touch or key event as the system would. */
    boolean injectInputEvent(InputEvent event) throws RemoteException;
}
