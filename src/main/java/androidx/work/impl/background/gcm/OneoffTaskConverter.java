/*
 * Turns a WorkSpec into a one-off GCM task for WorkManagerGcmService: toOneoffTask sets the tag,
 * start window and persistence, then applyConstraints maps the work's network and charging needs
 * onto the same builder. The clock comes from currentTimeMillis, which tests can override.
 */
package androidx.work.impl.background.gcm;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.work.Constraints;
import androidx.work.impl.model.WorkSpec;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

import java.util.concurrent.TimeUnit;

public class OneoffTaskConverter {
    /**
     * Width in seconds of the execution window, added to its start.
     */
    @VisibleForTesting
    public static final long FLEX_SECONDS = 5L;

    /**
     * Mutates the builder in place, so callers may ignore its return; defaults are set first, and
     * a network type outside the switch keeps the default 2.
     */
    private static Task.Builder applyConstraints(@NonNull Task.Builder builder, @NonNull WorkSpec workSpec) {
        builder.setRequiresCharging(false);
        builder.setRequiredNetwork(2);
        if (workSpec.hasConstraints()) {
            Constraints constraints = workSpec.constraints;
            switch (constraints.getRequiredNetworkType()) {
                case METERED:
                case CONNECTED:
                case NOT_ROAMING:
                    builder.setRequiredNetwork(0);
                    break;
                case UNMETERED:
                    builder.setRequiredNetwork(1);
                    break;
                case NOT_REQUIRED:
                    builder.setRequiredNetwork(2);
                    break;
                default:
                    break;
            }
            if (constraints.requiresCharging()) {
                builder.setRequiresCharging(true);
            } else {
                builder.setRequiresCharging(false);
            }
        }
        return builder;
    }

    OneoffTask toOneoffTask(@NonNull WorkSpec workSpec) {
        OneoffTask.Builder builder = new OneoffTask.Builder();
        // setUpdateCurrent lets a new task with the same tag, the work id, replace a pending one.
        builder.setService(WorkManagerGcmService.class).setTag(workSpec.id).setUpdateCurrent(true).setPersisted(false);
        // GCM execution windows are given in seconds from now.
        long nowInSeconds = TimeUnit.SECONDS.convert(currentTimeMillis(), TimeUnit.MILLISECONDS);
        // Holds seconds: both times are truncated to whole seconds before subtracting, and past
        // run times clamp to 0; with the next run at 10,500 ms and now at 3,000 ms this gives 10 -
        // 3 = 7, so the window runs from 7 to 12.
        long startMillisFromNow = Math.max(TimeUnit.SECONDS.convert(workSpec.calculateNextRunTime(), TimeUnit.MILLISECONDS)  - nowInSeconds, 0);
        builder.setExecutionWindow(startMillisFromNow, FLEX_SECONDS + startMillisFromNow);
        applyConstraints(builder, workSpec);
        return builder.build();
    }

    @VisibleForTesting
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
