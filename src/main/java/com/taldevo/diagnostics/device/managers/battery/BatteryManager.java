package com.taldevo.diagnostics.device.managers.battery;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BatteryManager {
    /**
     * The result is nullable, so callers must handle having no reading.
     */
    @Nullable
    BatteryInfo getBatteryInfo();
    void startMonitoring();
    void addListener(@NotNull BatteryListener listener);
    void removeListener(@NotNull BatteryListener listener);
}
