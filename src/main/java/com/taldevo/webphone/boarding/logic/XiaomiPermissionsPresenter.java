/*
 * Drives the notification-access screen by reading and writing onboarding stage flags in
 * BoardingStageStore, checking whether the notification service runs, and telling the attached
 * view which controls to show or when to close. Each button handler records a stage before acting,
 * and the next attachView reruns refreshState against those stored stages. start, stop, onClicked
 * and refreshState all dereference the view, so they need attachView first and no unregister
 * since.
 */
package com.taldevo.webphone.boarding.logic;

import com.taldevo.report.analytics.Analytics;
import com.taldevo.webphone.setup.OnboardingAnalytics;
import com.taldevo.webphone.setup.SetupPermissions;

public class XiaomiPermissionsPresenter implements AutostartContracts.AutostartController {
    private AutostartContracts.AutostartView view;
    private BoardingStageStore boardingFlow;
    private SetupPermissions permissionsProvider;
    private Analytics analytics;
    boolean isTroubleshoot;

    public XiaomiPermissionsPresenter(BoardingStageStore boardingFlow, SetupPermissions permissionsProvider, Analytics analytics, boolean isTroubleshoot) {
        this.boardingFlow = boardingFlow;
        this.permissionsProvider = permissionsProvider;
        this.analytics = analytics;
        this.isTroubleshoot = isTroubleshoot;
    }

    /**
     * Reruns on every attach, so returning from a settings screen re-checks the service and can
     * close the screen without further input.
     */
    private void refreshState() {
        boolean isNotificationServiceRunning = permissionsProvider.isNotificationServiceRunning();
        // A running service ends this step: autostart is cleared, notifications are marked done
        // and the view closes.
        if (isNotificationServiceRunning) {
            this.boardingFlow.clearStage(BoardingStageStore.BoardingStage.PERMISSIONS_XIAOMI_AUTOSTART);
            this.boardingFlow.markStageCompleted(BoardingStageStore.BoardingStage.PERMISSIONS_NOTIFICATIONS);
            this.view.hideGuide();
            return;
        }
        // The notifications button is enabled only once the autostart stage is stored as
        // completed, which onClicked does.
        boolean showDoneNotifications = this.boardingFlow.isStageCompleted(BoardingStageStore.BoardingStage.PERMISSIONS_XIAOMI_AUTOSTART);
        this.view.setAutostartToggle(showDoneNotifications);
        // In troubleshoot mode the troubleshoot text shows and the skip button hides; otherwise it
        // is the reverse.
        this.view.setNotificationsToggle(this.isTroubleshoot);
        this.view.setNotificationsEnabled(!isTroubleshoot);
    }

    @Override
    public void attachView(AutostartContracts.AutostartView view) {
        this.view = view;
        refreshState();
    }

    @Override
    public void start() {
        logStep("Xiaomi notifications access clicked");
        // The settings screen opens next; coming back runs attachView and refreshState, which
        // closes this screen once the service runs.
        this.boardingFlow.markStageCompleted(BoardingStageStore.BoardingStage.PERMISSIONS_XIAOMI_NOTIFICATIONS);
        this.view.showGuide();
    }

    @Override
    public void stop() {
        logStep("Xiaomi notification skip clicked");
        // Skip records the same final stages as a running service does in refreshState, then
        // closes.
        this.boardingFlow.markStageCompleted(BoardingStageStore.BoardingStage.PERMISSIONS_NOTIFICATIONS);
        boardingFlow.clearStage(BoardingStageStore.BoardingStage.PERMISSIONS_XIAOMI_AUTOSTART);
        this.view.hideGuide();
    }

    @Override
    public void onClicked() {
        logStep("Xiaomi enable autostart clicked");
        // Marking autostart here is what lets refreshState enable the notifications button on the
        // next attach.
        this.boardingFlow.markStageCompleted(BoardingStageStore.BoardingStage.PERMISSIONS_XIAOMI_AUTOSTART);
        this.view.showAutostartPrompt();
    }

    public void logStep(String stepName) {
        OnboardingAnalytics.reportOnboardingStep(this.analytics, stepName);
    }

    @Override
    public void unregister() {
        view = null;
    }
}
