/*
 * Holds one battery reading: the level as a percentage or -1, and the raw platform health code or
 * -1; toString lists both fields by reflection.
 */
package com.taldevo.webphone.stats.battery;

import androidx.annotation.NonNull;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class BatteryStatus {
    private float level;
    private int health;

    public BatteryStatus(float level, int health) {
        this.level = level;
        this.health = health;
    }

    public int getHealth() {
        return health;
    }

    public float getLevel() {
        return level;
    }

    @NonNull
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
