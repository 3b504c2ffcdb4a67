package com.taldevo.webphone.services.mirroring.view;

import n5.d_2;

/**
 * A mirroring view that can be hidden and that tells a registered listener when it stops.
 */
public interface MirroringView {
    interface OnStopListener {
        void onStop();
    }

    void hide();

    void setOnStopListener(@d_2 OnStopListener listener);
}
