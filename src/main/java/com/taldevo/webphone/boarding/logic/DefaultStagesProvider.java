/*
 * Builds the default ordered stage list from feature flags and permission state. The list always
 * starts with WELCOME and ends with SCAN. Each call returns a new ArrayList, which the presenter
 * changes when it adds or removes troubleshooting stages.
 */
package com.taldevo.webphone.boarding.logic;

import android.content.Context;

import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.setup.SetupPermissions;

import java.util.ArrayList;
import java.util.List;

public class DefaultStagesProvider implements BoardingStagesProvider {
    private SetupPermissions permissionsProvider;
    private FeatureFlags featureProvider;
    private Context context;

    public DefaultStagesProvider(Context context,
                                 FeatureFlags featureFlags,
                                SetupPermissions permissionsProvider) {
        this.context = context;
        this.featureProvider = featureFlags;
        this.permissionsProvider = permissionsProvider;
    }

    @Override
    public List<BoardingStageStore.BoardingStage> getStages() {
        List<BoardingStageStore.BoardingStage> stages = new ArrayList<>();

        stages.add(BoardingStageStore.BoardingStage.WELCOME);

        // The reason stage replaces the basic permission stage rather than preceding it; only one
        // of the two is listed.
        if (featureProvider.isPermissionsReasonEnabled()) {
            stages.add(BoardingStageStore.BoardingStage.PERMISSIONS_BASIC_REASON);
        } else {
            stages.add(BoardingStageStore.BoardingStage.PERMISSIONS_BASIC);
        }

        if (featureProvider.isNotificationAccessEnabled()) {
            stages.add(BoardingStageStore.BoardingStage.PERMISSIONS_NOTIFICATIONS);
        }

        // Battery optimization is listed only when its flag is on and overlay permission is
        // granted. Example: reason flag on, notification flag off, battery flag on with overlay
        // allowed gives WELCOME, PERMISSIONS_BASIC_REASON, PERMISSIONS_BATTERY_OPTIMIZATION, SCAN.
        if (featureProvider.isPermissionsBatteryOptimizationEnabled() &&
                permissionsProvider.isOverlayPermitted(context)) {
            stages.add(BoardingStageStore.BoardingStage.PERMISSIONS_BATTERY_OPTIMIZATION);
        }
        stages.add(BoardingStageStore.BoardingStage.SCAN);

        return stages;
    }
}
