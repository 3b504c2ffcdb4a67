/*
 * Defines the two-way contract between a hosting service and the aux session controller. The
 * controller reports stop and state changes to the callback and asks it for the display size,
 * while the host drives connect, display updates, disconnect and release; AuxSessionService
 * attaches itself in onCreate, before any connect.
 */
package com.taldevo.webphone.app.support.aux_session;

import android.graphics.Point;

import com.taldevo.webrtc.RoomConnection;
import com.taldevo.webrtc.WebRtcSessionController;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.webrtc.EglBase;

public final class AuxSessionContracts {

    public interface SessionCallback {
        void onStopped();

        /**
         * newState may be null; AuxSessionService turns null, or any state missing from its label
         * map, into the label "Unknown".
         */
        void onStateChanged(@Nullable WebRtcSessionController.SessionState newState);

        @NotNull
        Point getDisplaySize();
    }

    public interface SessionManager {
        public void release();

        public void disconnect();

        public void updateDisplay();

        public void attach(@NotNull SessionCallback sessionCallback);

        public void connect(@NotNull String roomId, @NotNull RoomConnection rtcSession, @NotNull EglBase eglBase);
    }
}
