/*
 * For each DeviceOperation, reports whether a feature is available and enables it; enabling may
 * fail with DeviceException.
 */
package com.taldevo.diagnostics.device.managers.permissions;

import com.taldevo.diagnostics.device.DeviceException;
import com.taldevo.diagnostics.device.DeviceOperation;

import org.jetbrains.annotations.NotNull;

public interface PermissionChecker {
    boolean hasFeature(@NotNull DeviceOperation operation);
    void enableFeature(@NotNull DeviceOperation operation) throws DeviceException;
}
