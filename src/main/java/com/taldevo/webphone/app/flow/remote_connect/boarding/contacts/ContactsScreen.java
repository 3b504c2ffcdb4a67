package com.taldevo.webphone.app.flow.remote_connect.boarding.contacts;

import com.taldevo.webphone.app.main.base.ui.ScreenView;

/**
 * Contacts screen
 */
public interface ContactsScreen extends ScreenView {
}
