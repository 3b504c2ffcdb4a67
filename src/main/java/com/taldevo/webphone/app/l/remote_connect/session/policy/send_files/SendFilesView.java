package com.taldevo.webphone.app.l.remote_connect.session.policy.send_files;

import app.contacts.ContactInfo;
import app.dialog2.DialogView;
import org.jetbrains.annotations.NotNull;

/**
 * Dialog view for outgoing files. Only the contact is passed here; the files themselves are not
 * part of this call.
 */
public interface SendFilesView extends DialogView {
    /**
     * Show the list of outgoing files
     *
     * @param contactInfo - contact info
     */
    void showFileList(@NotNull ContactInfo contactInfo);
}
