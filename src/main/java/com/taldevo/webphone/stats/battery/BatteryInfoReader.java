/*
 * Reads battery level and health from the sticky battery-changed broadcast and offers a static
 * mapping from platform health codes to the RPC BatteryHealth enum. readStatus registers no
 * receiver object: with a null receiver, registerReceiver only returns the last sticky intent, or
 * null if there is none.
 */
package com.taldevo.webphone.stats.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.SparseArray;

import com.taldevo.proto.rpc.services.info.BatteryHealth;

public class BatteryInfoReader implements BatteryStatusSource {

    /**
     * Filled once by the static block; any code not put here maps to UNKNOWN in toBatteryHealth.
     */
    private static SparseArray<BatteryHealth> BATTERY_HEALTH_BY_CODE = new SparseArray<>();
    private Context context;

    static {
        BATTERY_HEALTH_BY_CODE.put(BatteryManager.BATTERY_HEALTH_UNKNOWN, BatteryHealth.UNKNOWN);
        BATTERY_HEALTH_BY_CODE.put(BatteryManager.BATTERY_HEALTH_GOOD, BatteryHealth.GOOD);
        BATTERY_HEALTH_BY_CODE.put(BatteryManager.BATTERY_HEALTH_OVERHEAT, BatteryHealth.OVERHEAT);
        BATTERY_HEALTH_BY_CODE.put(BatteryManager.BATTERY_HEALTH_DEAD, BatteryHealth.DEAD);
        BATTERY_HEALTH_BY_CODE.put(BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE, BatteryHealth.OVER_VOLTAGE);
        BATTERY_HEALTH_BY_CODE.put(BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE, BatteryHealth.UNSPECIFIED_FAILURE);
        BATTERY_HEALTH_BY_CODE.put(BatteryManager.BATTERY_HEALTH_COLD, BatteryHealth.COLD);
    }

    public BatteryInfoReader(Context context) {
        this.context = context;
    }

    public static BatteryHealth toBatteryHealth(int batteryHealth) {
        BatteryHealth ret = BATTERY_HEALTH_BY_CODE.get(batteryHealth);
        // SparseArray.get returns null for a missing key, such as -1 from an absent extra, which
        // becomes UNKNOWN.
        if (ret == null) {
            ret = BatteryHealth.UNKNOWN;
        }
        return ret;
    }

    @Override
    public BatteryStatus readStatus() {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            // A level and health of -1 mark a reading that could not be taken.
            return new BatteryStatus(-1, -1);
        }

        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        float batteryLevel = -1;
        // Example: level 45 on scale 100 gives 45.0, and level 3 on scale 4 gives 75.0; if either
        // extra is missing the level stays -1.
        if (level != -1 && scale != -1) {
            // Convert the battery level to a percentage
            batteryLevel = (level / (float) scale) * 100;
        }

        // The raw platform health code is stored, not the mapped enum; callers can pass it to
        // toBatteryHealth.
        int batteryHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
        return new BatteryStatus(batteryLevel, batteryHealth);
    }

}
