package com.taldevo.common.services.notifications;

import com.taldevo.common.services.notifications.data.PackageData;

/**
 * Content factory that knows per-package data.
 */
public interface PackageDataProvider extends NotificationContentFactory {
    @Override
    PackageData getDataForPackage(String packageName);
}
