/*
 * Contract for anything that reports a non-null set of capability name strings.
 */
package com.taldevo.webphone.services.session.capability;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface CapabilityProvider2 {
    @NotNull
    Set<String> getCapabilities();
}
