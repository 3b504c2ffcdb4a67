/*
 * Setup screen that asks the user to grant notification listener access by opening the system
 * settings page. During onboarding, granting also records the onboarding preference, reports an
 * onboarding step and starts monitoring for the access through the session controller. A skip
 * button, shown only during onboarding, asks for confirmation and can instead mark the step as
 * skipped and refresh the activity state. The way the screen ended is kept in resolution and
 * logged once to analytics when the fragment pauses.
 */
package com.taldevo.webphone.setup.accessNotifications;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.applicationServices.ServiceSessionController;
import com.taldevo.webphone.applicationServices.SessionController;
import com.taldevo.webphone.databinding.WelcomeToNotificationsBinding;
import com.taldevo.webphone.setup.OnboardingAnalytics;
import com.taldevo.webphone.setup.SetupActivity;
import com.taldevo.webphone.setup.SetupFragment;
import com.taldevo.webphone.setup.SetupState;

import app.permissions.Analytics;

import java.util.HashMap;

public class AccessNotificationsFragment extends SetupFragment {
    private static final String TAG = "AccessNotificationsFragment";
    /**
     * Stays null until the user skips or opens settings; onPause reports null as "Aborted".
     */
    private String resolution = null;
    /**
     * Ensures the analytics event is sent at most once per fragment instance, even if it pauses
     * many times.
     */
    private boolean reported = false;

    public AccessNotificationsFragment() {
        Logger.debug(TAG, "AccessNotificationsFragment");
    }

    private WelcomeToNotificationsBinding binding;
    /**
     * Created in onCreateView, so openNotificationAccessSettings relies on the view having been
     * created first.
     */
    private SessionController applicationService;

    private View.OnClickListener skipClickListener = v -> onSkipClicked(v);
    private View.OnClickListener okClickListener = v -> onOkClicked(v);

    /**
     * In the skip dialog, the positive button sends the user to settings after all and the
     * negative button confirms the skip. Any other button does nothing.
     */
    private void onSkipDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                openNotificationAccessSettings();
                break;

            case AlertDialog.BUTTON_NEGATIVE:
                resolution = "skipped";
                // Setting the onboarding flag before refreshState lets the activity see this step
                // as done.
                AppPreferences.setNotifPermissionsOnboarding(getContext(), true);
                ((SetupActivity) getActivity()).refreshState();
                break;

            default:
        }
    }

    /**
     * One listener serves both dialog buttons and tells them apart by the button id.
     */
    private void onSkipClicked(View v) {
        DialogInterface.OnClickListener listener = (dialog, which) -> onSkipDialogClick(dialog, which);
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.access_notifications_skip_dialog_message)
                .setTitle(R.string.access_notifications_skip_dialog_title)
                .setPositiveButton(R.string.access_notifications_skip_dialog_positive_button, listener)
                .setNegativeButton(R.string.access_notifications_skip_dialog_negative_button, listener)
                .show();
    }

    private void onOkClicked(View v) {
        openNotificationAccessSettings();
    }

    private void refreshUi() {
        Logger.debug(TAG, "refreshUi");
        // Without a setup state the screen stays unbound and no click listeners are attached.
        if (setupState==null || setupState.get()==null) {
            return;
        }

        // The subtitle and instructions are format strings that take the app name as their
        // argument.
        binding.subTitle.setText(String.format(getString(R.string.access_notifications_subtitle), getString(R.string.app_name)));
        binding.additionalInstructions.setText(String.format(getString(R.string.access_notifications_instructions), getString(R.string.app_name)));
        binding.setMainClickListener(okClickListener);
        binding.setSkipClickListener(skipClickListener);
        // Skipping is offered only during onboarding, so outside it the user can only open
        // settings.
        binding.skipBtn.setVisibility(setupState.get().isOnBoarding() ? View.VISIBLE : View.GONE);
    }

    private void openNotificationAccessSettings() {
        Logger.debug(TAG, "NotificationAccessOkClickListener");
        // Without a setup state the method returns before recording a resolution or opening
        // settings.
        if (setupState==null) return;
        SetupState state = setupState.get();
        if (state==null) return;
        if (state.isOnBoarding()) {
            OnboardingAnalytics.reportOnboardingStep(Analytics.getInstance(getContext()),"Notification Access Settings shown");
            AppPreferences.setNotifPermissionsOnboarding(getContext(), true);
            // Monitoring is given the setup activity's class name, and the onboarding flag is set
            // before the user leaves for settings.
            applicationService.monitorNotificationAccess(SetupActivity.class.getName());
        }
        // Recorded before the settings screen is launched, so the onPause that follows launching
        // it already reports this resolution.
        resolution = "shown notif access screen";
        // With FLAG_ACTIVITY_NO_HISTORY the settings activity is not kept in the back stack once
        // the user leaves it.
        Intent intent = (new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreateView");
        binding = DataBindingUtil.inflate(inflater, R.layout.welcome_to_notifications, container, false);
        applicationService = new ServiceSessionController( getContext());
        refreshUi();
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The event needs the setup state for its "in onboarding" value, so nothing is logged and
        // reported stays false until that state exists.
        if (!reported && setupState!=null && setupState.get()!=null) {
            reported = true;
            Analytics.getInstance(getContext()).logEvent("Notif access permission step", new HashMap() {{
                put("in onboarding", setupState.get().isOnBoarding());
                put("resolution",resolution!=null? resolution:"Aborted");
            }});
        }
    }
}
