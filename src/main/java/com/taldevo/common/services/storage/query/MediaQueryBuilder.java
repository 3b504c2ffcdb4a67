/*
 * Builds a MediaStore selection that matches documents by mime type or by file extension, and
 * keeps the first non-empty result for later calls.
 */
package com.taldevo.common.services.storage.query;

import com.taldevo.common.services.storage.utils.DocumentExtensionsProvider;
import com.taldevo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaQueryBuilder implements QueryBuilder {
    private DocumentExtensionsProvider extensionsProvider;

    private String cachedQuery;

    public MediaQueryBuilder(DocumentExtensionsProvider mDocumentExtensionsProvider) {
        extensionsProvider = mDocumentExtensionsProvider;
    }

    @Override
    public String build() {
        // An empty result, as when there are no extensions, does not count as cached, so the loop
        // runs again on the next call.
        if (!StringUtils.isEmpty(cachedQuery)) {
            return cachedQuery;
        }

        List<String> queries = new ArrayList<>();
        for (String extension : extensionsProvider.getExtensions()) {
            String mimeTypeQuery = String.format("%s='%s'", android.provider.MediaStore.Files.FileColumns.MIME_TYPE, extensionsProvider.getMimeType(extension));
            queries.add(mimeTypeQuery);

            // Each extension adds two terms; for "pdf" mapped to "application/pdf" the pair is
            // mime_type='application/pdf' OR _data LIKE '%.pdf', because %% prints a literal
            // percent sign.
            String extensionQuery = String.format("%s LIKE '%%.%s'", android.provider.MediaStore.Files.FileColumns.DATA, extension);
            queries.add(extensionQuery);
        }

        StringBuilder builder = new StringBuilder();
        for (String query : queries) {
            if (builder.length() != 0) {
                builder.append(" OR ");
            }
            builder.append(query);
        }

        cachedQuery = builder.toString();

        return cachedQuery;
    }
}
