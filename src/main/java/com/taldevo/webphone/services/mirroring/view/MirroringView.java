/*
 * Declares a view that can be hidden and reports when the user stops mirroring.
 */
package com.taldevo.webphone.services.mirroring.view;

import org.jetbrains.annotations.NotNull;

public interface MirroringView {
    interface OnStopListener {
        void onStop();
    }

    void hide();

    void setOnStopListener(@NotNull OnStopListener listener);
}
