package com.taldevo.common.services.storage.directory;

import com.taldevo.common.services.storage.model.MediaType2;

import java.io.File;

/**
 * Supplies storage folders; getDirectory gives the target folder for one MediaType2.
 */
public interface StorageDirectoryProvider {
    File getBaseDirectory();
    File getDirectory(MediaType2 mediaType);
}
