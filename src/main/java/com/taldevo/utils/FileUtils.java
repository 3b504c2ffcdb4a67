package com.taldevo.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File, uri and name helpers shared by the feed, the transfer services and the storage code.
 */
public final class FileUtils {
    private static final String DEFAULT_MIME_TYPE = "*/*";
    private static final double BYTES_IN_MB = 1024d * 1024d;

    private FileUtils() {
    }

    /**
     * Lower-case text after the last dot, or null when the name has none.
     */
    @Nullable
    public static String getFileExtension(@Nullable String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return null;
        }
        return fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Replaces characters that file systems reject, and path separators, with '_'.
     */
    public static String sanitizeFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        return fileName.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_");
    }

    /**
     * Size in bytes, from the provider's SIZE column or the file itself; 0 when unknown.
     */
    public static long getFileSize(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath()).length();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            // The provider may refuse the query; the size is then unknown.
        }
        return 0;
    }

    public static double getFileSizeMb(Context context, Uri uri) {
        return getFileSize(context, uri) / BYTES_IN_MB;
    }

    /**
     * Display name from the provider, else the last path segment.
     */
    @Nullable
    public static String getFileName(Uri uri, Context context) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // Falls back to the path below.
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * Path on disk for file uris and for media-store rows that expose one; null otherwise.
     */
    @Nullable
    public static String getFilePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // Providers without a DATA column have no path.
        }
        return null;
    }

    public static Uri getUri(String path) {
        return Uri.fromFile(new File(path));
    }

    public static Uri pathToUri(String path) {
        return Uri.fromFile(new File(path));
    }

    public static String getMimeType(Context context, String path) {
        String extension = getFileExtension(path);
        String mimeType = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType == null ? DEFAULT_MIME_TYPE : mimeType;
    }

    /**
     * Document uris are the ones whose read permission can be kept across restarts.
     */
    public static boolean isPersistableUri(Context context, Uri uri) {
        return DocumentsContract.isDocumentUri(context, uri);
    }

    /**
     * True while the item's file can still be reached, through its content uri or its path.
     */
    public static boolean deleteFile(Context context, @Nullable String content, @Nullable String filePath) {
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            return true;
        }
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        Uri uri = Uri.parse(content);
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath()).exists();
        }
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            return stream != null;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /**
     * File uris become content uris of the given FileProvider authority; other uris are returned
     * unchanged. Null when the file lies outside the provider's paths.
     */
    @Nullable
    public static Uri toProviderUri(Context context, String authority, Uri uri) {
        if (!ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getPath() == null) {
            return uri;
        }
        try {
            return FileProvider.getUriForFile(context, authority, new File(uri.getPath()));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Nullable
    public static Uri toContentUri(Context context, String authority, Uri uri) {
        return toProviderUri(context, authority, uri);
    }

    /**
     * Copies the uri's content into the directory under its display name, adding " (n)" when that
     * name is taken and overwrite is false. Null when the copy fails.
     */
    @Nullable
    public static File exportFile(Uri srcUri, File directory, Context context, boolean overwrite) {
        String name = sanitizeFileName(getFileName(srcUri, context));
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        if (!directory.exists() && !directory.mkdirs()) {
            return null;
        }
        File target = overwrite ? new File(directory, name) : uniqueFile(directory, name);
        try (InputStream in = context.getContentResolver().openInputStream(srcUri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            copy(in, out);
            return target;
        } catch (IOException | RuntimeException e) {
            target.delete();
            return null;
        }
    }

    /**
     * Copies the file into the folder under the same name. Returns false when the copy fails or
     * the target exists and overwrite is false.
     */
    public static boolean copyFile(File file, File destinationFolder, boolean overwrite) {
        if (!destinationFolder.exists() && !destinationFolder.mkdirs()) {
            return false;
        }
        File target = new File(destinationFolder, file.getName());
        if (target.exists() && !overwrite) {
            return false;
        }
        try (InputStream in = new java.io.FileInputStream(file);
             OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static File uniqueFile(File directory, String name) {
        File file = new File(directory, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; file.exists(); i++) {
            file = new File(directory, base + " (" + i + ")" + ext);
        }
        return file;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
