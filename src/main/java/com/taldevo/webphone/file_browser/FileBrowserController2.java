package com.taldevo.webphone.file_browser;

import n5.d_2;

/**
 * Drives a file browser and reports each listing through the callback set here.
 */
public interface FileBrowserController2 {
    void setCallback(@d_2 FileBrowserCallback callback);

    void start();

    void stop();

    void goUp();

    void open(int position);

    void refresh();

    void close();

    void release();
}
