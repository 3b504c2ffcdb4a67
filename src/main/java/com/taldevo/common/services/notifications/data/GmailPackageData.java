package com.taldevo.common.services.notifications.data;

import com.taldevo.common.services.notifications.NotificationRecord;

/**
 * Gmail lists several mails as inbox lines; those lines are the message when present.
 */
public class GmailPackageData extends DefaultPackageData {
    @Override
    public String getMessage(NotificationRecord record) {
        if (!record.getLines().isEmpty()) {
            return String.join("\n", record.getLines());
        }
        return super.getMessage(record);
    }
}
