/*
 * Single callback that receives a clicked link's URL as a non-null string.
 */
package com.taldevo.webphone.app.boarding.intro;

import org.jetbrains.annotations.NotNull;

public interface IntroListener {
    void onLinkClicked(@NotNull String url);
}
