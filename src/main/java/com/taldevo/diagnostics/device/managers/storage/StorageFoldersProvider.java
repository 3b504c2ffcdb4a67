/*
 * Declares basic and detailed storage statistics, both marked for API 26 and up, along with folder
 * listing for a storage location in a sort order and direction, and a path availability check. A
 * nested static helper named getFoldersInfo fills in a default direction and forwards to
 * listStorageFiles.
 */
package com.taldevo.diagnostics.device.managers.storage;

import android.content.pm.PackageManager;

import androidx.annotation.RequiresApi;

import com.taldevo.diagnostics.device.AppException;
import com.taldevo.diagnostics.device.DeviceException;
import com.taldevo.diagnostics.device.PackageException;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.List;

public interface StorageFoldersProvider {
    /**
     * RequiresApi(26) makes lint flag calls below API level 26, so callers on older releases need
     * their own SDK check.
     */
    @RequiresApi(26)
    @NotNull
    StorageStats getStorageStats() throws DeviceException, IOException;
    @RequiresApi(26)
    @NotNull
    StorageStats getStorageStatsDetailed() throws PackageManager.NameNotFoundException, DeviceException, AppException, PackageException, IOException;

    @NotNull
    List<FolderInfo> listStorageFiles(
            @NotNull StorageLocation storageLocation,
            @NotNull FolderSortOrder sortOrder,
            @NotNull SortDirection sortDirection
    ) throws DeviceException;

    boolean isPathAvailable(@NotNull String sdCardPath) throws DeviceException;

    public final class StorageFoldersProviderDefaults {
        // sortDirection defaults to DESC when bit 4 of the mask is set
        public static List getFoldersInfo(StorageFoldersProvider provider, StorageLocation storageLocation, FolderSortOrder sortOrder, SortDirection sortDirection, int mask, Object handler) throws DeviceException {
            // Any non-null handler throws, so this helper only works with a null handler.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFoldersInfo");
            } else {
                // Example: mask 4 with ASC produces a descending listing, while mask 0 keeps ASC.
                if ((mask & 4) != 0) {
                    sortDirection = SortDirection.DESC;
                }

                // Despite the helper's name, the call goes to listStorageFiles, the only listing
                // method on this interface.
                return provider.listStorageFiles(storageLocation, sortOrder, sortDirection);
            }
        }
    }
}
