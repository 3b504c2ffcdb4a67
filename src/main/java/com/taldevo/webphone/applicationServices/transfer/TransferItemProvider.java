/*
 * Hands out one TransferItemMapper per client id from a static HashMap. It creates a
 * TransferItemMap on the first request for an id and returns that same object afterwards. A null
 * id gets a new, unstored map on each call, so callers without an id share no items.
 */
package com.taldevo.webphone.applicationServices.transfer;

import java.util.HashMap;

import com.taldevo.log.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TransferItemProvider {

    @NotNull
    private static final String TAG = "TransferItemProvider";

    @NotNull
    public static final TransferItemProvider INSTANCE = new TransferItemProvider();

    /**
     * Static, and this class only ever adds to it.
     */
    @NotNull
    private static HashMap<String, TransferItemMapper> transferItems = new HashMap<>();

    private TransferItemProvider() {
    }

    @NotNull
    public final TransferItemMapper getTransferItemRepository(@Nullable String clientId) {
        if (clientId == null) {
            Logger.w(TAG, "getTransferItemRepository without client id.");
            return new TransferItemMap();
        }
        TransferItemMapper mapper = transferItems.get(clientId);
        if (mapper == null) {
            mapper = new TransferItemMap();
            transferItems.put(clientId, mapper);
        }
        return mapper;
    }
}
