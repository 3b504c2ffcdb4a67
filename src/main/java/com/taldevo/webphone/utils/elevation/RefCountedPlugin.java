package com.taldevo.webphone.utils.elevation;

import com.taldevo.plugin.Plugin;

/**
 * One counted reference to the shared bound plugin. destroy() releases it once; later calls do
 * nothing.
 */
class RefCountedPlugin implements ElevatedPlugin {
    private ElevatedPlugin shared;
    private final Plugin plugin;

    RefCountedPlugin(ElevatedPlugin shared) {
        this.shared = shared;
        this.plugin = shared.getPlugin();
    }

    @Override
    public synchronized void destroy() {
        if (shared != null) {
            shared.destroy();
            shared = null;
        }
    }

    @Override
    public Plugin getPlugin() {
        return plugin;
    }
}
