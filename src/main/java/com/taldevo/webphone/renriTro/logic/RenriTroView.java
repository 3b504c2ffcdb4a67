/*
 * View callbacks for the feed: error messages, per-message flags, adding text items with a media
 * and transfer kind, and an observable state flag.
 */
package com.taldevo.webphone.renriTro.logic;

import com.taldevo.proto.rpc.services.media_type.MediaType;
import com.taldevo.webphone.services.transfer.TransferKind;

import androidx.databinding.ObservableBoolean;

public interface RenriTroView {
    void showError(String title, String description);

    void setItemFlag(String messageID, boolean state);

    void addItem(String text, MediaType mediaType, TransferKind transferKind);

    ObservableBoolean getState();
}
