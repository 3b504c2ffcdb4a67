/*
 * Contract that maps a Feature, plus the Looper the request runs on, to the non-null list of
 * PermissionManager.FeaturePermission values that the feature needs.
 */
package com.taldevo.webphone.permissions.factory;

import android.os.Looper;

import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.proto.rpc.services.permissions.Feature;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PermissionListProvider {
    /**
     * return permission identifiers for the given feature
     */

    @NotNull List<PermissionManager.FeaturePermission> resolvePermissions(
            @NotNull Feature feature,
            @NotNull Looper requestLooper
    );
}
