/*
 * Loads a thumbnail for a file path into the given ImageView.
 */
package com.taldevo.webphone.file_browser.view;

import android.widget.ImageView;

import androidx.annotation.NonNull;

public interface ThumbnailLoader {

    void loadThumbnail(@NonNull String path, @NonNull ImageView imageView);
}
