package com.taldevo.common.services.notifications.data;

/**
 * Content rules of one package.
 */
public interface PackageData extends NotificationContent {
}
