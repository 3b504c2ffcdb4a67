/*
 * Declares folder listing for a storage location in a chosen sort order and direction. It also
 * declares availability checks for a path or a location, opening a Uri, and building a possibly
 * null Intent for a location, all of which may fail with DeviceException. A nested static helper
 * supplies a default direction before it delegates to getFoldersInfo.
 */
package com.taldevo.diagnostics.device.managers.storage;

import android.content.Intent;
import android.net.Uri;

import com.taldevo.diagnostics.device.DeviceException;
import com.taldevo.diagnostics.device.FolderException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface FolderInfoProvider {
    @NotNull
    List<FolderInfo> getFoldersInfo(
            @NotNull StorageLocation storageLocation,
            @NotNull FolderSortOrder sortOrder,
            @NotNull SortDirection sortDirection
    ) throws DeviceException, FolderException;
    boolean isPathAvailable(@NotNull String sdCardPath) throws DeviceException;
    boolean isStorageAvailable(@NotNull StorageLocation location) throws DeviceException;
    void openUri(@NotNull Uri uri) throws DeviceException;
    @Nullable
    Intent createStorageIntent(
            @NotNull StorageLocation location
    ) throws DeviceException;

    public final class FolderInfoProviderDefaults {
        // sortDirection defaults to DESC when bit 4 of the mask is set
        public static List getFoldersInfo(FolderInfoProvider provider, StorageLocation storageLocation, FolderSortOrder sortOrder, SortDirection sortDirection, int mask, Object handler) throws DeviceException, FolderException {
            // Any non-null handler throws UnsupportedOperationException, so only a null handler
            // reaches the provider.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFoldersInfo");
            } else {
                // Example: mask 4 turns any passed direction, even ASC, into DESC, while mask 3
                // keeps the caller's direction; location and order always pass through unchanged.
                if ((mask & 4) != 0) {
                    sortDirection = SortDirection.DESC;
                }

                return provider.getFoldersInfo(storageLocation, sortOrder, sortDirection);
            }
        }
    }
}
