/*
 * Takes a callback, then accepts start and stop, navigation up or into a position, refresh, close
 * and release.
 */
package com.taldevo.webphone.file_browser;

import androidx.annotation.NonNull;

public interface FileBrowserController2 {
    void setCallback(@NonNull FileBrowserCallback callback);

    void start();

    void stop();

    void goUp();

    void open(int position);

    void refresh();

    void close();

    void release();
}
