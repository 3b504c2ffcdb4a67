package com.taldevo.webphone.services.mirroring.controllers.privileged;

import androidx.annotation.Nullable;

import com.taldevo.plugin.Plugin;
import com.taldevo.webphone.utils.elevation.ElevatedPlugin;
import com.taldevo.webphone.utils.elevation.ElevationPluginManager;

/**
 * The elevation plugin held for one mirroring session: allocated on open, released on close.
 */
public class PrivilegedSession {
    @Nullable
    private ElevatedPlugin elevated;

    public void open(ElevationPluginManager manager) {
        if (elevated == null) {
            elevated = manager.tryAllocate();
        }
    }

    @Nullable
    public Plugin getPlugin() {
        return elevated == null ? null : elevated.getPlugin();
    }

    public void close() {
        if (elevated != null) {
            elevated.destroy();
            elevated = null;
        }
    }
}
