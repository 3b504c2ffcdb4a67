/*
 * Chooses the push title for a sender: the matching contact's name, or the raw number if no
 * contact is found.
 */
package com.taldevo.webphone.services.sms.logic;

import android.content.Context;

import com.taldevo.common.services.phonebook.Phonebook;
import com.taldevo.common.services.phonebook.PhonebookUtils;

public class PhonebookTitleProvider implements TitleProvider {
    private Context appContext;
    private String phoneNumber;

    public PhonebookTitleProvider(Context context, String phoneNumber) {
        this.appContext = context.getApplicationContext();
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String getTitle() {
        // A null number gives a null title, which makes SmsPublishController stop without
        // publishing or retrying.
        if (phoneNumber == null) {
            return null;
        }

        Phonebook.Contact contactDetails = PhonebookUtils.findContact(appContext, phoneNumber, false);
        String title = contactDetails != null ? contactDetails.name : phoneNumber;

        return title;
    }
}
