package com.taldevo.common.services.notifications;

import android.graphics.drawable.Icon;
import android.service.notification.StatusBarNotification;

import com.taldevo.common.services.notifications.utils.NotificationIconHelper;

/**
 * A notification as the sources pass it around: the record fields plus its icon. The key and the
 * caller details can be set by sources that make their own notifications.
 */
public class Notification2 extends NotificationRecord {
    private final NotificationIconHelper iconHelper;

    public Notification2(NotificationIconHelper iconHelper, StatusBarNotification sbn) {
        super(sbn);
        this.iconHelper = iconHelper;
    }

    public Notification2(Notification2 other) {
        super(other);
        iconHelper = other.iconHelper;
    }

    public NotificationIconHelper getIconHelper() {
        return iconHelper;
    }

    /**
     * The small icon, tinted when it is a small monochrome one; null when it can't be loaded.
     */
    public Icon getIcon() {
        if (iconHelper == null || statusBarNotification == null) {
            return null;
        }
        return iconHelper.getTopBarIcon(statusBarNotification.getNotification());
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber == null ? "" : phoneNumber;
    }

    public void setPhoneNumberType(String phoneNumberType) {
        this.phoneNumberType = phoneNumberType == null ? "" : phoneNumberType;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName == null ? "" : contactName;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
