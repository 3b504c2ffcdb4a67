package com.taldevo.webphone.app.remote_connect.boarding.phone_input;

import java.util.List;

import com.taldevo.webphone.app.main.base.ui.ScreenView;

import org.jetbrains.annotations.NotNull;

/**
 * Interface for the phone input presenter.
 */
public interface PhoneInputPresenter extends ScreenView {
    /**
     * called when the user clicks submit
     */
    void onSubmit();

    /**
     * set the currently displayed phone number
     *
     * @param phoneNumber the phone number to display
     */
    void setPhoneNumber(@NotNull String phoneNumber);

    /**
     * set the displayed country code
     *
     * @param countryCode country code to set
     */
    void setCountryCode(int countryCode);

    /**
     * @return the current phone number from user input
     */
    @NotNull
    String getPhoneNumber();

    /**
     * set the available country codes for the user to select from
     *
     * @param countryCodes list of country codes
     */
    void setCountryCodes(@NotNull List<String> countryCodes);
}
