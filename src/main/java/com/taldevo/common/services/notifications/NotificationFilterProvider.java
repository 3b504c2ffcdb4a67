package com.taldevo.common.services.notifications;

/**
 * The filters that decide what is sent (primary), what is shown as a toast (secondary), the
 * accept-all default and the per-package mappers.
 */
public interface NotificationFilterProvider {
    PackageFilter getPrimaryFilter();

    PackageFilter getSecondaryFilter();

    PackageFilter getDefaultFilter();

    NotificationTransformer getPackageFilter();
}
