package com.taldevo.webphone.services.transfer;

import org.jetbrains.annotations.NotNull;

/**
 * Runs TransferTasks. When the time argument is left out, DefaultImpls passes 0.
 */
public interface TransferScheduler {

    void start();

    void setPriority(int priority);

    void schedule(@NotNull com.taldevo.webphone.services.transfer.TransferTask task, long time);

    final class DefaultImpls {
        // Bit 2 of the mask means the caller left out the time, which then defaults to 0.
        public static void schedule(TransferScheduler scheduler, TransferTask task, long time, int o, Object o2) {
            // A non-null last argument marks a super call, which is not supported and always
            // throws.
            if (o2 != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: execute");
            }
            if ((o & 2) != 0) time = 0;
            scheduler.schedule(task, time);
        }
    }
}
