/*
 * Creates share items from a URI, with or without a caller-supplied MIME type.
 */
package com.taldevo.webphone.renriTro.logic;

import android.content.Context;
import android.net.Uri;

import com.taldevo.webphone.renriTro.model.ShareItem;

public interface ShareItemFactory {

    /**
     * The content description is used as the MIME type when it is non-empty.
     */
    ShareItem createShareItem(Context context, Uri uri, String contentDescription);

    ShareItem createShareItemFromUri(Context context, Uri uri);
}
