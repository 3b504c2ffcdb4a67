package com.taldevo.common.services.storage.directory;

import com.taldevo.common.services.storage.model.MediaType;

import java.io.File;

/**
 * Supplies storage folders; getDirectory gives the target folder for one MediaType.
 */
public interface StorageDirectoryProvider {
    File getBaseDirectory();
    File getDirectory(MediaType mediaType);
}
