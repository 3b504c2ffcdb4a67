/*
 * Setup screen that asks the user to grant the overlay permission. Its button reports an
 * onboarding step, starts a monitoring service that brings the user back to setup once access is
 * granted, and then opens the system overlay settings. The subtitle is filled with the app name
 * when the view is created.
 */
package com.taldevo.webphone.setup.overlayPermission;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.hp.quickdrop.R;
import com.taldevo.overlay.OverlayIntents;
import com.taldevo.webphone.databinding.WelcomeToOverlayBinding;
import com.taldevo.webphone.setup.OnboardingAnalytics;
import com.taldevo.webphone.setup.SetupFragment;

import app.permissions.Analytics;

public class OverlayPermissionFragment extends SetupFragment {
    private WelcomeToOverlayBinding binding;

    private View.OnClickListener settingsClickListener = v -> onSettingsClicked(v);

    /**
     * The analytics step and the monitoring service run even when no settings intent is available.
     */
    private void onSettingsClicked(View v) {
        OnboardingAnalytics.reportOnboardingStep(Analytics.getInstance(getContext()),"Overlay permission - settings shown");
        // The monitor is started before settings open, so it is already running when the user
        // grants access there.
        getContext().startService(new Intent(getContext(), OverlayAccessMonitorService.class));
        openOverlaySettings();
    }

    private void refreshUi() {
        binding.setClickListener(settingsClickListener);
        binding.subTitle.setText(getString(R.string.overlay_permission_subtitle, getString(R.string.app_name)));
    }

    private void openOverlaySettings() {
        Intent overlaySettingsIntent = OverlayIntents.getOverlaySettingsIntent(getContext());
        // A null intent means there is no overlay settings screen to open, so the click does
        // nothing visible.
        if (overlaySettingsIntent != null) {
            startActivity(overlaySettingsIntent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The click listener and subtitle are bound right after inflation, so the button works as
        // soon as the view is returned.
        binding = DataBindingUtil.inflate(inflater, R.layout.welcome_to_overlay, container, false);
        refreshUi();
        return binding.getRoot();
    }
}
