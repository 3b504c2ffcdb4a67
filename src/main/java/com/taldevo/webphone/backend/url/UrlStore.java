/*
 * Interface for reading and setting three non-null link strings: the support, privacy and terms
 * URLs.
 */
package com.taldevo.webphone.backend.url;

import org.jetbrains.annotations.NotNull;

public interface UrlStore {
    @NotNull
    String getSupportUrl();

    void setSupportUrl(@NotNull String url);

    void setPrivacyUrl(@NotNull String url);

    @NotNull
    String getPrivacyUrl();

    @NotNull
    String getTermsUrl();

    void setTermsUrl(@NotNull String url);
}
