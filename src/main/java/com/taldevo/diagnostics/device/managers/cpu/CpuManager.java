/*
 * Returns a non-null CpuInfo, or throws DeviceException when retrieval fails.
 */
package com.taldevo.diagnostics.device.managers.cpu;

import com.taldevo.diagnostics.device.DeviceException;

import org.jetbrains.annotations.NotNull;

public interface CpuManager {
    @NotNull
    public CpuInfo getCpuInfo() throws DeviceException;
}
