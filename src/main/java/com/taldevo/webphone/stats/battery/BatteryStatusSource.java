/*
 * Supplies one BatteryStatus reading each time readStatus is called.
 */
package com.taldevo.webphone.stats.battery;

public interface BatteryStatusSource {
    BatteryStatus readStatus();
}
