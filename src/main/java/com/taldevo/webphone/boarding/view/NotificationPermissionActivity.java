/*
 * Shows a screen that guides the user to enable autostart and notification access, with
 * XiaomiPermissionsPresenter deciding what the view shows. Button clicks go to the presenter,
 * which records stages and calls back to open a settings screen, toggle controls or finish.
 * onResume attaches this activity, and the presenter refreshes the controls or closes the screen
 * if notification access already works; onPause unregisters it.
 */
package com.taldevo.webphone.boarding.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import analytics.AnalyticsProvider;
import com.hp.quickdrop.R;
import com.taldevo.log.Logger;
import com.taldevo.setup.NotificationAccessChecker;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.boarding.logic.AutostartContracts;
import com.taldevo.webphone.boarding.logic.BoardingStageStore;
import com.taldevo.webphone.boarding.logic.XiaomiPermissionsPresenter;
import com.taldevo.webphone.setup.SetupPermissions;

public class NotificationPermissionActivity extends AppCompatActivity implements AutostartContracts.AutostartView {
    private static final String TAG = "NotificationPermissionActivity";
    /**
     * Read in onCreate; a true value puts the presenter in troubleshoot mode.
     */
    public static final String TROUBLESHOOT_EXTRA_KEY = "boarding.view.NotificationPermissionActivity.EXTRA_TROUBLESHOOT";

    private Button autoStartButton;
    private Button notificationsButton;
    private Button skipButton;
    private TextView troubleshootText;
    private AutostartContracts.AutostartController presenter;

    /**
     * Autostart maps to onClicked, notifications to start, skip to stop.
     */
    private void onAutoStartClicked(View view) {
        this.presenter.onClicked();
    }

    private void onNotificationsClicked(View view) {
        this.presenter.start();
    }

    private void onSkipClicked(View view) {
        this.presenter.stop();
    }

    @Override
    public void showGuide() {
        // Opens the system notification listener settings; coming back resumes this activity and
        // re-checks access.
        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }

    @Override
    public void setNotificationsToggle(boolean visible) {
        // INVISIBLE keeps the text's layout space, so other controls do not shift when it toggles.
        troubleshootText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
    @Override
    public void showAutostartPrompt() {
        // Opens the autostart intent held by NotificationAccessChecker.
        startActivity(NotificationAccessChecker.AUTOSTART_INTENT);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreate main");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_to_notifications_activity);
        // Without an intent or extra, the screen runs outside troubleshoot mode.
        boolean isTroubleshoot = getIntent() != null ? getIntent().getBooleanExtra(TROUBLESHOOT_EXTRA_KEY, false) : false;
        Context context = getApplicationContext();
        // Each activity instance builds its own presenter, so the view is attached to that
        // instance only.
        presenter = new XiaomiPermissionsPresenter(
                new BoardingStageStore(context),
                new SetupPermissions(context, FeatureFlagsAccessor.get(context)),
                AnalyticsProvider.get(context),
                isTroubleshoot);
        ((TextView) findViewById(R.id.subTitle)).setText(String.format(getString(R.string.access_notifications_subtitle_xiaomi), getString(R.string.app_name)));
        this.autoStartButton = findViewById(R.id.autoStartButton);
        this.notificationsButton = findViewById(R.id.notificationsButton);
        this.skipButton = findViewById(R.id.skipButton);
        this.troubleshootText = findViewById(R.id.troubleshootText);
        this.autoStartButton.setOnClickListener((view) -> onAutoStartClicked(view));
        this.notificationsButton.setOnClickListener((view) -> onNotificationsClicked(view));
        this.skipButton.setOnClickListener((view) -> onSkipClicked(view));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter drops its view reference while the screen is hidden.
        presenter.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching runs the presenter's refresh at once, so controls reflect the stored stages on
        // every resume.
        presenter.attachView(this);
    }

    @Override
    public void setAutostartToggle(boolean enabled) {
        // Enables the notifications button, which the presenter allows once autostart is marked
        // completed.
        this.notificationsButton.setEnabled(enabled);
    }

    @Override
    public void setNotificationsEnabled(boolean visible) {
        this.skipButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void hideGuide() {
        // Stores that this onboarding step is done before closing, so code reading this preference
        // can skip the screen.
        AppPreferences.setNotifPermissionsOnboarding(this, true);
        finish();
    }
}
