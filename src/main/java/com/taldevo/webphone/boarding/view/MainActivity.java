/*
 * Hosts the onboarding flow as the view of a BoardingPresenter: the presenter picks the stage and
 * calls back here to swap stage views, show dialogs, ask for permissions or launch pairing and
 * settings screens. onCreate builds the presenter, pairing store, session task and views; onResume
 * attaches this activity to the presenter, and onPause unregisters it unless a permission prompt
 * or child activity result is pending. onActivityResult and onRequestPermissionsResult turn
 * pairing results and permission answers into presenter calls. Callbacks that may arrive off the
 * main thread are posted with runOnUiThread.
 */
package com.taldevo.webphone.boarding.view;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import analytics.AnalyticsProvider;
import com.hp.quickdrop.R;
import com.taldevo.log.Logger;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.applicationServices.ServiceSessionController;
import com.taldevo.webphone.backend.auth.AuthError;
import com.taldevo.webphone.boarding.logic.ActivityAttacher;
import com.taldevo.webphone.boarding.logic.BoardingContracts;
import com.taldevo.webphone.boarding.logic.BoardingStageStore;
import com.taldevo.webphone.boarding.logic.BoardingViewFactory;
import com.taldevo.webphone.boarding.logic.BoardingViewFactory2;
import com.taldevo.webphone.boarding.logic.PairingHandler;
import com.taldevo.webphone.boarding.logic.StoreIntentNavigator;
import com.taldevo.webphone.main.DialogFactory;
import com.taldevo.webphone.pairing.ConnectCodeType;
import com.taldevo.webphone.pairing.WebRTCPairingActivity;
import com.taldevo.webphone.permissions.PermissionUtils;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;
import com.taldevo.webphone.session.Executable;
import com.taldevo.webphone.session.SessionTaskFactory;
import com.taldevo.webphone.setup.OnboardingAnalytics;
import com.taldevo.webphone.renriTro.view.RenriTroActivity;
import com.taldevo.webphone.utils.AppDialog;
import com.taldevo.webphone.utils.ViewUtils;

import app.errorreporting.SentryErrorReporter;

import me.pushy.sdk.Pushy;

import store.StoreIntentLauncher;
import store.StoreResolver;

import app.boarding.wiring.BoardingFactory;

public class MainActivity extends AppCompatActivity implements BoardingContracts.BoardingView {
    private static final String TAG = "boarding";

    /**
     * Shared by scan pairing and PIN pairing, so both results take the same branch in
     * onActivityResult.
     */
    public static final int PAIRING_REQUEST_CODE = 100;
    /**
     * These request codes tell onRequestPermissionsResult which prompt was answered, and so which
     * presenter method to call.
     */
    private static final int REQUEST_STORAGE_OR_CAMERA_PERMISSIONS = 200;
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    private static final int REQUEST_NOTIFICATION_PERMISSIONS = 203;
    private ViewGroup container;
    /**
     * Becomes true after the first permission answer; from then on showPermissionRequest may send
     * the user to app settings instead of prompting.
     */
    private boolean permissionRequested;
    private BoardingContracts.BoardingPresenter boardingController;
    private BoardingViewFactory2 boardingViewFactory;
    private BoardingDialog messageDialog;
    /**
     * Stage view now inside container; the SendEmailView casts below depend on callers checking
     * its type first.
     */
    private BaseBoardingView currentView;
    /**
     * When false, onPause keeps the presenter registered so a pending system dialog or child
     * activity result still reaches it. Each request sets it false, and onActivityResult or
     * onRequestPermissionsResult sets it true again.
     */
    private boolean awaitingResult = true;
    private BoardingDialog permissionRationaleDialog;
    private DefaultPairingStore pairingManager;
    private Executable sessionStarter;
    /**
     * Called when pairing reports an unsupported result.
     */
    private ActivityAttacher troubleshootHandler;

    /**
     * Android returns false here both before any request and after "never ask again", so callers
     * pair it with other state.
     */
    private boolean shouldShowCameraRationale() {
        return shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
    }

    /**
     * True when either permission would show a rationale.
     */
    private boolean shouldShowStorageOrCameraRationale() {
        return (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                shouldShowRequestPermissionRationale(Manifest.permission.CAMERA));
    }

    private void initBoardingViews(BoardingContracts.BoardingPresenter boardingPresenter) {
        setContentView(R.layout.boarding_container);
        FeatureFlags featureFlags = FeatureFlagsAccessor.get(getApplicationContext());
        // The factory receives the boardingController field rather than the parameter, so onCreate
        // assigns the field before calling this.
        this.boardingViewFactory = new BoardingViewFactory(
                getApplicationContext(),
                featureFlags,
                this.boardingController);
        this.container = (ViewGroup) findViewById(R.id.main_view);
        // The stage views start with the soft keyboard hidden.
        ViewUtils.INSTANCE.toggleKeyboard(false, this.container);
    }

    /**
     * Hides the dialog, then reports acceptance to the presenter; the reporting handlers below
     * follow the same order.
     */
    private void onPrivacyAccepted(AppDialog dialog) {
        dialog.hide();
        boardingController.onPrivacyClicked();
    }

    private void onReportingAccepted(AppDialog dialog) {
        dialog.hide();
        boardingController.onOptInReporting();
    }

    private void onReportingDenied(AppDialog dialog) {
        dialog.hide();
        boardingController.onOptOutReporting();
    }

    /**
     * Only the scan and welcome views have a loading state; any other current view ignores the
     * call.
     */
    private void applyViewVisibility(boolean visible) {
        BaseBoardingView activeView = this.currentView;
        if (activeView instanceof OpenScanView) {
            ((OpenScanView) activeView).setLoading(visible);
        } else if (activeView instanceof WelcomeView) {
            ((WelcomeView) activeView).setLoading(visible);
        }
    }

    /**
     * When the factory returns the instance already shown, nothing changes; otherwise the old view
     * is removed first so the container holds one stage view at a time.
     */
    private void showBoardingStage(BoardingStageStore.BoardingStage stage) {
        BaseBoardingView stageView = this.boardingViewFactory.createView(stage);
        BaseBoardingView activeView = this.currentView;
        if (activeView != stageView) {
            if (activeView != null) {
                this.container.removeView(activeView.getView());
            }
            this.currentView = stageView;
            Logger.debug(TAG, "showBoardingView: " + stage);
            this.container.addView(this.currentView.getView());
        }
    }

    private void dismissMessageDialog() {
        this.messageDialog.hide();
    }

    /**
     * With true the button only dismisses; with false the prompt can no longer help, so it leads
     * to the app details page where the user grants the permission by hand.
     */
    private void onPermissionDialogConfirmed(boolean shouldRequestPermission) {
        this.permissionRationaleDialog.hide();
        if (!shouldRequestPermission) {
            openApplicationDetailsSettings();
        }
    }

    /**
     * Callers check that currentView is a SendEmailView before posting this.
     */
    private void updateRecoveryView(boolean state) {
        ((SendEmailView) this.currentView).setSending(state);
    }

    private void showSignupFailed() {
        Toast.makeText(getApplicationContext(), getString(R.string.signup_failed), Toast.LENGTH_SHORT).show();
    }

    private void setRecoveryMessage(String message) {
        ((SendEmailView) this.currentView).showError(message);
    }

    /**
     * A package URI aims the settings screen at this app; if no activity handles it, the failure
     * is logged and reported instead of thrown.
     */
    private void openApplicationDetailsSettings() {
        try {
            startActivity(
                new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null)));
        } catch (ActivityNotFoundException ex) {
            Logger.error(TAG, "Fail to send to app settings", ex);
            SentryErrorReporter.getInstance().captureException(ex);
        }
    }

    /**
     * Any showing message dialog is hidden and replaced, so at most one is kept in messageDialog.
     */
    private void showErrorDialog(int messageResId) {
        if (this.messageDialog != null && this.messageDialog.isShowing()) {
            this.messageDialog.hide();
        }
        this.messageDialog = new BoardingDialog(this).setMessage(messageResId).setFirstButton(R.string.ok, () -> dismissMessageDialog());
        this.messageDialog.show();
    }

    private void setOverlayVisible(boolean overlayVisible) {
        BaseBoardingView activeView = this.currentView;
        if (activeView instanceof WelcomeView) {
            ((WelcomeView) activeView).setExplainVisible(overlayVisible);
        }
    }

    /**
     * A clock mismatch wins over the code type; otherwise codeHandler must name a ConnectCodeType
     * constant, since valueOf accepts nothing else. For example "QR_CODE" toasts scan_qr_failed,
     * while an empty codeHandler or another type shows nothing.
     */
    private void showPairingError(String codeHandler, String error) {
        AuthError authError = AuthError.fromNameOrNull(error);
        if (authError == AuthError.ClockNotMatching) {
            showErrorDialog(R.string.paris_connect_clock_error);
        } else if (!TextUtils.isEmpty(codeHandler)) {
            String message = null;
            ConnectCodeType type = ConnectCodeType.valueOf(codeHandler);
            switch (type) {
                case TEXT:
                    message = getString(R.string.paris_connect_code_failed);
                    break;
                case QR_CODE:
                    message = getString(R.string.scan_qr_failed);
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void showPermissionRequiredDialog(boolean shouldRequestPermission) {
        if (this.permissionRationaleDialog != null && this.permissionRationaleDialog.isShowing()) {
            this.permissionRationaleDialog.hide();
        }
        // OK when the system prompt can still be shown, Settings when only app settings can grant
        // the permission.
        int firstButtonText = shouldRequestPermission ? R.string.dialog_btn_ok : R.string.dialog_btn_settings;
        this.permissionRationaleDialog = new BoardingDialog(this)
            .setTitle(R.string.permission_is_required)
            .setMessage(getString(R.string.boarding_subtitle_2, getString(R.string.app_name)))
            .setFirstButton(
                    firstButtonText,
                    () -> onPermissionDialogConfirmed(shouldRequestPermission)
            );
        this.permissionRationaleDialog.show();
    }

    @Override
    public void requestCameraPermission() {
        // The answer arrives in onRequestPermissionsResult under REQUEST_CAMERA_PERMISSION.
        this.awaitingResult = false;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
    }

    @Override
    public void openAppSettings() {
        Logger.debug(TAG, "NotificationAccessOkClickListener");
        // Monitoring starts, with this activity's class name, before the settings screen opens.
        new ServiceSessionController(getApplicationContext()).monitorNotificationAccess(MainActivity.class.getName());
        OnboardingAnalytics.reportOnboardingStep(AnalyticsProvider.get(getApplicationContext()), "Notification Access Settings shown");
        // awaitingResult stays true here, so leaving for settings unregisters the presenter and
        // onResume attaches it again.
        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").addFlags(1073741824));
    }

    @Override
    public void setLoading(boolean permissionNeverAskSelected) {
        // Offers the OK button only when a camera rationale would show and the flag is false; for
        // example rationale true with flag false gives OK, while any other pair gives Settings.
        showPermissionRequiredDialog(shouldShowCameraRationale() && !permissionNeverAskSelected);
    }

    @Override
    public void showStage(BoardingStageStore.BoardingStage stage) {
        // Posted, since the presenter may call from a background thread and views change only on
        // the main thread.
        runOnUiThread(() -> showBoardingStage(stage));
    }

    @Override
    public void requestPermissions(String[] permissions) {
        this.awaitingResult = false;
        // Any answer to this request leads to onBasicPermissionsSkipped, granted or not.
        ActivityCompat.requestPermissions(this, permissions, REQUEST_NOTIFICATION_PERMISSIONS);
    }

    @Override
    public void showBoardingComplete() {
        // Unregisters at once instead of leaving it to onPause, which skips unregistering while
        // awaitingResult is false.
        boardingController.unregister();
        startActivity(new Intent(getApplicationContext(), RenriTroActivity.class));
        finish();
    }

    @Override
    public void showConnectionError() {
        runOnUiThread(() -> showSignupFailed());
    }

    @Override
    public void startScanning() {
        // The extras tell the pairing screen to draw scan brackets and whether to offer a
        // QR-not-found troubleshoot dialog; its result returns under PAIRING_REQUEST_CODE.
        this.awaitingResult = false;
        FeatureFlags featureFlags = FeatureFlagsAccessor.get(getApplicationContext());
        Intent intent = new Intent(this, WebRTCPairingActivity.class);
        intent.putExtra("EXTRAS_SHOW_SCAN_BRACKETS", true);
        intent.putExtra("EXTRA_SHOW_QR_CODE_NOT_FOUND_TROUBLESHOOT", featureFlags.isBoardingTroubleshootingEnabled());
        startActivityForResult(intent, PAIRING_REQUEST_CODE);
    }

    @Override
    public void showPermissionsDenied() {
        Logger.debug(TAG, "SpecialNotificationAccessOkClickListener");
        OnboardingAnalytics.reportOnboardingStep(AnalyticsProvider.get(getApplicationContext()), "Notification Access Settings shown");
        // No result is awaited, so the presenter is unregistered on pause and attached again on
        // resume.
        startActivity(new Intent(this, NotificationPermissionActivity.class));
    }

    @Override
    public void showPermissionRequest(String[] permissions) {
        this.awaitingResult = false;
        // After a first answer, if neither permission would show a rationale, the user goes to app
        // settings instead of a new system prompt.
        if (this.permissionRequested && !shouldShowStorageOrCameraRationale()) {
            openApplicationDetailsSettings();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_STORAGE_OR_CAMERA_PERMISSIONS);
        }
    }

    @Override
    public void setEmailSendState(boolean sending) {
        // Checked before posting so the cast in updateRecoveryView matches the view shown.
        if (this.currentView instanceof SendEmailView) {
            runOnUiThread(() -> updateRecoveryView(sending));
        }
    }

    @Override
    public void showPinPairing() {
        this.awaitingResult = false;
        // Uses the same request code as scanning, so PIN and QR pairing end in the same handling.
        startActivityForResult(new Intent(this, PinConnectActivity.class), PAIRING_REQUEST_CODE);
    }

    @Override
    public void showNotConnected() {
        Toast.makeText(getApplicationContext(), R.string.please_check_your_internet_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        runOnUiThread(() -> applyViewVisibility(visible));
    }

    @Override
    public void showDialog(DialogFactory dialogFactory) {
        // Only the positive button reports to the presenter; the negative one just hides the
        // non-cancelable dialog, and the presenter is not told.
        AppDialog dialog = dialogFactory.createDialog(this);
        dialog.prepare();
        dialog.setCancelable(false)
                .setTitle(getString(R.string.paris_privacy_dialog_title))
                .setMessage(getString(R.string.paris_privacy_dialog_content))
                .setPositiveButton(R.string.paris_privacy_dialog_ok, () -> onPrivacyAccepted(dialog))
                .setNegativeButton(R.string.paris_privacy_dialog_cancel, () -> dialog.hide())
                .show();
    }

    @Override
    public void hideProgress() {
        // Once paired, the loading state and overlay are left as they are.
        if (!pairingManager.isPaired()) {
            setProgressVisible(false);
            setOverlayVisible(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAIRING_REQUEST_CODE) {
            // A successful pairing must return data with the paired session id.
            if (resultCode == Activity.RESULT_OK) {
                this.boardingController.onPairingIntent(getApplicationContext(), data);
                String sid = data.getStringExtra(PairingHandler.EXTRA_PAIRED_SID);
                AppPreferences.setFirstConnAnimPlayed(getApplicationContext(), Boolean.FALSE);
                // The session starts and the token is stored before onPcConnected, so the
                // presenter sees a paired store.
                this.sessionStarter.execute();
                this.pairingManager.setToken(sid);
                this.boardingController.onPcConnected(sid);
            } else if (resultCode != Activity.RESULT_CANCELED) {
                switch (resultCode) {
                    case PairingHandler.ERROR_CODE_FAILURE:
                    case PairingHandler.ERROR_CODE_UPDATE_REQUIRED:
                        // Without connectivity the no-internet message is shown instead of the pairing error
                        if (!this.boardingController.isNetworkAvailable()) {
                            showNotConnected();
                        } else {
                            showPairingError(data.getStringExtra(PairingHandler.EXTRA_CODE_HANDLER),
                                    data.getStringExtra(PairingHandler.EXTRA_ERROR_NAME));
                        }
                        break;
                    case PairingHandler.ERROR_CODE_UNSUPPORTED:
                        // Unsupported pairing is handed to UpdateAppPresenter, built in onCreate
                        // with the store navigator.
                        troubleshootHandler.attach(this);
                        break;
                    default:
                        Logger.warn(TAG, "onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
                        break;
                }
            } else if (data != null && data.getBooleanExtra("EXTRAS_QR_CODE_NOT_FOUND_DIALOG_CLICKED", false)) {
                this.boardingController.reportEvent("Troubleshoot steps screen", "Scan QR screen");
                this.boardingController.onShowTroubleshootingSteps();
            }
        }
        // Set for every request code, not just pairing.
        this.awaitingResult = true;
    }

    @Override
    public void onBackPressed() {
        // The presenter returns true when it handled back itself; only otherwise does the default
        // behavior run.
        if (!this.boardingController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreate main");
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        this.pairingManager = new DefaultPairingStore();
        // The session task is built once here and executed after each successful pairing in
        // onActivityResult.
        this.sessionStarter = SessionTaskFactory.INSTANCE.createSessionTask(getApplicationContext());
        this.boardingController = BoardingFactory.createBoardingLogic(getApplicationContext());
        StoreIntentNavigator navigator = new StoreIntentNavigator(new StoreIntentLauncher(getApplicationContext(), new StoreResolver(getApplicationContext())));
        this.troubleshootHandler = new UpdateAppPresenter(navigator);
        // Push listening starts only when the welcome stage is already stored as completed.
        if (new BoardingStageStore(getApplicationContext()).isStageCompleted(BoardingStageStore.BoardingStage.WELCOME)) {
            Pushy.listen(this);
        }
        // Runs after boardingController is assigned, because the view factory takes that field.
        this.initBoardingViews(this.boardingController);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped while a permission prompt or child activity is pending, so its result still
        // reaches a registered presenter.
        if (this.awaitingResult) {
            this.boardingController.unregister();
        }
    }

    @Override
    public void onRequestPermissionsResult(int permissionsType, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request is answered, so the next pause unregisters the presenter again, unless the
        // handling below makes a new request.
        this.awaitingResult = true;
        this.boardingController.onRequestPermissionsResult(permissions, grantResults);
        // Set after the presenter is told, so later showPermissionRequest calls may open settings
        // instead.
        this.permissionRequested = true;
        // True when a permission was refused with "never ask again", so only app settings can
        // grant it: the next request opens settings, and the camera dialog offers settings.
        boolean neverAskAgain = PermissionUtils.needsRationale(this, permissions, grantResults);
        switch (permissionsType) {
            case REQUEST_STORAGE_OR_CAMERA_PERMISSIONS:
                // Storage or camera: a refused permission that can no longer be asked takes the
                // reason path, any other answer the done path.
                if (neverAskAgain) {
                    this.boardingController.onBasicPermissionsReasonDone();
                } else {
                    this.boardingController.onBasicPermissionsDone();
                }
                break;
            case REQUEST_CAMERA_PERMISSION:
                // Camera alone: the same split, between onLoadingShown and onCameraRequested.
                if (neverAskAgain) {
                    this.boardingController.onLoadingShown();
                } else {
                    this.boardingController.onCameraRequested();
                }
                break;
            case REQUEST_NOTIFICATION_PERMISSIONS:
                this.boardingController.onBasicPermissionsSkipped();
                break;
            default:
                // Unknown request codes are passed to the superclass.
                super.onRequestPermissionsResult(permissionsType, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume main " + this.awaitingResult);
        // Runs on every resume, including returns from settings and pairing screens, so the
        // presenter re-evaluates the current stage each time.
        this.boardingController.attachView(this);
        this.boardingController.onViewAttached(getApplicationContext());
    }

    @Override
    public void showError(String message) {
        // Only the email recovery view can show this message; on any other view it is dropped.
        if (this.currentView instanceof SendEmailView) {
            runOnUiThread(() -> setRecoveryMessage(message));
        }
    }

    @Override
    public void showOptInDialog(DialogFactory dialogFactory) {
        AppDialog dialog = dialogFactory.createDialog(this);
        // Unlike the privacy dialog, both buttons report a choice to the presenter.
        dialog.setCancelable(false)
                .setTitle(getString(R.string.reporting_permission_title))
                .setMessage(getString(R.string.reporting_permission_content))
                .setPositiveButton(R.string.reporting_permission_allow_action,
                        () -> onReportingAccepted(dialog))
                .setNegativeButton(R.string.reporting_permission_deny_action,
                        () -> onReportingDenied(dialog))
                .show();
    }

    @Override
    public void showPairingView() {
        // Closes this activity and removes its task from the recent apps list.
        finishAndRemoveTask();
    }

    @Override
    public void setPermissionsBypass(boolean permissionsGranted) {
        // Same rule as setLoading, but it checks the storage or camera rationale and the flag
        // tells whether the permissions are granted.
        showPermissionRequiredDialog(shouldShowStorageOrCameraRationale() && !permissionsGranted);
    }
}
