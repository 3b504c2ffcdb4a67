package com.taldevo.webphone.app.flow.remote_connect.boarding.contacts;

import com.taldevo.webphone.app.main.base.ui.Presenter;

/**
 * Define the contacts view
 */
public interface ContactsView2 extends Presenter {
    /**
     * Show contacts
     */
    void showContacts();

    /**
     * Refresh contacts
     */
    void refreshContacts();
    
    /**
     * Hide contacts
     */
    void hideContacts();
}
