package com.taldevo.webphone.app.feature.remote_connect.session.policy.receive_files;

import com.taldevo.webphone.services.policy.RequestFileInfo;

import java.util.List;

import app.contacts.ContactInfo;
import app.dialog2.DialogView;
import org.jetbrains.annotations.NotNull;

/**
 * Dialog view for an incoming file request. All arguments are non-null, and the interface does not
 * fix a unit for the double totalSize.
 */
public interface ReceiveFilesView extends DialogView {

    /**
     * when incoming files request.
     *
     * @param contactInfo - contact info
     * @param phoneName - mobile name
     * @param files - list of incoming files
     * @param totalSize - total incoming files size
     */
    void showIncomingFiles(
            @NotNull ContactInfo contactInfo,
            @NotNull String phoneName,
            @NotNull List<RequestFileInfo> files,
            double totalSize);
}
