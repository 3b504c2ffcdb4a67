package com.taldevo.webphone.file_browser.view;

import android.widget.ImageView;

import n5.d_2;

/**
 * Fills the given image view with the thumbnail for the path.
 */
public interface ThumbnailLoader {

    void loadThumbnail(@d_2 String path, @d_2 ImageView imageView);
}
