package com.taldevo.webphone.app.support.aux_session;

import android.graphics.Point;

import com.taldevo.webrtc.RoomConnection;
import com.taldevo.webrtc.WebRtcSessionController;

import n5.d_2;
import n5.e_2;

import org.webrtc.EglBase;

public final class AuxSessionContracts {

    /**
     * Implemented by the hosting service, which receives session stop and state changes through it
     * and supplies the display size.
     */
    public interface SessionCallback {
        void onStopped();

        void onStateChanged(@e_2 WebRtcSessionController.SessionState newState);

        @d_2
        Point getDisplaySize();
    }

    /**
     * The service attaches itself once in onCreate, before any connect from onStartCommand.
     */
    public interface SessionManager {
        public void release();

        public void disconnect();

        public void updateDisplay();

        public void attach(@d_2 SessionCallback sessionCallback);

        public void connect(@d_2 String roomId, @d_2 RoomConnection rtcSession, @d_2 EglBase eglBase);
    }
}
