package com.taldevo.webphone.app.remote_connect.boarding.phone_input;

import com.taldevo.webphone.app.main.base.ui.Presenter;

/**
 * Interface for the phone input view.
 */
public interface PhoneInputView extends Presenter {
    /**
     * show the phone entry screen
     */
    void showPhoneEntry();

    /**
     * hide keyboard
     */
    void hideKeyboard();

    /**
     * show error message for specific resource id
     *
     * @param messageId the message id to show
     */
    void showErrorMessage(int messageId);
}
