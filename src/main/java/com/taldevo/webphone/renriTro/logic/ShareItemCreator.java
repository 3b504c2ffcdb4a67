/*
 * Builds a feed item from a content URI shared from the phone. It first tries to keep read access
 * to the URI, then picks the item type from the MIME type.
 */
package com.taldevo.webphone.renriTro.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taldevo.log.Logger;
import com.taldevo.utils.FileUtils;
import com.taldevo.webphone.renriTro.model.ShareItem;
import com.taldevo.webphone.renriTro.utils.FileIconUtils;

public class ShareItemCreator implements ShareItemFactory {
    private static final String TAG = "r";

    @Override
    public ShareItem createShareItem(final Context context, final Uri uri,
                                     final String contentDescription) {

        // Access failures are logged and ignored, so an item is still created even if the grant
        // fails.
        try {
            // make sure we can access this file
            context.grantUriPermission(context.getPackageName(), uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // A persistable grant is taken only for URIs that FileUtils reports as persistable.
            if (FileUtils.isPersistableUri(context, uri)) {
                context.getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } catch (Exception e) {
            Logger.d(TAG, "grantUriPermission fail", e);
        }

        String mimeType = contentDescription;
        // An empty or null description falls back to the MIME type from the content resolver,
        // which can itself be null.
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = context.getContentResolver().getType(uri);
        }

        // Without any MIME type the item stays a generic file. Otherwise FileIconUtils maps the
        // type, for example "image/png", to an item type.
        ShareItem.ItemType type = ShareItem.ItemType.FILE_GENERIC;
        if (mimeType != null) {
            type = FileIconUtils.getItemType(mimeType);
        }

        // The stored content is the URI's string form, which is parsed back into a URI when the
        // item is opened or copied.
        return new ShareItem(type, ShareItem.Source.PHONE, uri.toString());
    }

    @Override
    public ShareItem createShareItemFromUri(final Context context, final Uri uri) {
        // Passing null makes the MIME type come from the content resolver alone.
        return createShareItem(context, uri, null);
    }
}
