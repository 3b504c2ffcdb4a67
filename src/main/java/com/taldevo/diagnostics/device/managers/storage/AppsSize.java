/*
 * An immutable value holding two long counts, user apps and system apps, with a derived total. It
 * also offers data-class style helpers: positional accessors, copy with per-field defaults,
 * toString, equals and hashCode, all built on the same two fields.
 */
package com.taldevo.diagnostics.device.managers.storage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppsSize {
    private final long totalUserApps;

    private final long totalSystemApps;

    /**
     * Sum of both fields, for example 40 user and 120 system apps give 160. The total is not
     * stored, so it cannot drift from its parts.
     */
    public final long getTotalApps() {
        return this.totalSystemApps + this.totalUserApps;
    }

    public final long getSystemAppsCount() {
        return this.totalSystemApps;
    }

    public final long getUserAppsCount() {
        return this.totalUserApps;
    }

    public AppsSize(long totalUserApps, long totalSystemApps) {
        this.totalUserApps = totalUserApps;
        this.totalSystemApps = totalSystemApps;
    }

    /**
     * component1 is the user count and component2 the system count, matching the constructor's
     * parameter order.
     */
    public final long component1() {
        return this.totalUserApps;
    }

    public final long component2() {
        return this.totalSystemApps;
    }

    @NotNull
    public final AppsSize copy(long totalUserApps, long totalSystemApps) {
        return new AppsSize(totalUserApps, totalSystemApps);
    }

    /**
     * Bit 1 of mask keeps this object's user count and bit 2 keeps its system count. For example,
     * mask 2 on (5, 9) with arguments (7, 0) yields (7, 9).
     */
    public static AppsSize copy$default(AppsSize appsSize, long totalUserApps, long totalSystemApps, int mask, Object handler) {
        if ((mask & 1) != 0) {
            totalUserApps = appsSize.totalUserApps;
        }

        if ((mask & 2) != 0) {
            totalSystemApps = appsSize.totalSystemApps;
        }

        return appsSize.copy(totalUserApps, totalSystemApps);
    }

    @NotNull
    public String toString() {
        return "AppsSize(totalUserApps=" + this.totalUserApps + ", totalSystemApps=" + this.totalSystemApps + ")";
    }

    /**
     * Computes 31 times the user hash plus the system hash, so it agrees with equals, which
     * compares the same two fields.
     */
    public int hashCode() {
        long value = this.totalUserApps;
        int result = Long.hashCode(value);
        value = this.totalSystemApps;
        result = result * 31 + Long.hashCode(value);
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AppsSize)) {
            return false;
        } else {
            AppsSize that = (AppsSize)other;
            if (this.totalUserApps != that.totalUserApps) {
                return false;
            } else {
                return this.totalSystemApps == that.totalSystemApps;
            }
        }
    }
}
