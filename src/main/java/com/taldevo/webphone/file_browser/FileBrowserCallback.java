package com.taldevo.webphone.file_browser;

import java.util.List;

import model.FileItem;
import n5.d_2;

/**
 * Receives listing results, load progress and appended items from a file browser controller.
 */
public interface FileBrowserCallback {

    void onDirectoryListed(@d_2 String path, @d_2 List<FileItem> items);

    void onLoadStarted();

    void onLoadFailed();

    void onFilesAdded(@d_2 final List<FileItem> items);

}
