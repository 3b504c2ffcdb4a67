/*
 * Hands out one download state repository per client id, created on first request and reused after
 * that from a static map. A null client id is logged and gets a new repository on each call. That
 * repository is never stored, so state written to it is not shared between calls.
 */
package com.taldevo.webphone.services.transfer.download;

import com.taldevo.log.Logger;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Download state repository provider.*/
public final class FileDownloadStateRepositoryProvider {
    @NotNull
    static private final String TAG = "FileDownloadStateRepositoryProvider";

    @NotNull
    public static final FileDownloadStateRepositoryProvider INSTANCE = new FileDownloadStateRepositoryProvider();

    @NotNull
    static private HashMap<String, FileDownloadStateRepository2> repositories = new HashMap<>();

    private FileDownloadStateRepositoryProvider() {
        // singleton
    }

    @NotNull
    public FileDownloadStateRepository2 getRepository(@Nullable String clientId) {
        if (clientId == null) {
            Logger.e(TAG, "getFileDownloadRepository without client id.");
            return new FileDownloadStateRepository();
        }

        FileDownloadStateRepository2 repo = repositories.get(clientId);
        if (repo == null) {
            repo = new FileDownloadStateRepository();
            repositories.put(clientId, repo);
        }

        return repo;
    }
}
