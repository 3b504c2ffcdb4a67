package com.taldevo.webphone.app.flow.transfer.send;

import com.taldevo.webphone.app.main.boarding.view.BoardingErrorType;
import com.taldevo.webphone.app.boarding.view.action.SendActionViewState;
import org.jetbrains.annotations.NotNull;

/**
 * View for the send flow. showStep and showOverlay both take a BoardingErrorType, and showProgress
 * takes the current percent as an int.
 */
public interface TransferSendView {
    /**
     * Set presenter.
     *
     * @param actions - transfer send actions.
     */
    void setPresenter(@NotNull TransferSendActions actions);

    /**
     * Show loading view.
     */
    void showLoading();

    /**
     * Hide loading view.
     */
    void hideLoading();

    /**
     * Show progress.
     *
     * @param currentPercent - current percent.
     */
    void showProgress(int currentPercent);

    /**
     * Show error.
     */
    void showError();

    /**
     * Show step.
     *
     * @param step - boarding error type.
     */
    void showStep(@NotNull BoardingErrorType step);

    /**
     * Show overlay.
     *
     * @param type - boarding error type.
     */
    void showOverlay(@NotNull BoardingErrorType type);

    /**
     * Show action view state.
     *
     * @param action - send action view state.
     */
    void showAction(@NotNull SendActionViewState action);
}
