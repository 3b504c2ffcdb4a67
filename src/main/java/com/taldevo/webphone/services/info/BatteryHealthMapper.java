package com.taldevo.webphone.services.info;

import com.taldevo.proto.rpc.services.info.BatteryHealth;

import org.jetbrains.annotations.NotNull;

public final class BatteryHealthMapper {

    @NotNull public static final BatteryHealthMapper INSTANCE = new BatteryHealthMapper();

    private BatteryHealthMapper() {}

    @NotNull
    public final BatteryHealth toBatteryHealth(int value) {
        switch (value) {
            case 0:
                return BatteryHealth.UNSPECIFIED_FAILURE;
            case 1:
                return BatteryHealth.GOOD;
            case 2:
                return BatteryHealth.OVERHEAT;
            case 3:
                return BatteryHealth.OVER_VOLTAGE;
            case 4:
                return BatteryHealth.COLD;
            case 5:
                return BatteryHealth.DEAD;
            case -1:
            default:
                return BatteryHealth.UNKNOWN;
        }
    }
}
