/*
 * Identity, priority, refresh flag and watching all come from the wrapped permission, so consent
 * is stored under the wrapped permission's id. While consent is missing, checkState returns
 * NotGranted without consulting the wrapped permission. Requests are posted to the handler.
 * Without consent, UserPermissionActivity is shown through the PermissionRequestView with
 * featureName as an extra, and the pending request is released at once.
 */
package com.taldevo.webphone.permissions;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.webphone.permissions.request.PermissionRequestView;
import com.taldevo.webphone.permissions.user.UserPermissionActivity;
import com.taldevo.webphone.permissions.user.UserPermissionsRepository;

/**
 * Wraps another FeaturePermission behind an in-app user consent kept in UserPermissionsRepository.
 * The real permission is requested only after that consent.
 */
public class UserFeaturePermission implements PermissionManager.FeaturePermission {
    private static final String logTag = "j0";

    private Context context;
    private UserPermissionsRepository permissionsRepository;
    private PermissionManager.FeaturePermission permission;
    private Handler handler;
    private String featureName;
    private PermissionRequestView requestPermission;

    public UserFeaturePermission(Context context,
                                 String featureName,
                                 UserPermissionsRepository permissionsRepository,
                                 PermissionManager.FeaturePermission permission,
                                 PermissionRequestView requestPermission,
                                 Looper looper) {
        this.context = context;
        this.featureName = featureName;
        this.permissionsRepository = permissionsRepository;
        this.permission = permission;
        this.requestPermission = requestPermission;
        this.handler = new Handler(looper);
    }

    private void requestIfNeeded(PermissionManager.PermissionCallback clearPending) {
        // Consent is looked up by getId, which is the wrapped permission's id, not featureName.
        if (permissionsRepository.isUserGranted(this.getId())) {
            // user granted permission for this feature - request the real permission
            permission.requestPermission(clearPending);
        } else {
            // user did not grant permission for this feature - lets open user-permission-activity
            Intent intent = new Intent(context, UserPermissionActivity.class);
            // REORDER_TO_FRONT brings an existing UserPermissionActivity forward instead of
            // stacking another; NEW_TASK allows the start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra(
                    "UserPermissionActivity.EXTRA_FEATURE", featureName);
            requestPermission.showIntent(intent);
            // The pending request is released without waiting for the user's choice; a later
            // consent shows up on the next checkState or requestPermission.
            clearPending.call();
        }
    }

    @Override
    public void stopWatching() {
        permission.stopWatching();
    }

    @Override
    public void requestPermission(PermissionManager.PermissionCallback clearPending) {
        handler.post(() -> requestIfNeeded(clearPending));
    }

    public String getFeatureName() {
        return featureName;
    }

    @Override
    public PermissionManager.PermissionStatus checkState() {
        if (!permissionsRepository.isUserGranted(this.getId())) {
            return PermissionManager.PermissionStatus.NotGranted;
        }

        return permission.checkState();
    }

    @Override
    public void startWatching(PermissionManager.PermissionCallback clearPending) {
        // Only the wrapped permission's watcher is registered, so a change in consent alone does
        // not invoke clearPending here.
        permission.startWatching(clearPending);
    }

    @Override
    public String getId() {
        return permission.getId();
    }

    @Override
    public PermissionManager.Priority getPriority() {
        return permission.getPriority();
    }

    @Override
    public boolean getRefreshable() {
        return this.permission.getRefreshable();
    }
}
