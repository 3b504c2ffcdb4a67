/*
 * Callback that receives a non-null BatteryInfo each time a battery change is delivered.
 */
package com.taldevo.diagnostics.device.managers.battery;

import org.jetbrains.annotations.NotNull;

public interface BatteryListener {
    void onBatteryChanged(@NotNull BatteryInfo batteryInfo);
}
