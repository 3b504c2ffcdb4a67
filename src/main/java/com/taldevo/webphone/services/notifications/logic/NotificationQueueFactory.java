/*
 * Builds the publish and remove queues that NotificationSyncManager feeds, picking implementations
 * from the PC-container feature flag. Both use the primary filter from the package's
 * NotificationFilterRules. The publish side also takes the secondary filter as its toast filter,
 * plus the auth state.
 */
package com.taldevo.webphone.services.notifications.logic;

import android.content.Context;

import com.taldevo.common.services.notifications.NotificationFilter;
import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.applicationServices.ResultCallback;
import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webphone.services.notifications.NotificationFilterRules;

public class NotificationQueueFactory {
    public static ResultCallback<NotificationRecord> createPublishQueue(Context context) {
        NotificationFilterRules notificationFilterRules = NotificationFilterRules.getInstance(context.getPackageName());
        FeatureFlags featureFlags = FeatureFlagsAccessor.get(context);
        NotificationFilter filter = notificationFilterRules.getPrimaryFilter();
        NotificationFilter toastFilter = notificationFilterRules.getSecondaryFilter();
        AuthStateManager authStateManager = AuthStateManager.getInstance(context);
        // With the flag on, records go through PublishQueue to the job service. Otherwise they go
        // to ToastFilteringNotificationHandler with the same filters.
        if (featureFlags.isPcContainerEnabled()) {
            return new PublishQueue(context, filter, toastFilter, authStateManager);
        } else {
            return new ToastFilteringNotificationHandler(context, filter, toastFilter, authStateManager);
        }
    }

    public static ResultCallback<NotificationRecord[]> createRemoveQueue(Context context) {
        NotificationFilterRules notificationFilterRules = NotificationFilterRules.getInstance(context.getPackageName());
        NotificationFilter filter = notificationFilterRules.getPrimaryFilter();
        FeatureFlags featureFlags = FeatureFlagsAccessor.get(context);
        // With the flag off, removals are discarded by NoOpRemoveQueue.
        if (featureFlags.isPcContainerEnabled()) {
            return new RemoveQueue(context, filter);
        } else {
            return new NoOpRemoveQueue();
        }
    }
}
