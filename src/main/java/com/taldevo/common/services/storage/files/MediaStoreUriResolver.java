/*
 * Turns a MediaType2 and a numeric id into a content Uri by choosing a MediaStore or Telephony
 * base and appending the id as a path segment. Types with no case here, such as ALBUM, are only
 * logged and give null.
 */
package com.taldevo.common.services.storage.files;

import android.net.Uri;
import android.provider.Telephony;

import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.log.Logger;

/**
 * Maps a MediaType2 and row id to a content Uri. For example, PHOTO with id 42 gives the Images
 * external content Uri with "/42" appended.
 */
public class MediaStoreUriResolver implements UriResolver {
    @Override
    public Uri resolveUri(MediaType2 mediaType, int resourceId) {
        Uri baseContentUri = null;
        switch (mediaType) {
            case PHOTO:
                baseContentUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case VIDEO:
                baseContentUri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case AUDIO:
                baseContentUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            case DOCUMENT:
                // "external" selects the primary external volume of the generic Files table,
                // through which documents are addressed.
                baseContentUri = android.provider.MediaStore.Files.getContentUri("external");
                break;
            case MMS_ATTACHMENT:
                baseContentUri = Telephony.Mms.CONTENT_URI;
                // Append part to URI path
                baseContentUri = Uri.withAppendedPath(baseContentUri, "part");
                break;
            default:
                Logger.debug("StoragePathProvider", "getFileUrl: got incompatible mediaType: " + mediaType);
                break;
        }
        return (baseContentUri != null ? Uri.withAppendedPath(baseContentUri, Integer.toString(resourceId)) : null);
    }
}
