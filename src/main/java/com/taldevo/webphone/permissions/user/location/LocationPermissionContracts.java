package com.taldevo.webphone.permissions.user.location;

import com.taldevo.webphone.permissions.user.PermissionPage;
import com.taldevo.webphone.permissions.user.ValueListener;

/**
 * Location permission page contracts: the view takes its listener as its model, and the listener
 * receives the view plus allow, deny and learn-more clicks.
 */
public final class LocationPermissionContracts {

    public interface LocationPermissionListener extends ValueListener<LocationPermissionView> {
        void onAllowClicked();
        void onDenyClicked();
        void onLearnMoreClicked();
    }

    public interface LocationPermissionView extends PermissionPage<LocationPermissionListener> {
    }
}
