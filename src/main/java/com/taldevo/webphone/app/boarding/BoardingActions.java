package com.taldevo.webphone.app.boarding;

import com.taldevo.webphone.app.main.boarding.view.BoardingErrorType;

import org.jetbrains.annotations.NotNull;

/**
 * Used to perform actions when showing/dismissing alerts in boarding stage.
 */
public interface BoardingActions {

    /**
     * type chooses the alert's title and message, as defined in BoardingErrorType.
     */
    void onAlertShown(@NotNull BoardingErrorType type);

    void onAlertDismissed(@NotNull BoardingErrorType type);
}
