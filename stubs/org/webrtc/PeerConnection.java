/*
 * Stand-in for org.webrtc.PeerConnection of the WebRTC Android library (no JVM build is served).
 * No media and no network: two peer connections in the same process connect once each has set
 * its own description and the other's (offer/answer exchanged through the app's signaling). The
 * SDP's origin line names the connection that made it. Once connected, each data channel made on
 * one side is announced to the other through Observer.onDataChannel, and messages sent on it are
 * delivered to the other end's observer. All callbacks run on the factory's signaling thread.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PeerConnection {
    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.urls = Collections.singletonList(uri);
            this.username = username;
            this.password = password;
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onIceConnectionChange(IceConnectionState newState);

        void onIceCandidate(IceCandidate candidate);

        void onDataChannel(DataChannel dataChannel);
    }

    private static final AtomicLong nextSessionId = new AtomicLong(System.nanoTime() & 0xffffffffL);
    private static final Map<Long, PeerConnection> live = new ConcurrentHashMap<>();
    private static final Pattern ORIGIN = Pattern.compile("(?m)^o=\\S+ (\\d+) ");

    private final long sessionId = nextSessionId.incrementAndGet();
    private final Observer observer;
    private final AtomicInteger nextChannelId = new AtomicInteger();
    // The fields below are touched on the signaling thread only, apart from the volatile ones.
    private final List<DataChannel> channels = new ArrayList<>();
    private SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;
    private long remoteSessionId = -1;
    private PeerConnection remote;
    private volatile IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private volatile boolean closed;

    PeerConnection(RTCConfiguration rtcConfig, Observer observer) {
        this.observer = observer;
        live.put(sessionId, this);
    }

    private String sdp() {
        return "v=0\r\no=- " + sessionId + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\nc=IN IP4 0.0.0.0\r\na=mid:0\r\n";
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        PeerConnectionFactory.post(() -> {
            if (closed) {
                sdpObserver.onCreateFailure("CreateOffer called when PeerConnection is closed.");
                return;
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp()));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        PeerConnectionFactory.post(() -> {
            SessionDescription offer = remoteDescription;
            if (closed || offer == null || offer.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer called without a remote offer.");
                return;
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp()));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        PeerConnectionFactory.post(() -> {
            if (closed) {
                sdpObserver.onSetFailure("Failed to set local " + sdp.type.canonicalForm() + " sdp: closed.");
                return;
            }
            localDescription = sdp;
            sdpObserver.onSetSuccess();
            observer.onIceCandidate(new IceCandidate("0", 0,
                    "candidate:1 1 udp 2122260223 127.0.0.1 " + (1024 + sessionId % 60000) + " typ host"));
            connectIfReady();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        PeerConnectionFactory.post(() -> {
            Matcher origin = ORIGIN.matcher(sdp.description);
            if (closed || !origin.find()) {
                sdpObserver.onSetFailure("Failed to set remote " + sdp.type.canonicalForm() + " sdp.");
                return;
            }
            remoteSessionId = Long.parseLong(origin.group(1));
            remoteDescription = sdp;
            sdpObserver.onSetSuccess();
            connectIfReady();
        });
    }

    /** Candidates need a remote description first; the in-process link itself needs none. */
    public boolean addIceCandidate(IceCandidate candidate) {
        return !closed && remoteDescription != null;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        return !closed;
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        if (closed) {
            return null;
        }
        DataChannel channel = new DataChannel(label, init != null && init.id >= 0 ? init.id : nextChannelId.getAndIncrement());
        PeerConnectionFactory.post(() -> {
            channels.add(channel);
            if (closed) {
                channel.close();
            } else if (remote != null) {
                openChannel(channel);
            }
        });
        return channel;
    }

    /** Stats in the legacy form: the selected candidate pair, both host candidates on this machine. */
    public boolean getStats(StatsObserver statsObserver) {
        PeerConnectionFactory.post(() -> {
            if (remote == null) {
                statsObserver.onComplete(new StatsReport[0]);
                return;
            }
            double now = System.currentTimeMillis();
            String pairId = "Conn-" + sessionId + "-" + remote.sessionId;
            statsObserver.onComplete(new StatsReport[] {
                    new StatsReport("Channel-0-1", "googComponent", now,
                            new StatsReport.Value[] {new StatsReport.Value("selectedCandidatePairId", pairId)}),
                    new StatsReport(pairId, "googCandidatePair", now, new StatsReport.Value[] {
                            new StatsReport.Value("googActiveConnection", "true"),
                            new StatsReport.Value("googLocalCandidateType", "local"),
                            new StatsReport.Value("googRemoteCandidateType", "local"),
                            new StatsReport.Value("googTransportType", "udp")})
            });
        });
        return true;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        live.remove(sessionId);
        PeerConnectionFactory.post(() -> {
            for (DataChannel channel : channels) {
                channel.close();
            }
            iceConnectionState = IceConnectionState.CLOSED;
            PeerConnection other = remote;
            remote = null;
            if (other != null) {
                other.remote = null;
                other.setIceConnectionState(IceConnectionState.DISCONNECTED);
            }
        });
    }

    public void dispose() {
        close();
    }

    private void setIceConnectionState(IceConnectionState state) {
        if (iceConnectionState == state || closed) {
            return;
        }
        iceConnectionState = state;
        observer.onIceConnectionChange(state);
    }

    /** Links the two ends once both have set their local description and each other's. */
    private void connectIfReady() {
        if (remote != null || localDescription == null || remoteDescription == null) {
            return;
        }
        PeerConnection other = live.get(remoteSessionId);
        if (other == null || other.remote != null || other.remoteSessionId != sessionId
                || other.localDescription == null || other.remoteDescription == null) {
            return;
        }
        remote = other;
        other.remote = this;
        setIceConnectionState(IceConnectionState.CHECKING);
        other.setIceConnectionState(IceConnectionState.CHECKING);
        setIceConnectionState(IceConnectionState.CONNECTED);
        other.setIceConnectionState(IceConnectionState.CONNECTED);
        List<DataChannel> mine = new ArrayList<>(channels);
        List<DataChannel> theirs = new ArrayList<>(other.channels);
        for (DataChannel channel : mine) {
            openChannel(channel);
        }
        for (DataChannel channel : theirs) {
            other.openChannel(channel);
        }
    }

    /** Makes the far end of a local channel on the remote side, announces it there and opens both. */
    private void openChannel(DataChannel channel) {
        if (channel.state() != DataChannel.State.CONNECTING) {
            return;
        }
        DataChannel farEnd = new DataChannel(channel.label(), channel.id());
        remote.channels.add(farEnd);
        channel.connect(farEnd);
        farEnd.connect(channel);
        remote.observer.onDataChannel(farEnd);
        channel.open();
        farEnd.open();
    }
}
