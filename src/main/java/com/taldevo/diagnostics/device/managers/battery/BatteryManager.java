/*
 * Reads battery information, which may be null, and manages listeners alongside a separate call
 * that starts monitoring.
 */
package com.taldevo.diagnostics.device.managers.battery;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BatteryManager {
    @Nullable
    BatteryInfo getBatteryInfo();
    void startMonitoring();
    void addBatteryListener(@NotNull BatteryListener listener);
    void removeBatteryListener(@NotNull BatteryListener listener);
}
