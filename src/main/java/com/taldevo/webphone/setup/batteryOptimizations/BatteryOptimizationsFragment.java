/*
 * Setup screen that asks the user to exempt this app from battery optimizations. Its single button
 * opens the system request dialog for this package and reports an onboarding analytics step. The
 * subtitle is filled with the app name when the view is created.
 */
package com.taldevo.webphone.setup.batteryOptimizations;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.hp.quickdrop.R;
import com.taldevo.log.Logger;
import com.taldevo.webphone.databinding.WelcomeToBatteryOptimizationsBinding;
import com.taldevo.webphone.setup.OnboardingAnalytics;
import com.taldevo.webphone.setup.SetupFragment;

import app.permissions.Analytics;

public class BatteryOptimizationsFragment extends SetupFragment {
    /**
     * The simple class name is used as the log tag.
     */
    private static final String TAG = BatteryOptimizationsFragment.class.getSimpleName();

    WelcomeToBatteryOptimizationsBinding binding;

    private View.OnClickListener okClickListener = v -> onOkClicked(v);

    private void onOkClicked(View v) {
        Logger.debug(TAG, "BatteryOptimizerOkClickListener");
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The package URI points the system dialog at this app rather than a list of all apps.
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        // The dialog is started for a result with request code 4, so any result comes back through
        // the fragment's result callback with that code.
        startActivityForResult(intent, 4);
        // The step is reported right after the dialog is launched, whatever the user chooses
        // there.
        OnboardingAnalytics.reportOnboardingStep(Analytics.getInstance(getContext()),"Run in background popup shown");
    }

    private void refreshUi() {
        Logger.debug(TAG, "refreshUi");
        // getString with an argument fills the app name into the subtitle format.
        binding.subTitle.setText(getString(R.string.battery_optimizations_subtitle, getString(R.string.app_name)));
        binding.setClickListener(okClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreateView");
        binding = DataBindingUtil.inflate(inflater, R.layout.welcome_to_battery_optimizations, container, false);
        refreshUi();
        return binding.getRoot();
    }
}
