/*
 * Turns an accepted notification record into a bundle and queues it for NotificationTaskService as
 * a publish task. A record must pass the primary filter and the user must be authorized. The
 * bundle carries title, message, package, an extra data string, actions, uid and PNG icon bytes
 * under the keys below, which PublishTask reads back. The secondary filter only sets the toast
 * flag inside the data string.
 */
package com.taldevo.webphone.services.notifications.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.taldevo.common.services.notifications.NotificationAction;
import com.taldevo.common.services.notifications.NotificationFilter;
import com.taldevo.common.services.notifications.NotificationRecord;
import com.taldevo.common.services.notifications.data.NotificationContent;
import com.taldevo.common.services.notifications.utils.NotificationUtils;
import com.taldevo.webphone.applicationServices.ResultCallback;
import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webphone.services.notifications.NotificationTaskService;
import com.taldevo.webphone.services.notifications.PackageNotificationDataProvider;

import extradata.DataStringBuilder;

import java.util.ArrayList;
import java.util.List;

public class PublishQueue implements ResultCallback<NotificationRecord> {
    public final static String TAG = "PublishQueue";
    /**
     * These keys are package-visible because PublishTask reads the same bundle entries.
     */
    static final String KEY_TITLE = "EXTRA_TITLE";
    static final String KEY_MESSAGE = "EXTRA_MESSAGE";
    static final String KEY_PACKAGE = "EXTRA_PACKAGE";
    static final String KEY_DATA = "EXTRA_DATA";
    static final String KEY_ACTIONS = "EXTRA_ACTIONS";
    static final String KEY_NOTIFICATION_UID = "EXTRA_NOTIFICATION_UID";
    static final String KEY_ICON = "EXTRA_ICON";
    private Context context;
    private NotificationFilter passFilter;
    private NotificationFilter toastFilter;
    private AuthStateManager authStateManager;

    public PublishQueue(Context context, NotificationFilter filter, NotificationFilter toastFilter, AuthStateManager authStateManager) {
        this.context = context;
        this.passFilter = filter;
        this.toastFilter = toastFilter;
        this.authStateManager = authStateManager;
    }

    /**
     * Collects the record's contact, grouping, sender and display fields into one string through
     * DataStringBuilder. The app name and sender come from NotificationUtils rather than straight
     * from the record.
     */
    private String buildDataString(NotificationRecord notif, boolean isToast) {
        String group = notif.getGroupKey();
        String appName = NotificationUtils.getAppName(context, notif);
        String subText = notif.getExtraSubText();
        String secondaryText = notif.getSecondaryText();
        String sender = NotificationUtils.getSenderName(notif);
        String sourceId = notif.getSourceId();
        // Dismissable is the inverse of ongoing. For example, an ongoing notification is sent with
        // dismissable set to false.
        boolean dismissable = !notif.isOngoing();
        boolean popup = notif.isPopup();

        DataStringBuilder builder = new DataStringBuilder();
        builder.setPhoneNumber(notif.getPhoneNumber());
        builder.setPhoneNumberType(notif.getPhoneNumberType());
        builder.setContactName(notif.getContactName());
        builder.setGroupKey(group);
        builder.setAppName(appName);
        builder.setSubText(subText);
        builder.setSender(sender);
        builder.setSourceId(sourceId);
        builder.setDismissable(dismissable);
        builder.setPopup(popup);
        builder.setToast(isToast);
        builder.setSecondaryText(secondaryText);
        return builder.build();
    }

    /**
     * Title and message come from the package-specific NotificationContent, so they can differ
     * from the raw record text.
     */
    private Bundle buildBundle(NotificationRecord notif, NotificationContent content, boolean isToast) {
        String title = content.getTitle(notif);
        String message = content.getMessage(notif);
        String notifId = NotificationUtils.getNotificationUid(notif);
        List<NotificationAction.Action> actions = NotificationUtils.getActions(notif);
        String dataString = buildDataString(notif, isToast);

        Bundle bundle = new Bundle();
        {
            bundle.putString(KEY_TITLE, title);
            bundle.putString(KEY_MESSAGE, message);
            bundle.putString(KEY_PACKAGE, notif.getPackageName());
            bundle.putString(KEY_DATA, dataString);
            // The action list is copied into an ArrayList because Bundle stores parcelable lists
            // in that type.
            bundle.putParcelableArrayList(KEY_ACTIONS, new ArrayList<>(actions));
            bundle.putString(KEY_NOTIFICATION_UID, notifId);
            // The icon is loaded and converted to PNG bytes here. PublishTask later uploads it
            // only when these bytes are non-null.
            bundle.putByteArray(KEY_ICON, NotificationUtils.toPngBytes(NotificationUtils.loadIcon(context, notif), 112, true));
        }
        return bundle;
    }

    @Override
    public void onResult(NotificationRecord notif) {
        Log.d(TAG, "enqueue. notification=" + notif.toString());
        // Filtered and unauthorized records are only logged, and nothing is queued for them.
        if (!this.passFilter.accepts(notif)) {
            Log.d(TAG, "notification filtered id=" + notif.getId());
        } else if (!authStateManager.getCurrentState().isAuthorized()) {
            Log.d(TAG, "notification not sent, not authorized, id=" + notif.getId());
        } else {
            // Content rules are looked up by the record's package name.
            NotificationContent content = PackageNotificationDataProvider.getInstance().getDataForPackage(notif.getPackageName());
            Intent intent = new Intent(this.context, NotificationTaskService.class);
            // Toast status is decided here and passed into the data string through buildBundle.
            boolean isToast = this.toastFilter.accepts(notif);
            intent.putExtra("EXTRA_TASK", buildBundle(notif, content, isToast));
            intent.putExtra("EXTRA_TYPE", TaskProvider.PUBLISH_TYPE);
            Log.d(TAG, "enqueue. will publish, toastFilterPassed=" + isToast);
            // Job id 2 is the id also used by RemoveQueue for the same service class.
            JobIntentService.enqueueWork(
                    this.context,
                    NotificationTaskService.class,
                    2,
                    intent
            );
        }
    }
}
