package com.taldevo.webphone.utils.elevation;

import com.taldevo.plugin.Plugin;

/**
 * A held reference to the privileged plugin; destroy() gives the reference back.
 */
public interface ElevatedPlugin {
    void destroy();

    Plugin getPlugin();
}
