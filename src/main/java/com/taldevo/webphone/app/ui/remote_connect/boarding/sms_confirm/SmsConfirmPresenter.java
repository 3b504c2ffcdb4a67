package com.taldevo.webphone.app.ui.remote_connect.boarding.sms_confirm;

import com.taldevo.webphone.app.main.base.ui.ScreenView;

import org.jetbrains.annotations.NotNull;

/**
 * Interface for the sms confirmation screen.
 */
public interface SmsConfirmPresenter extends ScreenView {

    /**
     * Call this when the viewer loads.
     */
    void onLoad();

    /**
     * Call this when back is pressed.
     */
    void onBack();

    /**
     * Call this to verify the code.
     */
    void onVerify();

    /**
     * Call this when code is entered.
     *
     * @param code the code entered
     */
    void onCodeEntered(@NotNull String code);

    /**
     * Call this to request re-sending of the code.
     */
    void onResendCode();
}
