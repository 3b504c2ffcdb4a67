package com.taldevo.common.services.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fields of one notification that the filters, the sync queues and the PC side read. They are
 * copied from a StatusBarNotification when there is one; records made by the app itself (missed
 * calls) set them directly.
 */
public class NotificationRecord {
    protected StatusBarNotification statusBarNotification;
    protected String key;
    protected String originalKey;
    protected int id;
    protected String tag;
    protected String packageName;
    protected long when;
    protected int flags;
    protected int defaults;
    protected Uri sound;
    protected long[] vibrate;
    protected String category;
    protected String channelId;
    protected String group;
    protected String groupKey;
    protected String sortKey;
    protected String shortcut;
    protected int priority;
    protected int importance = -1;
    protected int number;
    protected int groupAlertBehavior;
    protected String extraTitle;
    protected String extraText;
    protected String extraSubText;
    protected String bigText;
    protected String summaryText;
    protected String template;
    protected List<String> lines = new ArrayList<>();
    protected int messageCount;
    protected PendingIntent pendingIntent;
    protected boolean fullScreen;
    protected boolean clearable;
    protected List<Notification.Action> actions = new ArrayList<>();
    protected List<Notification.Action> wearableActions = new ArrayList<>();
    protected boolean update;
    protected String phoneNumber = "";
    protected String phoneNumberType = "";
    protected String contactName = "";

    protected NotificationRecord() {
    }

    protected NotificationRecord(StatusBarNotification sbn) {
        statusBarNotification = sbn;
        key = sbn.getKey();
        originalKey = sbn.getKey();
        id = sbn.getId();
        tag = sbn.getTag();
        packageName = sbn.getPackageName();
        groupKey = sbn.getGroupKey();
        clearable = sbn.isClearable();
        Notification n = sbn.getNotification();
        when = n.when != 0 ? n.when : sbn.getPostTime();
        flags = n.flags;
        defaults = n.defaults;
        sound = n.sound;
        vibrate = n.vibrate;
        category = n.category;
        channelId = n.getChannelId();
        group = n.getGroup();
        sortKey = n.getSortKey();
        shortcut = n.getShortcutId();
        priority = n.priority;
        number = n.number;
        groupAlertBehavior = n.getGroupAlertBehavior();
        pendingIntent = n.contentIntent;
        fullScreen = n.fullScreenIntent != null;
        if (n.actions != null) {
            actions.addAll(Arrays.asList(n.actions));
        }
        wearableActions.addAll(new Notification.WearableExtender(n).getActions());
        Bundle extras = n.extras;
        if (extras != null) {
            extraTitle = text(extras.getCharSequence(Notification.EXTRA_TITLE));
            extraText = text(extras.getCharSequence(Notification.EXTRA_TEXT));
            extraSubText = text(extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
            bigText = text(extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
            summaryText = text(extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT));
            template = extras.getString(Notification.EXTRA_TEMPLATE);
            CharSequence[] textLines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            if (textLines != null) {
                for (CharSequence line : textLines) {
                    lines.add(text(line));
                }
            }
            Parcelable[] messages = extras.getParcelableArray(Notification.EXTRA_MESSAGES);
            messageCount = messages != null ? messages.length : number;
        }
    }

    /**
     * Copies every field, so a subclass can wrap a record made elsewhere.
     */
    protected NotificationRecord(NotificationRecord other) {
        statusBarNotification = other.statusBarNotification;
        key = other.key;
        originalKey = other.originalKey;
        id = other.id;
        tag = other.tag;
        packageName = other.packageName;
        when = other.when;
        flags = other.flags;
        defaults = other.defaults;
        sound = other.sound;
        vibrate = other.vibrate;
        category = other.category;
        channelId = other.channelId;
        group = other.group;
        groupKey = other.groupKey;
        sortKey = other.sortKey;
        shortcut = other.shortcut;
        priority = other.priority;
        importance = other.importance;
        number = other.number;
        groupAlertBehavior = other.groupAlertBehavior;
        extraTitle = other.extraTitle;
        extraText = other.extraText;
        extraSubText = other.extraSubText;
        bigText = other.bigText;
        summaryText = other.summaryText;
        template = other.template;
        lines = new ArrayList<>(other.lines);
        messageCount = other.messageCount;
        pendingIntent = other.pendingIntent;
        fullScreen = other.fullScreen;
        clearable = other.clearable;
        actions = new ArrayList<>(other.actions);
        wearableActions = new ArrayList<>(other.wearableActions);
        update = other.update;
        phoneNumber = other.phoneNumber;
        phoneNumberType = other.phoneNumberType;
        contactName = other.contactName;
    }

    private static String text(CharSequence value) {
        return value == null ? null : value.toString();
    }

    public StatusBarNotification getStatusBarNotification() {
        return statusBarNotification;
    }

    public String getKey() {
        return key;
    }

    public String getOriginalKey() {
        return originalKey;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getPackageName() {
        return packageName;
    }

    public long when() {
        return when;
    }

    public int getFlags() {
        return flags;
    }

    public boolean hasFlag(int mask) {
        return (flags & mask) != 0;
    }

    public int getDefaults() {
        return defaults;
    }

    public Uri getSound() {
        return sound;
    }

    public String getCategory() {
        return category;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getGroup() {
        return group;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getShortcut() {
        return shortcut;
    }

    /**
     * The ranking's importance when it was set, else the one the legacy priority maps to.
     */
    public int getImportance() {
        if (importance != -1 || statusBarNotification == null) {
            return importance;
        }
        if (priority >= Notification.PRIORITY_HIGH) {
            return 4;
        }
        if (priority == Notification.PRIORITY_LOW) {
            return 2;
        }
        return priority == Notification.PRIORITY_MIN ? 1 : 3;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public int getGroupAlertBehavior() {
        return groupAlertBehavior;
    }

    public String getExtraTitle() {
        return extraTitle;
    }

    public String getExtraText() {
        return extraText;
    }

    public String getExtraSubText() {
        return extraSubText;
    }

    public String getBigText() {
        return bigText;
    }

    public String getSummaryText() {
        return summaryText;
    }

    /**
     * The text shown when the notification is expanded, when it differs from the collapsed text.
     */
    public String getSecondaryText() {
        if (bigText != null && !bigText.equals(extraText)) {
            return bigText;
        }
        return lines.isEmpty() ? null : String.join("\n", lines);
    }

    public String getTemplate() {
        return template;
    }

    public List<String> getLines() {
        return lines;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isClearable() {
        return clearable;
    }

    public boolean isOngoing() {
        return hasFlag(Notification.FLAG_ONGOING_EVENT);
    }

    public boolean isGroupSummary() {
        return hasFlag(Notification.FLAG_GROUP_SUMMARY);
    }

    public boolean isAlertOnce() {
        return hasFlag(Notification.FLAG_ONLY_ALERT_ONCE);
    }

    /**
     * No sound and no vibration, from the defaults or of its own.
     */
    public boolean isSilent() {
        return (defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)) == 0
                && sound == null && vibrate == null;
    }

    /**
     * Shown as a heads-up: a full-screen intent or high importance.
     */
    public boolean isPopup() {
        return fullScreen || getImportance() >= 4;
    }

    /**
     * Mutable: mappers may drop actions before the record is sent.
     */
    public List<Notification.Action> getActions() {
        return actions;
    }

    public List<Notification.Action> getWearableActions() {
        return wearableActions;
    }

    public boolean isUpdate() {
        return update;
    }

    /**
     * Where the notification came from: the posting package and its id and tag.
     */
    public String getSourceId() {
        return packageName + ":" + id + (tag == null ? "" : ":" + tag);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneNumberType() {
        return phoneNumberType;
    }

    public String getContactName() {
        return contactName;
    }

    public NotificationState getState() {
        return new NotificationState(when, flags, extraTitle, extraText, bigText, number, actions.size());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{key=" + key + ", pkg=" + packageName + ", id=" + id
                + ", when=" + when + ", flags=" + flags + "}";
    }
}
