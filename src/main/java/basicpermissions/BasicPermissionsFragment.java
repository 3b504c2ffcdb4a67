package basicpermissions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import analytics.AnalyticsProvider;
import com.hp.quickdrop.R;
import com.taldevo.log.Logger;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.databinding.BasicPermissionsBinding;
import com.taldevo.webphone.setup.OnboardingAnalytics;
import com.taldevo.webphone.setup.SetupFragment;
import com.taldevo.webphone.setup.SetupRefreshListener;

/**
 * Setup step asking for the basic runtime permissions the activity hands in. The step is done once
 * the request is answered, or, when basic permissions are mandatory, once all are granted.
 */
public class BasicPermissionsFragment extends SetupFragment {
    private static final String TAG = BasicPermissionsFragment.class.getSimpleName();
    private static final int REQUEST_BASIC_PERMISSIONS = 5;

    private BasicPermissionsBinding binding;
    private String[] permissions = new String[0];

    private View.OnClickListener continueClickListener = v -> onContinueClicked(v);

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    private void onContinueClicked(View v) {
        Logger.debug(TAG, "continue clicked");
        if (permissions.length == 0) {
            completeStep();
            return;
        }
        OnboardingAnalytics.reportOnboardingStep(AnalyticsProvider.get(getContext()), "Basic permissions - dialog shown");
        requestPermissions(permissions, REQUEST_BASIC_PERMISSIONS);
    }

    private void completeStep() {
        AppPreferences.setSimplePermissionsOnboarding(getContext(), true);
        ((SetupRefreshListener) getActivity()).refreshState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_BASIC_PERMISSIONS) {
            return;
        }
        OnboardingAnalytics.reportBasicPermissionsResult(AnalyticsProvider.get(getContext()), permissions, grantResults);
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted || !FeatureFlagsAccessor.get(getContext()).isBasicPermissionsMandatory()) {
            completeStep();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreateView");
        binding = DataBindingUtil.inflate(inflater, R.layout.basic_permmissions, container, false);
        binding.setClickListener(continueClickListener);
        return binding.getRoot();
    }
}
