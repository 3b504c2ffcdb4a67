/*
 * Supplies a non-null TransferFileListener for a given TransferKind, so each kind of transfer can
 * get its own listener.
 */
package com.taldevo.webphone.applicationServices.transfer;

import com.taldevo.webphone.services.transfer.TransferKind;

import org.jetbrains.annotations.NotNull;

public interface TransferFileListenerFactory {
    @NotNull
    TransferFileListener createListener(@NotNull TransferKind kind);
}
