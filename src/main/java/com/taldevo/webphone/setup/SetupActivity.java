/*
 * Drives onboarding as a sequence of screens, one per SetupState.State. Each onResume calls
 * refreshState, which checks stored preferences, permissions and feature flags in a fixed priority
 * order. It picks the first unmet step, stores it in the shared SetupState and shows that step's
 * fragment or activity; when every check passes it finishes with RESULT_OK. Fragments receive the
 * same SetupState instance, and the state survives recreation through the saved-instance bundle.
 * Pressing back on the first screen finishes with RESULT_CANCELED.
 */
package com.taldevo.webphone.setup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.AnalyticsProvider;
import basicpermissions.BasicPermissionsFragment;
import com.hp.quickdrop.R;
import com.taldevo.common.services.permissions.PermissionChecks;
import com.taldevo.log.Logger;
import com.taldevo.report.analytics.Analytics;
import com.taldevo.setup.NotificationAccessChecker;
import com.taldevo.utils.ServiceRestrictionUtils;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.applicationServices.FragmentUtils;
import com.taldevo.webphone.main.WelcomeFragment;
import com.taldevo.webphone.setup.accessNotifications.AccessNotificationsFragment;
import com.taldevo.webphone.setup.batteryOptimizations.BatteryOptimizationsFragment;
import com.taldevo.webphone.setup.overlayPermission.OverlayPermissionFragment;
import com.taldevo.webphone.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SetupActivity extends FragmentActivity implements SetupRefreshListener {

    private static final String TAG = SetupActivity.class.getSimpleName();
    /**
     * Owned here; fragments hold it only through a WeakReference, so this field is what keeps it
     * alive.
     */
    private SetupState setupState = new SetupState();
    private Analytics analyticsReporter;
    private FeatureFlags featureProvider;
    private SetupPermissions permissionChecker;


    private void showFragment(SetupFragment fragment) {

        // Returns before touching state or starting a transaction when FragmentUtils reports the
        // fragment as already contained.
        if (FragmentUtils.containsFragment(this, fragment)) {
            return;
        }

        // State is attached before the transaction, so the fragment has it when it is created.
        fragment.setSetupState(setupState);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        findViewById(R.id.fragmentPlaceHolder).setVisibility(View.VISIBLE);
        ft.setCustomAnimations(R.anim.slide_in_right,
                R.anim.slide_out_left,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);

        // Replace plus addToBackStack makes each step its own back-stack entry, which
        // onBackPressed counts.
        ft.replace(R.id.fragmentPlaceHolder, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    private static boolean needsOverlayPermission(Context context, FeatureFlags featureProvider) {
        // With this flag on, the step is needed whenever overlays cannot be drawn; otherwise
        // ServiceRestrictionUtils decides.
        if (featureProvider.isSavtaEnabled()) {
            return !ServiceRestrictionUtils.canDrawOverlays(context);
        }

        return ServiceRestrictionUtils.isOverlayPermissionRequired(context, true);
    }

    private void finishSetup() {
        Logger.log(TAG, "onSetupCompleted");
        // RESULT_OK tells the caller every step has passed.
        setResult(RESULT_OK);
        finish();
    }

    private void showStateFragment() {
        // Each state is tested in its own if; only one can match. SCAN_NOW has no branch, so it
        // shows nothing.
        SetupState.State state = setupState.getState();
        if (state == SetupState.State.WELCOME) {
            showFragment(new WelcomeFragment());
        }

        if (state == SetupState.State.BASIC_PERMISSIONS) {
            BasicPermissionsFragment fragment = new BasicPermissionsFragment();
            List<String> permissions = new ArrayList<>();
            // The list depends on flags, e.g. with the SMS and storage flags on and the other off
            // it is the SMS set followed by READ_EXTERNAL_STORAGE.
            if (featureProvider.isBasicPermissionsSmsEnabled()) {
                Collections.addAll(permissions, permissionChecker.getSmsPermissions());
            }
            if (featureProvider.isBasicPermissionsStorageEnabled()) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (featureProvider.isSavtaEnabled()) {
                permissions.add(Manifest.permission.CAMERA);
                permissions.add(Manifest.permission.RECORD_AUDIO);
                permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            fragment.setPermissions(permissions.toArray(new String[0]));
            showFragment(fragment);
        }

        if (state == SetupState.State.OVERLAY_ACCESS) {
            showFragment(new OverlayPermissionFragment());
        }

        if (state == SetupState.State.ASK_ENABLING_NOTIFICATION_ACCESS) {
            // Depending on the checker, notification access is requested in a separate activity
            // rather than a fragment.
            if (NotificationAccessChecker.shouldUsePermissionActivity(this)) {
                startActivity(new Intent(this, com.taldevo.webphone.boarding.view.NotificationPermissionActivity.class));
            } else {
                showFragment(new AccessNotificationsFragment());
            }
        }

        if (state == SetupState.State.ASK_BATTERY_OPTIMIZATIONS) {
            showFragment(new BatteryOptimizationsFragment());
        }
    }

    @Override
    public void refreshState() {
        Logger.log(TAG, "refreshState, state=" + setupState);

        SetupState.State old = setupState.getState();
        SetupState.State newState;

        // The first unmet check wins. For example, welcome done, permissions done, overlays
        // allowed and shouldShowNotificationOnboarding false give
        // ASK_ENABLING_NOTIFICATION_ACCESS.
        if (!AppPreferences.isWelcomeOnboardingDone(this)) {
            newState = SetupState.State.WELCOME;
        } else if (!AppPreferences.isSimplePermissionsOnboarding(this)) {
            newState = SetupState.State.BASIC_PERMISSIONS;
        } else if (needsOverlayPermission(getApplicationContext(), featureProvider)) {
            newState = SetupState.State.OVERLAY_ACCESS;
        } else if (!AppPreferences.shouldShowNotificationOnboarding(this)) {
            newState = SetupState.State.ASK_ENABLING_NOTIFICATION_ACCESS;
        } else if (featureProvider.isPermissionsBatteryOptimizationEnabled()
                && PermissionChecks.isBatteryOptimized(this)) {
            newState = SetupState.State.ASK_BATTERY_OPTIMIZATIONS;
        } else {
            // No unmet step: finish without changing the stored state.
            finishSetup();
            return;
        }

        setupState.setState(newState);
        showStateFragment();
        // Analytics fire only on a change, so repeated resumes on the same step do not report it
        // again.
        if (old != newState) {
            OnboardingAnalytics.reportOnboardingState(analyticsReporter, newState);
        }
        Logger.log(TAG, "refreshState new state=" + newState);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With more than one entry, go back one step; at the first screen, or with none, back
        // cancels setup.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        featureProvider =
                FeatureFlagsAccessor.get(getApplicationContext());
        permissionChecker = new SetupPermissions(getApplicationContext(), featureProvider);
        ActivityHelper.ensureInitialized(this);
        ActivityHelper.configure(this);
        Logger.log(TAG, "onCreate");
        // Marks this instance as onboarding; a state restored later replaces it and takes its flag
        // from the bundle instead.
        setupState.setOnBoarding(true);
        analyticsReporter = AnalyticsProvider.get(this);
        setContentView(R.layout.setup);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate and before onResume, so refreshState compares against the restored
        // state; the key must match the one saved below.
        setupState = savedInstanceState.getParcelable("SetupState");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(TAG, "onResume");
        refreshState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key read in onRestoreInstanceState.
        outState.putParcelable("SetupState", setupState);
    }
}
