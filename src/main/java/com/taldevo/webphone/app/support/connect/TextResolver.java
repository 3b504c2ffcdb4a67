package com.taldevo.webphone.app.support.connect;

import org.jetbrains.annotations.NotNull;

/**
 * Resolves texts by key
 */
public interface TextResolver {
    /**
     * Resolve the key to a text string
     * @param key text key
     * @return resolved text
     */
    @NotNull
    String resolve(@NotNull String key);
}
