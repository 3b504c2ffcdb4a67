/*
 * Declares network usage lookup over a time range given as two long millisecond timestamps. A
 * nested static helper can fill in a default end of the range before it delegates to the manager.
 */
package com.taldevo.diagnostics.device.managers.network;

import android.os.RemoteException;

import com.taldevo.diagnostics.device.DeviceException;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.TimeUnit;

public interface NetworkManager {
    @NotNull
    NetworkUsageInfo getNetworkUsageInfo(long startDate, long endDate) throws RemoteException, DeviceException;

    public final class NetworkManagerDefaults {
        // endDate defaults to one day from now when bit 2 of the mask is set
        public static NetworkUsageInfo getNetworkUsageInfo(NetworkManager networkManager, long startDate, long endDate, int mask, Object handler) throws RemoteException, DeviceException {
            // A non-null handler is rejected at once, so only a null handler reaches the delegated
            // call.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNetworkUsageInfo");
            } else {
                // Example: with mask 2 and the clock at 1,000 ms, endDate becomes 86,401,000 ms.
                // With mask 0 the caller's endDate is kept, and startDate always passes through
                // unchanged.
                if ((mask & 2) != 0) {
                    endDate = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1L);
                }

                return networkManager.getNetworkUsageInfo(startDate, endDate);
            }
        }
    }
}
