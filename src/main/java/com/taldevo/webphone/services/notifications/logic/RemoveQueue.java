/*
 * Filters a batch of removed notification records with the primary filter, maps the accepted ones
 * to notification uids, and queues them for NotificationTaskService as a remove task. A batch with
 * no accepted records, including an empty array, queues nothing.
 */
package com.taldevo.webphone.services.notifications.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.taldevo.common.services.notifications.NotificationFilter;
import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.notifications.utils.NotificationUtils;
import com.taldevo.webphone.applicationServices.ResultCallback;
import com.taldevo.webphone.services.notifications.NotificationTaskService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class RemoveQueue implements ResultCallback<NotificationRecord[]> {
    private static final String TAG = "RemoveQueue";
    /**
     * Package-visible because RemoveTask reads the id list under this key.
     */
    static final String KEY_IDS = "EXTRA_IDS";

    private Context context;
    private final NotificationFilter passFilter;

    public RemoveQueue(Context context, NotificationFilter filter) {
        this.context = context;
        this.passFilter = filter;
    }

    /**
     * Only records the primary filter accepts are removed remotely. This matches PublishQueue,
     * which publishes only records that pass the same filter.
     */
    private boolean shouldRemove(NotificationRecord notif) {
        return this.passFilter.accepts(notif);
    }

    private static String toId(NotificationRecord record) {
        return NotificationUtils.getNotificationUid(record);
    }

    @Override
    public void onResult(NotificationRecord[] records) {
        Log.d(TAG, "enqueue: size=" + records.length);

        // Order is kept. For example, for records [a, b, c] where only b is rejected, the result
        // is [uid(a), uid(c)].
        List<String> ids =
                Arrays.stream(records)
                        .filter(record -> shouldRemove(record))
                        .map(record -> toId(record))
                        .collect(Collectors.toList());

        if (ids.isEmpty()) {
            Log.d(TAG, "enqueue: skipping, all notifs are filtered");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_IDS, new ArrayList<>(ids));
        Intent intent = new Intent(this.context, NotificationTaskService.class);
        intent.putExtra("EXTRA_TASK", bundle);
        intent.putExtra("EXTRA_TYPE", TaskProvider.REMOVE_TYPE);
        // Job id 2 matches PublishQueue's id for the same service class.
        JobIntentService.enqueueWork(
                this.context,
                NotificationTaskService.class,
                2,
                intent
        );
    }
}
