/*
 * Pairs the boarding view and presenter interfaces. View methods are commands the presenter
 * issues: show a stage, progress, errors, dialogs and permission requests. Presenter methods are
 * the entry points the view calls for clicks, permission results, pairing intents and lifecycle
 * events. BoardingPresenterImpl in this document implements the presenter and walks a stage list
 * with it.
 */
package com.taldevo.webphone.boarding.logic;

import android.content.Context;
import android.content.Intent;

import com.taldevo.webphone.main.DialogFactory;
import com.taldevo.webphone.setup.SetupCallback;

import org.jetbrains.annotations.NotNull;

public class BoardingContracts {
    public interface BoardingView {
        void startScanning();

        void setLoading(boolean visible);

        void showError(String message);

        void requestCameraPermission();

        void showNotConnected();

        void showPairingView();

        void openAppSettings();

        void showBoardingComplete();

        void setProgressVisible(boolean visible);

        void setEmailSendState(boolean enabled);

        void hideProgress();

        void showConnectionError();

        void showPermissionsDenied();

        void showPermissionRequest(String[] permissions);

        void requestPermissions(String[] permissions);

        void showPinPairing();

        /**
         * Receives the dialog provider object itself rather than a built dialog.
         */
        void showDialog(DialogFactory factory);

        void showOptInDialog(DialogFactory factory);

        /**
         * The implementation reaches this only after checking that a view is attached.
         */
        void showStage(BoardingStageStore.BoardingStage stage);

        /**
         * Set true when basic permissions are skipped, and reset to false when PERMISSIONS_BASIC
         * is shown again after being stored as completed while the permission feature is
         * available.
         */
        void setPermissionsBypass(boolean state);
    }

    public interface BoardingPresenter {
        /**
         * The implementation keeps this reference until unregister clears it, and several of its
         * handlers use the view without a null check, so attach before any other call.
         */
        void attachView(BoardingView view);

        void reportEvent(@NotNull String action, @NotNull String label);

        void onStartScanClicked();

        void onDestroy();

        void onPrivacyClicked();

        void onTermsClicked();

        void onPairingIntent(Context appContext, Intent intent);

        void onPairingViewRequested();

        void onRegisterClicked(Context appContext);

        /**
         * Stops pairing-state callbacks and drops the view reference.
         */
        void unregister();

        boolean isNetworkAvailable();

        void reportStep(String message);

        /**
         * The implementation does nothing without a view and shows the not-connected state when
         * offline.
         */
        void sendLinkToPc(Context appContext, String email,
                          SetupCallback<Void> sendEmailCallback);

        void onPcConnected(String pcName);

        void onLoadingShown();

        void onOpenAppSettingsClicked();

        /**
         * The implementation only reports these results to analytics and does not advance stages.
         */
        void onRequestPermissionsResult(String[] permissions, int[] grantResult);

        /**
         * True when the back press was consumed by leaving a troubleshooting stage.
         */
        boolean onBackPressed();

        /**
         * Registers for pairing updates and shows the first unfinished stage, so attachView must
         * come first.
         */
        void onViewAttached(Context context);

        void onShowTroubleshootingSteps();

        void onTroubleshootingStepsDismissed();

        void onSendEmailStepRequested();

        void onOptInReporting();

        void onOptOutReporting();

        void onCameraRequested();

        void onNotificationsGranted();

        void onPinPairingClicked();

        void onEmailEntered(String email);

        void onRequestPermissions();

        void onBasicPermissionsRequested();

        void onBasicPermissionsDone();

        void onDialogRequested();

        void onBasicPermissionsSkipped();

        void onBasicPermissionsReasonDone();
    }
}
