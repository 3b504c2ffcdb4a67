package com.taldevo.webphone.services.mirroring.controllers.privileged;

import android.os.RemoteException;

import com.taldevo.log.Logger;
import com.taldevo.plugin.Plugin;
import com.taldevo.webphone.services.MirroringImpl;

/**
 * Elastic UI through the elevation plugin: when on, the screen rotation is left free to follow
 * the device; when off, it is frozen in portrait. Leaving mirroring frees the rotation again;
 * release only detaches from mirroring (the plugin connection is gone by then).
 */
public class PrivilegedMirroringController {
    private static final String TAG = "PrivilegedMirroringController";

    private final Plugin plugin;
    private final MirroringImpl.StopListener stopListener = this::thaw;
    private MirroringImpl mirroring;

    public PrivilegedMirroringController(Plugin plugin) {
        this.plugin = plugin;
    }

    public void attach(MirroringImpl mirroring) {
        this.mirroring = mirroring;
        mirroring.addStopListener(stopListener);
    }

    /**
     * Off freezes the current (portrait) rotation; on lets it follow the device again.
     */
    public void setElasticUiEnabled(boolean enabled) {
        try {
            if (enabled) {
                plugin.thawRotation();
            } else {
                plugin.setRotation(0);
            }
        } catch (RemoteException e) {
            Logger.warn(TAG, "setElasticUiEnabled failed: " + e.getMessage());
        }
    }

    private void thaw() {
        setElasticUiEnabled(true);
    }

    public void release() {
        if (mirroring != null) {
            mirroring.removeStopListener(stopListener);
            mirroring = null;
        }
    }
}
