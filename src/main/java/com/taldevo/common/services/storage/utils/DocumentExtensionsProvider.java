package com.taldevo.common.services.storage.utils;

import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.List;

/**
 * The file-name extensions that count as documents, and the MIME type of each.
 */
public class DocumentExtensionsProvider {
    private static final List<String> EXTENSIONS = Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "csv", "odt", "ods", "odp");

    public List<String> getExtensions() {
        return EXTENSIONS;
    }

    /**
     * The platform's MIME type for the extension, else application/octet-stream.
     */
    public String getMimeType(String extension) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : "application/octet-stream";
    }
}
