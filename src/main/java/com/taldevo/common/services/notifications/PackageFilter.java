package com.taldevo.common.services.notifications;

/**
 * A notification filter chosen per package.
 */
public abstract class PackageFilter implements NotificationFilter {
}
