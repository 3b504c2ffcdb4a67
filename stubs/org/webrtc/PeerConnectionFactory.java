/*
 * Stand-in for org.webrtc.PeerConnectionFactory of the WebRTC Android library (no JVM build is
 * served). It makes the in-process PeerConnection stand-ins. Their callbacks all run on one
 * thread, as WebRTC's run on its signaling thread.
 */
package org.webrtc;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnectionFactory {
    private static final ExecutorService signalingThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "signaling_thread");
        thread.setDaemon(true);
        return thread;
    });

    /** Factory options; the in-process stand-in has no network to apply them to. */
    public static class Options {
    }

    public static class Builder {
        private Options options;

        private Builder() {
        }

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory(options);
        }
    }

    private final Options options;
    private volatile boolean disposed;

    private PeerConnectionFactory(Options options) {
        this.options = options;
    }

    public static Builder builder() {
        return new Builder();
    }

    static void post(Runnable task) {
        signalingThread.execute(task);
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
        if (disposed) {
            throw new IllegalStateException("PeerConnectionFactory has been disposed.");
        }
        return new PeerConnection(rtcConfig, observer);
    }

    public void dispose() {
        disposed = true;
    }
}
