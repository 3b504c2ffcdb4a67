package com.taldevo.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the share, pick and copy intents the app starts.
 */
public final class IntentFactory {
    private static final String TEXT_MIME_TYPE = "text/plain";

    private IntentFactory() {
    }

    /**
     * A send intent carrying one stream, with read access granted to the receiver.
     */
    public static Intent create(String mimeType, Uri contentUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Intent createShareIntent(String mimeType, Uri uri) {
        return Intent.createChooser(create(mimeType, uri), null);
    }

    public static Intent createShareFileIntent(String mimeType, Uri uri) {
        return Intent.createChooser(create(mimeType, uri), null);
    }

    public static Intent createShareFilesIntent(ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(intent, null);
    }

    public static Intent createShareTextIntent(String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(TEXT_MIME_TYPE);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return Intent.createChooser(intent, title);
    }

    /**
     * Offers the text to any app that takes plain text, the clipboard among them.
     */
    public static Intent createCopyIntent(String text, String title) {
        return createShareTextIntent(text, title);
    }

    /**
     * Opens the document picker for one or more openable files of the type.
     */
    public static Intent createPickFileIntent(String mimeType) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        return intent;
    }

    /**
     * Every extra as text; a null bundle gives an empty map.
     */
    public static Map<String, String> toMap(Bundle extras) {
        Map<String, String> map = new HashMap<>();
        if (extras == null) {
            return map;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            map.put(key, value == null ? null : value.toString());
        }
        return map;
    }
}
