package com.taldevo.webphone.app.ui.remote_connect.boarding.sms_confirm;

import com.taldevo.webphone.app.main.base.ui.Presenter;

import org.jetbrains.annotations.NotNull;

/**
 * Interface for the sms confirmation screen view.
 */
public interface SmsConfirmView extends Presenter {
    /**
     * shows the phone number to display to the user
     *
     * @param phoneNumber the phone number
     */
    void codeCompleted(@NotNull String code);

    /**
     * show code entry
     */
    void showCodeEntry();

    /**
     * hide code entry
     */
    void hideCodeEntry();

}
