/*
 * A process-wide singleton that keeps one in-memory upload state repository per client id,
 * creating it on first request and returning the same one afterwards. A null client id is logged
 * and gets a new, unshared repository on each call, so state stored there cannot be found again.
 */
package com.taldevo.webphone.services.transfer.upload;

import com.taldevo.log.Logger;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UploadStateProvider {

    public static final UploadStateProvider INSTANCE = new UploadStateProvider();
    private static final String TAG = "FileUploadStateRepositoryProvider";
    /**
     * A static map shared by all callers; access to it is not synchronized.
     */
    private static HashMap<String, UploadStateRepository> repositories = new HashMap<>();

    private UploadStateProvider() {
    }

    /**
     * Get upload repository instance of a given clientId
     *
     * @param clientId client id
     */
    @NotNull
    public UploadStateRepository getRepository(@Nullable String clientId) {
        if (clientId == null) {
            Logger.error(TAG, "getFileUploadRepository without client id.");
            return new InMemoryUploadStateRepository();
        }

        UploadStateRepository repository = repositories.get(clientId);

        if (repository == null) {
            repository = new InMemoryUploadStateRepository();
            repositories.put(clientId, repository);
        }

        return repository;
    }
}
