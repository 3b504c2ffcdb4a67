package com.taldevo.webphone.app.remote_connect.boarding.phone_input;

import java.util.List;

import com.taldevo.webphone.app.main.base.ui.ScreenView;

import n5.d_2;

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
    void setPhoneNumber(@d_2 String phoneNumber);

    /**
     * set the displayed country code
     *
     * @param countryCode country code to set
     */
    void setCountryCode(int countryCode);

    /**
     * @return the current phone number from user input
     */
    @d_2
    String getPhoneNumber();

    /**
     * set the available country codes for the user to select from
     *
     * @param countryCodes list of country codes
     */
    void setCountryCodes(@d_2 List<String> countryCodes);
}
