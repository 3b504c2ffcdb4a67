/*
 * Drives the onboarding screen as a stage list walked by an index. The list comes from a
 * BoardingStagesProvider, and completion flags persist in BoardingStageStore. nextStage moves past
 * every stage whose completion check passes, then shows the first unfinished one or the completion
 * screen. View clicks, the server callbacks for device registration and email sending, and pairing
 * listener events mark stages done, insert or remove troubleshooting stages, and call nextStage
 * again. attachView must precede onViewAttached, and unregister drops the view again.
 */
package com.taldevo.webphone.boarding.logic;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;

import com.hp.quickdrop.R;
import com.taldevo.log.Logger;
import com.taldevo.setup.NotificationAccessChecker;
import com.taldevo.signal.ApiCallback;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.DeviceRegistrationResponse;
import com.taldevo.signal.model.RegisterDeviceRequest;
import com.taldevo.signal.model.SendSingleEmailRequest;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.backend.SignalApi;
import com.taldevo.webphone.backend.auth.AuthService;
import com.taldevo.webphone.boarding.utils.LocaleHelper;
import com.taldevo.webphone.main.DialogFactory;
import com.taldevo.webphone.pairing.PairingUriProcessor;
import com.taldevo.webphone.push.PushHandling.PushTokenUpdater;
import com.taldevo.webphone.reporting.CloudReportingConfigurator;
import com.taldevo.webphone.reporting.ReportingManager;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;
import com.taldevo.webphone.services.pairing.PairingManager;
import com.taldevo.webphone.session.DeviceNameProvider;
import com.taldevo.webphone.session.Executable;
import com.taldevo.webphone.session.SessionManager;
import com.taldevo.webphone.settings.SettingsLinkActions;
import com.taldevo.webphone.setup.DeviceNameUpdateFlow;
import com.taldevo.webphone.setup.OnboardingAnalytics;
import com.taldevo.webphone.setup.SetupCallback;
import com.taldevo.webphone.setup.SetupPermissions;
import com.taldevo.webphone.utils.ActivityHelper;
import com.taldevo.webphone.utils.NetworkChangeChecker;
import com.taldevo.report.analytics.Analytics;
import app.errorreporting.SentryErrorReporter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.pushy.sdk.Pushy;

/**
 * presenter layer on boarding screen, manages the flow accordingly
 */
public class BoardingPresenterImpl implements
        BoardingContracts.BoardingPresenter,
        PairingManager.PairingStateListener,
        SessionManager.SessionStateListener {
    // Constants
    private static final String LOG_TAG = "boarding";

    /**
     * Null until attachView and again after unregister; the async callbacks check it before
     * touching the screen.
     */
    private BoardingContracts.BoardingView view = null;

    /**
     * onDestroy disposes and nulls this, so it must not be used after that.
     */
    private AuthService anonymousAuthHelper;

    private Context context;
    private Analytics analytics;
    private PairingUriProcessor pairingUriProcessor;
    private SettingsLinkActions legalDocumentsLauncher;
    private final NetworkChangeChecker networkChecker;
    private final SetupPermissions permissionsProvider;
    private final PairingManager pairingStatus;
    private final FeatureFlags featureProvider;
    private final DialogFactory dialogProvider;
    private DefaultPairingStore pairConfig;
    private final Executable unpairTask;
    private CloudReportingConfigurator reporter;

    /**
     * Mutable working copy of the provider's list; troubleshooting stages are inserted and removed
     * at runtime, so the list must support add and remove.
     */
    private List<BoardingStageStore.BoardingStage> stages;
    /**
     * Index of the stage being shown; it only increases, inside nextStage, and equals
     * stages.size() once every stage has passed.
     */
    private int currentStageIndex;
    private BoardingStageStore boardingFlow;

    /**
     * Set once the camera is asked for, so later permission requests add CAMERA while it is still
     * missing.
     */
    private boolean cameraRequested;
    /**
     * True from onPcConnected until the connection is cancelled or the session relay changes;
     * while set, the SCAN stage shows progress instead of its view.
     */
    private boolean connecting;

    /**
     * On failure it signs out before showing the connection error, so a later register click runs
     * the token request again. On success it marks WELCOME done and advances, but only while a
     * view is attached.
     */
    private final ApiCallback<DeviceRegistrationResponse> registerCallback = new SetupCallback<DeviceRegistrationResponse>() {
        @Override
        public void onFailure(SignalException exception, int responseCode, Map<String, List<String>> headers) {
            Logger.error(LOG_TAG, "failed registering device", exception);
            if (anonymousAuthHelper != null) {
                anonymousAuthHelper.signOut();
            }
            if (view != null) {
                view.setProgressVisible(false);
                view.showConnectionError();
            }
            SentryErrorReporter.getInstance().captureException(exception);
        }

        @Override
        public void onSuccess(DeviceRegistrationResponse value, int statusCode, Map<String, List<String>> headers) {
            // The push token update runs even when no view is attached.
            PushTokenUpdater.updatePushToken(context, true);
            if (view != null) {
                view.setProgressVisible(false);
                reportStep("Welcome - submitted");
                boardingFlow.markStageCompleted(BoardingStageStore.BoardingStage.WELCOME);
                nextStage();
            }
        }
    };

    private final SetupCallback<Void> sendEmailCallback = new SetupCallback<Void>() {
        @Override
        public void onFailure(SignalException exception, int statusCode, Map<String, List<String>> headers) {
            Logger.error(LOG_TAG, "failed sending email statusCode: " + statusCode, exception);
            OnboardingAnalytics.reportResultEvent(analytics, "Troubleshoot send email request", "Fail");
            if (view != null) {
                String message = context.getString(R.string.send_email_fail_message);
                // A 403 status gets the max-tries message instead of the generic failure text.
                if (statusCode == 403) {
                    message = context.getString(R.string.send_email_fail_passed_max_tries_message);
                }
                view.showError(message);
                view.setEmailSendState(false);
            }
        }

        @Override
        public void onSuccess(Void value, int statusCode, Map<String, List<String>> headers) {
            Logger.debug(LOG_TAG, "mSendEmailCallback onSuccess");
            OnboardingAnalytics.reportResultEvent(analytics, "Troubleshoot send email request", "Success");
            if (view != null) {
                view.setEmailSendState(true);
            }
            // clear troubleshooting stages
            removeStage(BoardingStageStore.BoardingStage.TROUBLESHOOTING_SEND_EMAIL);
            removeStage(BoardingStageStore.BoardingStage.TROUBLESHOOTING_STEPS);
            // nextStage calls the view unconditionally, hence the guard; both troubleshooting
            // stages were already removed above, so a later nextStage resumes the normal flow
            // either way.
            if (view != null) {
                nextStage();
            }
        }
    };

    /**
     * Reads the stage list once and starts at index 0, and nextStage later skips completed stages.
     * If WELCOME was completed in an earlier run, ActivityHelper is told right away, as
     * onRegisterClicked does on first acceptance.
     */
    public BoardingPresenterImpl(
            Context context,
            PairingUriProcessor pairingUriProcessor,
            SettingsLinkActions linkActions,
            Analytics analytics,
            NetworkChangeChecker networkChecker,
            SetupPermissions permissionProvider,
            BoardingStagesProvider stagesProvider,
            PairingManager pairingStatus,
            AuthService authHelper,
            FeatureFlags featureProvider,
            BoardingStageStore boardingFlow,
            DefaultPairingStore pairConfig,
            DialogFactory dialogProvider,
            CloudReportingConfigurator reporter,
            Executable unpairTask
    ) {
        this.reporter = reporter;
        this.context = context;
        this.analytics = analytics;
        // Initialised before onWelcomeAccepted may be called at the end of this constructor.
        ActivityHelper.initialize(context);
        this.pairingUriProcessor = pairingUriProcessor;
        this.networkChecker = networkChecker;
        this.legalDocumentsLauncher = linkActions;
        this.permissionsProvider = permissionProvider;
        this.pairingStatus = pairingStatus;
        this.featureProvider = featureProvider;
        this.anonymousAuthHelper = authHelper;
        stages = stagesProvider.getStages();
        currentStageIndex = 0;
        this.boardingFlow = boardingFlow;
        this.pairConfig = pairConfig;
        this.dialogProvider = dialogProvider;
        this.unpairTask = unpairTask;

        if (boardingFlow.isStageCompleted(BoardingStageStore.BoardingStage.WELCOME)) {
            ActivityHelper.onWelcomeAccepted(context);
        }
    }

    /**
     * Inserts at the current index, so the new stage is the one the next nextStage shows, and
     * clears its stored flag so a completion saved earlier does not skip it. A stage already in
     * the list is ignored. Example: [WELCOME, PERMISSIONS_BASIC, SCAN] at index 2, adding
     * TROUBLESHOOTING_STEPS, gives [WELCOME, PERMISSIONS_BASIC, TROUBLESHOOTING_STEPS, SCAN] with
     * index 2 on the new stage.
     */
    private void addStage(@NotNull BoardingStageStore.BoardingStage stage) {
        if (stages.contains(stage)) {
            return;
        }

        Logger.debug(LOG_TAG, "addStage: " + stage + ", currentStage: " + currentStageIndex);
        stages.add(currentStageIndex, stage);
        boardingFlow.clearStage(stage);
    }

    /**
     * Leaves currentStageIndex and the stored flag as they are; when the removed stage is the
     * current one, the stage after it takes its index.
     */
    private void removeStage(@NotNull BoardingStageStore.BoardingStage stage) {
        if (stages.remove(stage)) {
            Logger.debug(LOG_TAG, "removeStage: " + stage);
        }
    }

    private void markStageCompleted(@NotNull BoardingStageStore.BoardingStage stage) {
        boardingFlow.markStageCompleted(stage);
    }

    /**
     * Moves past every stage whose check in isCurrentStageCompleted passes, and those checks may
     * write flags. Then it shows the first failing stage, or the completion screen if none fails.
     * Example: [WELCOME, PERMISSIONS_BASIC, SCAN] with WELCOME done and signed in, basic
     * permissions done and granted, and not paired moves the index from 0 to 2 and shows SCAN. The
     * completion case needs a non-null view.
     */
    private void nextStage() {
        Logger.debug(LOG_TAG, "nextStage");
        while (currentStageIndex < stages.size() && isCurrentStageCompleted()) {
            currentStageIndex++;
        }

        if (currentStageIndex >= stages.size()) {
            // no more stages
            view.showBoardingComplete();
            return;
        }

        showStage(stages.get(currentStageIndex));
    }

    /**
     * Offers the reporting opt-in only when it was never asked and the locale check reports
     * Chinese; both opt choices record that it was asked.
     */
    private void maybeShowDialog() {
        boolean shouldShowDialog =
                !AppPreferences.isReportingPermissionAsked(context) &&
                        new com.taldevo.webphone.utils.LocaleHelper().isChineseLocale();

        if (shouldShowDialog) {
            view.showOptInDialog(dialogProvider);
        }
    }

    /**
     * Most stages go through showBoardingView, which ignores a missing view, but SCAN while
     * connecting, restricted notification access and the bypass reset call the view directly.
     * Stages without a case here, such as the two XIAOMI ones, show nothing.
     */
    private void showStage(BoardingStageStore.BoardingStage stage) {
        Logger.debug(LOG_TAG, "showStage: " + stage);
        switch (stage) {
            case WELCOME:
                reportStep("Welcome");
                showBoardingView(stage);
                break;

            case PERMISSIONS_BASIC_REASON:
            case PERMISSIONS_BATTERY_OPTIMIZATION:
                showBoardingView(stage);
                break;

            case PERMISSIONS_BASIC:
                // Already completed with the permission feature available but the permissions
                // missing: the bypass flag is reset, and the view is shown as well, so a new start
                // does not leave an empty screen behind the dialog.
                if (boardingFlow.isStageCompleted(BoardingStageStore.BoardingStage.PERMISSIONS_BASIC) && permissionsProvider.isFeatureAvailable()) {
                    view.setPermissionsBypass(false);
                }
                showBoardingView(stage);
                break;

            case TROUBLESHOOTING_STEPS:
            case TROUBLESHOOTING_SEND_EMAIL:
                // show boarding view only, using stage specific callback flow
                showBoardingView(stage);
                break;

            // While a PC connection is in progress, the progress display replaces the scan view.
            case SCAN:
                if (connecting) {
                    view.setProgressVisible(true);
                } else {
                    showBoardingView(stage);
                }
                break;

            case PERMISSIONS_NOTIFICATIONS:
                reportStep("Enable notification access");
                // Restricted notification access shows the denied screen instead of the request
                // view.
                if (NotificationAccessChecker.isAccessRestricted(context)) {
                    view.showPermissionsDenied();
                } else {
                    showBoardingView(stage);
                }
                break;
        }
    }

    /**
     * False only when the permission feature is available and the setup permissions are missing.
     */
    private boolean hasRequiredPermissions() {
        if (permissionsProvider.hasSetupPermissions()) {
            return true;
        }

        if (!permissionsProvider.isFeatureAvailable()) {
            return true;
        }

        return false;
    }

    /**
     * Builds the request list from the setup permissions (when the feature is available) plus
     * CAMERA (when it was requested earlier and is still missing); the result may be empty.
     */
    private String[] getRequiredPermissions() {
        List<String> requiredPermissions = new ArrayList<>();

        if (permissionsProvider.isFeatureAvailable()) {
            requiredPermissions.addAll(Arrays.asList(permissionsProvider.getRequiredPermissions()));
        }

        if (cameraRequested && !permissionsProvider.hasCameraAccess()) {
            requiredPermissions.add(Manifest.permission.CAMERA);
        }

        return requiredPermissions.toArray(new String[0]);
    }

    /**
     * Per-stage completion test used by nextStage. Some cases write to the store: granted
     * notification access or ignored battery optimization marks that stage done, and
     * troubleshooting stages clear SCAN. Stages with no case here never count as done, so they
     * stop the walk.
     */
    private boolean isCurrentStageCompleted() {
        BoardingStageStore.BoardingStage stage = stages.get(currentStageIndex);
        Logger.debug(LOG_TAG, "isCurrentStageCompleted: " + stage);

        switch (stages.get(currentStageIndex)) {
            case WELCOME:
                // Outside multi-account mode, WELCOME also needs an active sign-in besides the
                // stored flag.
                if (featureProvider.isMultiAccountEnabled()) {
                    return boardingFlow.isStageCompleted(stage);
                }
                return boardingFlow.isStageCompleted(stage) && anonymousAuthHelper.isSignedIn();

            case PERMISSIONS_BASIC_REASON:
                return boardingFlow.isStageCompleted(stage);

            case PERMISSIONS_BASIC:
                return boardingFlow.isStageCompleted(stage) && hasRequiredPermissions();

            // Once marked, the flag stays set even if notification access is later lost.
            case PERMISSIONS_NOTIFICATIONS:
                if (permissionsProvider.isNotificationListenerEnabled()) {
                    Logger.debug(LOG_TAG, "isCurrentStageCompleted: PERMISSIONS_NOTIFICATIONS completed");
                    boardingFlow.markStageCompleted(stage);
                } else {
                    Logger.debug(LOG_TAG, "isCurrentStageCompleted: PERMISSIONS_NOTIFICATIONS not completed");
                }
                return boardingFlow.isStageCompleted(stage);

            case PERMISSIONS_BATTERY_OPTIMIZATION:
                if (permissionsProvider.isBatteryOptimizationIgnored()) {
                    boardingFlow.markStageCompleted(stage);
                }
                return boardingFlow.isStageCompleted(stage);

            // SCAN ignores its stored flag and counts as done only when paired and, in
            // multi-account mode, signed in.
            case SCAN:
                if (featureProvider.isMultiAccountEnabled() &&
                        !anonymousAuthHelper.isSignedIn()) {
                    // sign in required before scanning
                    return false;
                }
                if (!pairConfig.isPaired()) {
                    return false;
                }
                return true;

            case TROUBLESHOOTING_STEPS:
            case TROUBLESHOOTING_SEND_EMAIL:
                // always clear scan stage when entering troubleshooting
                boardingFlow.clearStage(BoardingStageStore.BoardingStage.SCAN);
                return boardingFlow.isStageCompleted(stage);

            default:
                return false;
        }
    }

    /**
     * Continues registration after the token request. On error it hides progress and shows the
     * connection error; on success it registers the device as Android with the local device name,
     * and the result reaches registerCallback.
     */
    private void onAuthResult(Context context,
                              net.openid.appauth.TokenResponse response,
                              net.openid.appauth.AuthorizationException exception) {
        if (exception != null) {
            if (view != null) {
                view.setProgressVisible(false);
                view.showConnectionError();
            }
            SentryErrorReporter.getInstance().captureException(exception);
        } else {
            SignalApi.registerDevice(context, new RegisterDeviceRequest()
                            .withOs("Android")
                            .withName(new DeviceNameProvider().getName()),
                    registerCallback);
        }
    }

    @Override
    public void onNotificationsGranted() {
        markStageCompleted(BoardingStageStore.BoardingStage.PERMISSIONS_NOTIFICATIONS);
        nextStage();
    }

    @Override
    public void onPrivacyClicked() {
        OnboardingAnalytics.reportEulaClicked(analytics, "privacy");
        legalDocumentsLauncher.openPrivacyPolicy();
    }

    /**
     * Checks in order: view, network, camera access; without camera access it asks for permission
     * and does not start the scan here. When not yet paired it triggers a pairing check before
     * scanning.
     */
    @Override
    public void onStartScanClicked() {
        if (view == null) {
            Logger.warn(LOG_TAG, "startScanClicked canceled");
            return;
        }
        if (!isNetworkAvailable()) {
            view.showNotConnected();
        } else {
            if (!permissionsProvider.hasCameraAccess()) {
                Logger.debug(LOG_TAG, "request Camera Permissions");
                reportStep("Connect to PC - requesting camera permissions");
                view.requestCameraPermission();
                return;
            }

            if (!pairConfig.isPaired()) {
                pairingStatus.checkPairing();
            }
            Logger.debug(LOG_TAG, "Start Scanning");
            view.startScanning();
        }
    }

    /**
     * Inserts the troubleshooting stage at the current position; its stored flag is cleared, so
     * nextStage shows it.
     */
    @Override
    public void onShowTroubleshootingSteps() {
        addStage(BoardingStageStore.BoardingStage.TROUBLESHOOTING_STEPS);
        nextStage();
    }

    /**
     * Both opt choices record that the question was asked, so maybeShowDialog will not offer it
     * again; the choice is passed as both flags of configureCloudReporting.
     */
    @Override
    public void onOptInReporting() {
        AppPreferences.setReportingPermissionAsked(context, true);
        setReporting(true);
    }

    @Override
    public void onOptOutReporting() {
        AppPreferences.setReportingPermissionAsked(context, true);
        setReporting(false);
    }

    /**
     * With the reason screen enabled, requestPermissions is used directly; otherwise
     * showPermissionRequest is given the same list.
     */
    @Override
    public void onBasicPermissionsRequested() {
        reportStep("Basic permissions - dialog shown");
        if (featureProvider.isPermissionsReasonEnabled()) {
            view.requestPermissions(permissionsProvider.getRequiredPermissions());
        } else {
            view.showPermissionRequest(permissionsProvider.getRequiredPermissions());
        }
    }

    @Override
    public void onBasicPermissionsDone() {
        markStageCompleted(BoardingStageStore.BoardingStage.PERMISSIONS_BASIC);
        nextStage();
    }

    @Override
    public void onPairingViewRequested() {
        view.showPairingView();
    }

    /**
     * Marks a connection in progress, which switches SCAN to the progress display. The
     * first-connection event is logged only once across runs through a stored preference. User id
     * and access token go to reporting only when signed in.
     */
    @Override
    public void onPcConnected(String pcName) {
        connecting = true;
        pairingStatus.setFirstPairFlag(true);
        OnboardingAnalytics.reportOnboardingStep(analytics, "Connect to PC");
        if (!AppPreferences.isFirstConnReported(context)) {
            analytics.logEvent("first connection");
            AppPreferences.setFirstConnReported(context);
        }
        if (anonymousAuthHelper.isSignedIn()) {
            ReportingManager.Companion.onUserLogin(context, anonymousAuthHelper.getUserId());
            ReportingManager.Companion.setSessionId(context, anonymousAuthHelper.getAccessToken());
        }
        if (view != null) {
            view.showBoardingComplete();
        }
    }

    @Override
    public void onPairingIntent(Context context, Intent intent) {
        pairingUriProcessor.handleIntent(context, intent);
    }

    @Override
    public void onTermsClicked() {
        OnboardingAnalytics.reportEulaClicked(analytics, "terms");
        legalDocumentsLauncher.openTermsOfUse();
    }

    @Override
    public void reportEvent(@NotNull String category, @NotNull String label) {
        OnboardingAnalytics.reportSourceEvent(analytics, category, label);
    }

    @Override
    public void reportStep(String step) {
        OnboardingAnalytics.reportOnboardingStep(analytics, step);
    }

    @Override
    public boolean isNetworkAvailable() {
        return networkChecker.isConnected();
    }

    @Override
    public void onConnecting() {
        // noop
    }

    /**
     * Ends the connecting state, so SCAN shows its view again the next time it is shown.
     */
    @Override
    public void onConnectCancelled() {
        connecting = false;
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onDisconnecting() {
        // noop
    }

    @Override
    public void onSessionRelayChanged(boolean relay) {
        // A relay change also ends the connecting state.
        connecting = false;
    }

    /**
     * On unpairing, multi-account mode also signs out, and the current stage is shown again
     * without running nextStage. With every stage passed, nothing is shown.
     */
    @Override
    public void onPairingStateChanged(boolean paired) {
        if (paired) {
            if (view != null) {
                view.showBoardingComplete();
            }
        } else {
            if (featureProvider.isMultiAccountEnabled()) {
                anonymousAuthHelper.signOut();
            }
            if (currentStageIndex < stages.size()) {
                showStage(stages.get(currentStageIndex));
            }
        }
    }

    @Override
    public void onDestroy() {
        // The null check makes repeated calls harmless.
        if (anonymousAuthHelper != null) {
            anonymousAuthHelper.dispose();
            anonymousAuthHelper = null;
        }
    }

    /**
     * Back is consumed only while a troubleshooting stage is in the list: the current stage is
     * removed and the walk resumes. Example: [WELCOME, TROUBLESHOOTING_STEPS, SCAN] at index 1
     * becomes [WELCOME, SCAN], and nextStage checks SCAN at index 1.
     */
    @Override
    public boolean onBackPressed() {
        Logger.debug(LOG_TAG, "onBackPressed: " + (currentStageIndex < stages.size() ? stages.get(currentStageIndex) : null) + ", size: " + stages.size());
        if (!stages.contains(BoardingStageStore.BoardingStage.TROUBLESHOOTING_STEPS) && !stages.contains(BoardingStageStore.BoardingStage.TROUBLESHOOTING_SEND_EMAIL)) {
            return false;
        }
        removeStage(stages.get(currentStageIndex));
        nextStage();
        return true;
    }

    /**
     * Push setup and welcome bookkeeping run before the view check, so they happen even without a
     * view. Multi-account mode completes WELCOME without a network call. Otherwise, when offline
     * it shows not-connected; when not signed in it runs the unpair task, requests a token and
     * continues in onAuthResult; when signed in it completes WELCOME right away.
     */
    @Override
    public void onRegisterClicked(Context context) {
        Pushy.listen(context);
        ActivityHelper.onWelcomeAccepted(context);
        ReportingManager.Companion.setParisFlavor(context);
        PushTokenUpdater.refreshPushToken(this.context);

        if (view == null) {
            Logger.warn(LOG_TAG, "registerUserClicked canceled");
            return;
        }

        if (featureProvider.isMultiAccountEnabled()) {
            boardingFlow.markStageCompleted(BoardingStageStore.BoardingStage.WELCOME);
            nextStage();
            return;
        }

        if (!isNetworkAvailable()) {
            view.showNotConnected();
            return;
        }
        view.setProgressVisible(true);
        if (!anonymousAuthHelper.isSignedIn()) {
            // unpair before registering
            unpairTask.execute();
            // The lambda captures the argument context, which onAuthResult passes on to
            // registerDevice.
            anonymousAuthHelper.performTokenRequest((response, exception) -> onAuthResult(context, response, exception));
        } else {
            boardingFlow.markStageCompleted(BoardingStageStore.BoardingStage.WELCOME);
            nextStage();
        }
    }

    @Override
    public void onLoadingShown() {
        view.setLoading(true);
    }

    @Override
    public void onRequestPermissionsResult(String[] permissions, int[] grantResult) {
        // Only reports to analytics; it does not mark or advance any stage.
        OnboardingAnalytics.reportBasicPermissionsResult(analytics, permissions, grantResult);
    }

    /**
     * Records the camera request so getRequiredPermissions adds CAMERA while it is missing; it
     * scans when access is held, and otherwise reports the denial and clears loading.
     */
    @Override
    public void onCameraRequested() {
        cameraRequested = true;
        if (permissionsProvider.hasCameraAccess()) {
            view.startScanning();
        } else {
            onPermissionsDenied();
        }
    }

    private void onPermissionsDenied() {
        reportStep("permissions_denied");
        view.setLoading(false);
    }

    @Override
    public void onRequestPermissions() {
        view.showPermissionRequest(getRequiredPermissions());
    }

    @Override
    public void onBasicPermissionsReasonDone() {
        boardingFlow.markStageCompleted(BoardingStageStore.BoardingStage.PERMISSIONS_BASIC_REASON);
        nextStage();
    }

    @Override
    public void onBasicPermissionsSkipped() {
        // Only sets the view's bypass flag; the stage stays incomplete and nextStage is not
        // called.
        view.setPermissionsBypass(true);
    }

    @Override
    public void unregister() {
        // After this the async callbacks skip their view work, since view is null.
        pairingStatus.removeListener(this);
        this.view = null;
    }

    @Override
    public void onOpenAppSettingsClicked() {
        view.openAppSettings();
    }

    @Override
    public void onDialogRequested() {
        view.showDialog(dialogProvider);
    }

    @Override
    public void onTroubleshootingStepsDismissed() {
        // When the steps stage is current, the stage after it takes its index, so nextStage
        // resumes from there.
        removeStage(BoardingStageStore.BoardingStage.TROUBLESHOOTING_STEPS);
        nextStage();
    }

    @Override
    public void onSendEmailStepRequested() {
        // Inserted at the current index, ahead of the steps stage being shown. Example: [WELCOME,
        // TROUBLESHOOTING_STEPS, SCAN] at index 1 becomes [WELCOME, TROUBLESHOOTING_SEND_EMAIL,
        // TROUBLESHOOTING_STEPS, SCAN]; a successful send removes both.
        addStage(BoardingStageStore.BoardingStage.TROUBLESHOOTING_SEND_EMAIL);
        nextStage();
    }

    @Override
    public void onPinPairingClicked() {
        // Triggers a pairing check when unpaired, as the scan path does, before opening PIN
        // pairing.
        if (!pairConfig.isPaired()) {
            pairingStatus.checkPairing();
        }
        OnboardingAnalytics.reportPairingMethod(analytics, "code");
        Logger.debug(LOG_TAG, "Open pairing by PIN");
        view.showPinPairing();
    }

    @Override
    public void onEmailEntered(String email) {
        // Empty or malformed addresses are rejected locally with an error and a reset send state;
        // a valid one goes to sendLinkToPc with the shared email callback.
        if (!TextUtils.isEmpty(email)
                && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            sendLinkToPc(context, email, sendEmailCallback);
        } else {
            view.showError(context.getString(R.string.invalid_email_address));
            view.setEmailSendState(false);
        }
    }

    @Override
    public void sendLinkToPc(
            Context context,
            String email,
            SetupCallback<Void> callback
    ) {
        // Shows progress before the request; the result arrives in the given callback. The
        // language tag comes from the stored presenter context, not the argument.
        if (view == null) {
            Logger.warn(LOG_TAG, "sendLinkToPC canceled");
            return;
        }
        if (!isNetworkAvailable()) {
            view.showNotConnected();
        } else {
            view.setProgressVisible(true);
            SignalApi.sendSingleEmail(context,
                    new SendSingleEmailRequest()
                            .withType("HPQD_APP_LINK")
                            .withLang(LocaleHelper.INSTANCE.contextLocaleTag(this.context))
                            .withRecipient(email),
                    callback);
        }
    }

    @Override
    public void attachView(BoardingContracts.BoardingView view) {
        this.view = view;
    }

    private void setReporting(boolean isOptIn) {
        reporter.configureCloudReporting(context, isOptIn, isOptIn);
    }

    @Override
    public void onViewAttached(Context context) {
        // The view must already be attached, since maybeShowDialog and nextStage use it.
        pairingStatus.addListener(this);
        if (boardingFlow.isStageCompleted(BoardingStageStore.BoardingStage.WELCOME)) {
            // update push token on device registration
            PushTokenUpdater.refreshPushToken(this.context);
        }
        DeviceNameUpdateFlow.updateDeviceName(this.context);

        maybeShowDialog();
        nextStage();
    }

    private void showBoardingView(BoardingStageStore.BoardingStage stage) {
        // The null check makes stage display from async paths a no-op after unregister.
        if (view == null) {
            Logger.debug(LOG_TAG, "showBoardingView stage " + stage + " canceled");
            return;
        }
        view.showStage(stage);
    }
}
