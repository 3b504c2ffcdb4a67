/*
 * Declares one Bitmap lookup per media kind, each keyed by a Context and a numeric id, with no
 * checked exception.
 */
package com.taldevo.common.services.storage.thumbnails;

import android.content.Context;
import android.graphics.Bitmap;

public interface ThumbnailBitmapProvider {

    Bitmap getPhotoBitmap(Context context, int id);

    Bitmap getVideoBitmap(Context context, int id);

    Bitmap getAudioBitmap(Context context, int id);

    Bitmap getDocumentBitmap(Context context, int id);
}
