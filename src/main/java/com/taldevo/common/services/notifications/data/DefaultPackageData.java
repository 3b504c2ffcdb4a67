package com.taldevo.common.services.notifications.data;

import com.taldevo.common.services.notifications.NotificationRecord;

/**
 * Title from the title extra; message from the big text when there is one, else the text.
 */
public class DefaultPackageData implements PackageData {
    @Override
    public String getTitle(NotificationRecord record) {
        return record.getExtraTitle();
    }

    @Override
    public String getMessage(NotificationRecord record) {
        return record.getBigText() != null ? record.getBigText() : record.getExtraText();
    }
}
