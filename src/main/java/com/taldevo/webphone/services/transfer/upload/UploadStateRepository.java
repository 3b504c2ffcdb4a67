package com.taldevo.webphone.services.transfer.upload;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stores upload sessions keyed by transaction id, so the upload manager's state can be saved and
 * later restored.
 */
public interface UploadStateRepository {
    /**
     * Get an upload session
     *
     * @param transactionId id of the transfer operation
     * @return the session or null in case no session was found
     */
    @Nullable
    UploadSession getUpload(int transactionId);

    /**
     * Set the state if the upload manager
     *
     * @param big current state
     */
    void setState(@NotNull Map<Integer, ? extends UploadSession> big);

    /**
     * Fetch the state of the upload manager
     *
     * @return the state in form of map
     */
    @NotNull
    Map<Integer, UploadSession> getState();
}
