package com.taldevo.webrtc.apprtc;

import android.content.Context;

import androidx.annotation.Nullable;

import com.taldevo.log.Logger;
import com.taldevo.webrtc.model.SessionSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.BooleanSupplier;

import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;

/**
 * Owns the peer connection of a session: its factory, the offer/answer exchange, ICE candidates,
 * data channels, local video tracks (one per type) and periodic stats. All work runs in order on
 * one executor thread; events go to the listener.
 */
public class PeerConnectionClient {
    private static final String TAG = "PeerConnectionClient";
    private static volatile boolean audioEnabled = true;

    /**
     * Events of the peer connection. They arrive on WebRTC's or this client's thread.
     */
    public interface PeerConnectionListener {
        void onLocalDescription(SessionDescription sdp);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onIceConnected();

        void onIceDisconnected();

        void onConnected();

        void onDisconnected();

        void onPeerConnectionClosed();

        void onPeerConnectionStatsReady(StatsReport[] reports);

        void onPeerConnectionError(String description);
    }

    /**
     * Receives a data channel as soon as it is made, before it opens.
     */
    public interface DataChannelCallback {
        void onDataChannelCreated(PeerDataChannel channel);
    }

    public static class CaptureFormat {
        public final int width;
        public final int height;
        public final int framerate;

        public CaptureFormat(int width, int height, int framerate) {
            this.width = width;
            this.height = height;
            this.framerate = framerate;
        }
    }

    public static class DataChannelParameters {
        public final boolean ordered;
        public final int maxRetransmitTimeMs;
        public final int maxRetransmits;
        public final String protocol;
        public final boolean negotiated;
        public final int id;

        public DataChannelParameters(boolean ordered, int maxRetransmitTimeMs, int maxRetransmits,
                                     String protocol, boolean negotiated, int id) {
            this.ordered = ordered;
            this.maxRetransmitTimeMs = maxRetransmitTimeMs;
            this.maxRetransmits = maxRetransmits;
            this.protocol = protocol;
            this.negotiated = negotiated;
            this.id = id;
        }
    }

    /**
     * A local video track: its capturer, where its frames go, and its capture format.
     */
    private static class LocalVideoTrack {
        final VideoCapturer capturer;
        @Nullable VideoSink sink;
        CaptureFormat format;
        volatile boolean muted;
        boolean capturing;

        LocalVideoTrack(VideoCapturer capturer, @Nullable VideoSink sink, CaptureFormat format) {
            this.capturer = capturer;
            this.sink = sink;
            this.format = format;
        }
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Context context;
    private final EglBase eglBase;
    private final SessionSettings sessionSettings;
    private final PeerConnectionListener listener;
    private final BooleanSupplier isWifiOrEthernet;
    private final boolean videoCallEnabled;
    private final PeerConnectionObserver pcObserver = new PeerConnectionObserver();
    private final SdpCallback localSdpCallback = new SdpCallback(false);
    private final SdpCallback remoteSdpCallback = new SdpCallback(true);
    private final Map<String, LocalVideoTrack> videoTracks = new ConcurrentHashMap<>();

    @Nullable private PeerConnectionFactory factory;
    @Nullable private PeerConnection peerConnection;
    @Nullable private AppRtcClient.AppRtcRoomInfo signalingParameters;
    @Nullable private List<IceCandidate> queuedRemoteCandidates;
    @Nullable private SessionDescription localSdp;
    @Nullable private SurfaceViewRenderer remoteRenderer;
    @Nullable private Timer statsTimer;
    private volatile boolean videoPaused;
    private boolean sourcePaused;
    private int videoMaxBitrateKbps;
    private boolean isError;

    public PeerConnectionClient(Context context, EglBase eglBase, SessionSettings sessionSettings,
                                PeerConnectionListener listener, BooleanSupplier isWifiOrEthernet,
                                boolean videoCallEnabled) {
        this.context = context;
        this.eglBase = eglBase;
        this.sessionSettings = sessionSettings;
        this.listener = listener;
        this.isWifiOrEthernet = isWifiOrEthernet;
        this.videoCallEnabled = videoCallEnabled;
    }

    /**
     * Audio has no track of its own here; the setting applies to every client.
     */
    public static void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public void createPeerConnectionFactory(PeerConnectionFactory.Options options) {
        execute(() -> {
            if (factory != null) {
                Logger.warn(TAG, "PeerConnectionFactory has already been constructed");
                return;
            }
            isError = false;
            factory = PeerConnectionFactory.builder().setOptions(options).createPeerConnectionFactory();
            Logger.debug(TAG, "Peer connection factory created.");
        });
    }

    /**
     * Keeps the room's parameters and makes the peer connection with its ICE servers.
     */
    public void setSignalingParameters(AppRtcClient.AppRtcRoomInfo roomInfo) {
        execute(() -> {
            signalingParameters = roomInfo;
            if (factory == null || isError) {
                Logger.error(TAG, "Peerconnection factory is not created");
                return;
            }
            Logger.debug(TAG, "Create peer connection, initiator: " + roomInfo.initiator
                    + ", wifi or ethernet: " + isWifiOrEthernet.getAsBoolean());
            queuedRemoteCandidates = new ArrayList<>();
            PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(
                    roomInfo.iceServers != null ? roomInfo.iceServers : new ArrayList<>());
            peerConnection = factory.createPeerConnection(rtcConfig, pcObserver);
            if (peerConnection == null) {
                reportError("Failed to create peer connection");
            }
        });
    }

    public void createDataChannel(DataChannelParameters parameters, String label,
                                  PeerDataChannel.Listener channelListener, DataChannelCallback callback) {
        execute(() -> {
            if (peerConnection == null || isError) {
                Logger.error(TAG, "createDataChannel without a peer connection: " + label);
                return;
            }
            DataChannel.Init init = new DataChannel.Init();
            init.ordered = parameters.ordered;
            init.negotiated = parameters.negotiated;
            init.maxRetransmits = parameters.maxRetransmits;
            init.maxRetransmitTimeMs = parameters.maxRetransmitTimeMs;
            init.id = parameters.id;
            init.protocol = parameters.protocol;
            DataChannel dataChannel = peerConnection.createDataChannel(label, init);
            if (dataChannel == null) {
                reportError("Failed to create data channel " + label);
                return;
            }
            callback.onDataChannelCreated(new PeerDataChannel(dataChannel, channelListener));
        });
    }

    public void createOffer() {
        execute(() -> {
            if (peerConnection != null && !isError) {
                Logger.debug(TAG, "PC Create OFFER");
                peerConnection.createOffer(localSdpCallback, sdpConstraints());
            }
        });
    }

    public void createAnswer() {
        execute(() -> {
            if (peerConnection != null && !isError) {
                Logger.debug(TAG, "PC create ANSWER");
                peerConnection.createAnswer(localSdpCallback, sdpConstraints());
            }
        });
    }

    public void setRemoteDescription(SessionDescription sdp) {
        execute(() -> {
            if (peerConnection == null || isError) {
                return;
            }
            Logger.debug(TAG, "Set remote SDP.");
            peerConnection.setRemoteDescription(remoteSdpCallback, sdp);
        });
    }

    /**
     * Candidates that come before the remote description are kept until it is set.
     */
    public void addRemoteIceCandidate(IceCandidate candidate) {
        execute(() -> {
            if (peerConnection == null || isError) {
                return;
            }
            if (queuedRemoteCandidates != null) {
                queuedRemoteCandidates.add(candidate);
            } else {
                peerConnection.addIceCandidate(candidate);
            }
        });
    }

    public void removeRemoteIceCandidates(IceCandidate[] candidates) {
        execute(() -> {
            if (peerConnection == null || isError) {
                return;
            }
            // Drain the queue first, so the removal applies to every candidate received so far.
            drainCandidates();
            peerConnection.removeIceCandidates(candidates);
        });
    }

    public void enableStatsEvents(boolean enable, int periodMs) {
        execute(() -> {
            if (statsTimer != null) {
                statsTimer.cancel();
                statsTimer = null;
            }
            if (!enable) {
                return;
            }
            statsTimer = new Timer("PeerConnectionStats", true);
            statsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    execute(PeerConnectionClient.this::getStats);
                }
            }, 0, periodMs);
        });
    }

    /**
     * Adds or replaces the local video track of the given type and starts its capturer.
     */
    public void addVideoTrack(String type, VideoCapturer capturer, @Nullable VideoSink sink, CaptureFormat format) {
        execute(() -> {
            LocalVideoTrack old = videoTracks.remove(type);
            if (old != null) {
                stopTrack(old);
            }
            LocalVideoTrack track = new LocalVideoTrack(capturer, sink, format);
            videoTracks.put(type, track);
            Logger.debug(TAG, "Add video track " + type + ": " + format.width + "x" + format.height + "@" + format.framerate);
            if (!sourcePaused) {
                startCapture(track);
            }
        });
    }

    public void removeVideoTrack(String type) {
        execute(() -> {
            LocalVideoTrack track = videoTracks.remove(type);
            if (track != null) {
                Logger.debug(TAG, "Remove video track " + type);
                stopTrack(track);
            }
        });
    }

    public boolean hasVideoTrack(String type) {
        return videoTracks.containsKey(type);
    }

    public void setVideoLimits(String type, int width, int height, int framerate) {
        execute(() -> {
            LocalVideoTrack track = videoTracks.get(type);
            if (track == null) {
                return;
            }
            track.format = new CaptureFormat(width, height, framerate);
            track.capturer.changeCaptureFormat(width, height, framerate);
        });
    }

    /**
     * A new output size for the screen capture, at its current frame rate.
     */
    public void setVideoSize(int width, int height) {
        execute(() -> {
            for (LocalVideoTrack track : videoTracks.values()) {
                if (track.capturer.isScreencast()) {
                    track.format = new CaptureFormat(width, height, track.format.framerate);
                    track.capturer.changeCaptureFormat(width, height, track.format.framerate);
                }
            }
        });
    }

    /**
     * In kbps; 0 or less leaves the bitrate to WebRTC.
     */
    public void setVideoMaxBitrate(int maxBitrateKbps) {
        execute(() -> {
            videoMaxBitrateKbps = Math.max(0, maxBitrateKbps);
            Logger.debug(TAG, "Configured max video bitrate to: " + videoMaxBitrateKbps);
        });
    }

    public void setVideoPaused(boolean paused) {
        videoPaused = paused;
    }

    public void setVideoMuted(String type, boolean muted) {
        LocalVideoTrack track = videoTracks.get(type);
        if (track != null) {
            track.muted = muted;
        }
    }

    /**
     * True while a track is capturing and neither paused nor muted.
     */
    public boolean isVideoSending() {
        if (videoPaused) {
            return false;
        }
        for (LocalVideoTrack track : videoTracks.values()) {
            if (track.capturing && !track.muted) {
                return true;
            }
        }
        return false;
    }

    public void pauseVideoSource() {
        execute(() -> {
            sourcePaused = true;
            for (LocalVideoTrack track : videoTracks.values()) {
                stopCapture(track);
            }
        });
    }

    public void resumeVideoSource() {
        execute(() -> {
            sourcePaused = false;
            for (LocalVideoTrack track : videoTracks.values()) {
                startCapture(track);
            }
        });
    }

    public void setLocalRenderer(String type, SurfaceViewRenderer renderer, RendererCommon.RendererEvents events) {
        execute(() -> {
            renderer.init(eglBase.getEglBaseContext(), events);
            LocalVideoTrack track = videoTracks.get(type);
            if (track != null) {
                track.sink = renderer;
            }
        });
    }

    public void setRemoteRenderer(SurfaceViewRenderer renderer, RendererCommon.RendererEvents events) {
        execute(() -> {
            renderer.init(eglBase.getEglBaseContext(), events);
            remoteRenderer = renderer;
        });
    }

    /**
     * Stops capture and stats, closes the peer connection and its factory, then tells the listener.
     */
    public void close() {
        execute(() -> {
            Logger.debug(TAG, "Closing peer connection.");
            if (statsTimer != null) {
                statsTimer.cancel();
                statsTimer = null;
            }
            for (LocalVideoTrack track : videoTracks.values()) {
                stopTrack(track);
            }
            videoTracks.clear();
            if (peerConnection != null) {
                peerConnection.dispose();
                peerConnection = null;
            }
            if (factory != null) {
                factory.dispose();
                factory = null;
            }
            remoteRenderer = null;
            localSdp = null;
            queuedRemoteCandidates = null;
            Logger.debug(TAG, "Closing peer connection done.");
            listener.onPeerConnectionClosed();
        });
        executor.shutdown();
    }

    private void execute(Runnable task) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            Logger.warn(TAG, "peer connection client is closed");
        }
    }

    private MediaConstraints sdpConstraints() {
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", String.valueOf(videoCallEnabled && audioEnabled)));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", String.valueOf(videoCallEnabled)));
        return constraints;
    }

    private void startCapture(LocalVideoTrack track) {
        if (!track.capturing) {
            track.capturer.startCapture(track.format.width, track.format.height, track.format.framerate);
            track.capturing = true;
        }
    }

    private void stopCapture(LocalVideoTrack track) {
        if (!track.capturing) {
            return;
        }
        try {
            track.capturer.stopCapture();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        track.capturing = false;
    }

    private void stopTrack(LocalVideoTrack track) {
        stopCapture(track);
        track.capturer.dispose();
    }

    private void drainCandidates() {
        if (queuedRemoteCandidates != null && peerConnection != null) {
            Logger.debug(TAG, "Add " + queuedRemoteCandidates.size() + " remote candidates");
            for (IceCandidate candidate : queuedRemoteCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            queuedRemoteCandidates = null;
        }
    }

    private void getStats() {
        if (peerConnection == null || isError) {
            return;
        }
        boolean success = peerConnection.getStats(listener::onPeerConnectionStatsReady);
        if (!success) {
            Logger.error(TAG, "getStats() returns false!");
        }
    }

    /**
     * Only the first error is reported.
     */
    private void reportError(String errorMessage) {
        Logger.error(TAG, "Peerconnection error: " + errorMessage);
        execute(() -> {
            if (!isError) {
                listener.onPeerConnectionError(errorMessage);
                isError = true;
            }
        });
    }

    private class PeerConnectionObserver implements PeerConnection.Observer {
        @Override
        public void onIceCandidate(IceCandidate candidate) {
            listener.onIceCandidate(candidate);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            Logger.debug(TAG, "IceConnectionState: " + newState);
            if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                listener.onIceConnected();
                listener.onConnected();
            } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                listener.onIceDisconnected();
                listener.onDisconnected();
            } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                reportError("ICE connection failed.");
            }
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
            Logger.debug(TAG, "New data channel from the peer: " + dataChannel.label());
        }
    }

    /**
     * Local descriptions made here are set on the connection and then reported; once the remote
     * description is set, queued candidates are added.
     */
    private class SdpCallback implements SdpObserver {
        private final boolean remote;

        SdpCallback(boolean remote) {
            this.remote = remote;
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            execute(() -> {
                if (peerConnection != null && !isError) {
                    localSdp = sdp;
                    Logger.debug(TAG, "Set local SDP from " + sdp.type);
                    peerConnection.setLocalDescription(localSdpCallback, sdp);
                }
            });
        }

        @Override
        public void onSetSuccess() {
            execute(() -> {
                if (peerConnection == null || isError) {
                    return;
                }
                if (remote) {
                    Logger.debug(TAG, "Remote SDP set succesfully");
                    drainCandidates();
                } else if (localSdp != null) {
                    Logger.debug(TAG, "Local SDP set succesfully");
                    listener.onLocalDescription(localSdp);
                }
            });
        }

        @Override
        public void onCreateFailure(String error) {
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            reportError("setSDP error: " + error);
        }
    }
}
