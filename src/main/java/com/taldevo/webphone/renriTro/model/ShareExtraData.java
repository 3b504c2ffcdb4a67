/*
 * Holds the file metadata of a share item (name, MIME type, byte size and path). It is filled
 * either from a content URI through loadFromUri or directly through the setters.
 */
package com.taldevo.webphone.renriTro.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taldevo.utils.FileUtils;
import com.taldevo.webphone.WebPhoneApplication;

public class ShareExtraData {

    private String fileName;
    private String mimeType;
    private long fileSize;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void loadFromUri(String content) {
        Context context = WebPhoneApplication.Companion.getInstance().getApplicationContext();

        // Empty or null content returns early and leaves any previously loaded values as they
        // were.
        if (TextUtils.isEmpty(content)) return;

        Uri uri = Uri.parse(content);
        if (uri == null) return;

        fileName = FileUtils.getFileName(uri, context);
        // The MIME type comes from the ContentResolver, which returns null for URIs it cannot
        // type. Name, size and path come from FileUtils helpers.
        mimeType = context.getContentResolver().getType(uri);
        fileSize = FileUtils.getFileSize(context, uri);
        filePath = FileUtils.getFilePath(context, uri);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
