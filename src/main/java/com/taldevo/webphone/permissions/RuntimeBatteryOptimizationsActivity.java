/*
 * Shows an explanation screen whose button opens a battery-optimisation settings screen, and
 * closes itself once the user comes back from it. The settings intent is chosen once in onCreate
 * through PermissionIntents. updateUi rebinds the subtitle, with the app name filled in, and the
 * click listener.
 */
package com.taldevo.webphone.permissions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.hp.quickdrop.R;
import com.taldevo.common.services.permissions.PermissionIntents;
import com.taldevo.log.Logger;
import com.taldevo.webphone.databinding.WelcomeToRuntimeBatteryOptimizationsBinding;
import com.taldevo.webphone.utils.ActivityHelper;

public class RuntimeBatteryOptimizationsActivity extends AppCompatActivity {
    private WelcomeToRuntimeBatteryOptimizationsBinding binding;
    private static final String logTag = "RuntimeBatteryOptimizationsActivity";
    private boolean userOpenedSettings = false;
    private Intent intent;

    private void onSettingsClicked(View v) {
        userOpenedSettings = true;
        startActivity(intent);
    }
    private View.OnClickListener clickListener = v -> onSettingsClicked(v);

    private void updateUi() {
        binding.subTitle.setText(
                String.format(
                        getString(R.string.runtime_battery_optimizations_subtitle),
                        getString(R.string.app_name)
                )
        );
        binding.setOnClickListener(clickListener);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(logTag, "onCreate");
        ActivityHelper.applyTheme(this);
        ActivityHelper.applyLocale(this);

        binding = DataBindingUtil.setContentView(this, R.layout.welcome_to_runtime_battery_optimizations);
        // When isRequired holds, the default intent is used; otherwise the alternative one,
        // falling back to the default when getAlternativeIntent returns null.
        if (PermissionIntents.isRequired(this)) {
            intent = PermissionIntents.getDefaultIntent(this);
        } else {
            intent = PermissionIntents.getAlternativeIntent(this);
            if (intent == null) {
                intent = PermissionIntents.getDefaultIntent(this);
            }
        }
        updateUi();
    }

    @Override
    protected void onResume() {
        Logger.debug(logTag, "onResume");
        super.onResume();
        updateUi();
        // onResume also runs right after onCreate, while the flag is still false, so the screen
        // stays; only a resume after the button opened settings finishes it.
        if (userOpenedSettings) {
            finish();
        }
    }
}
