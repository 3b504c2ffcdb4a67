package com.taldevo.webphone.app.flow.transfer.send;

import com.taldevo.webphone.app.main.boarding.view.BoardingErrorType;
import com.taldevo.webphone.app.boarding.view.action.SendActionViewState;
import org.jetbrains.annotations.NotNull;

/**
 * View for the send flow. showStep and showOverlay both take a BoardingErrorType, and
 * showReasonDialog takes the reason as a string resource id.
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
     * Show the reason dialog.
     *
     * @param reason - string resource id of the reason.
     */
    void showReasonDialog(int reason);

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
     * Show the sending state.
     *
     * @param action - send action view state.
     */
    void showSendingState(@NotNull SendActionViewState action);
}
