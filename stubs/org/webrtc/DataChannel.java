/*
 * Stand-in for org.webrtc.DataChannel of the WebRTC Android library (no JVM build is served).
 * An in-process channel end made by the PeerConnection stand-in: once open, what one end sends is
 * delivered, in order and copied, to the other end's observer on the signaling thread. Messages
 * that arrive before an observer is registered are kept until one is.
 */
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicLong;

public class DataChannel {
    public static class Init {
        public boolean ordered = true;
        public int maxRetransmitTimeMs = -1;
        public int maxRetransmits = -1;
        public String protocol = "";
        public boolean negotiated;
        public int id = -1;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State {
        CONNECTING, OPEN, CLOSING, CLOSED
    }

    private final String label;
    private final int id;
    private final AtomicLong bufferedAmount = new AtomicLong();
    private final ArrayDeque<Buffer> received = new ArrayDeque<>();
    private Observer observer;
    private volatile State state = State.CONNECTING;
    private volatile DataChannel farEnd;
    private volatile boolean closeRequested;

    DataChannel(String label, int id) {
        this.label = label;
        this.id = id;
    }

    public String label() {
        return label;
    }

    public int id() {
        return id;
    }

    public State state() {
        return state;
    }

    public long bufferedAmount() {
        return bufferedAmount.get();
    }

    public void registerObserver(Observer observer) {
        synchronized (this) {
            this.observer = observer;
        }
        PeerConnectionFactory.post(this::deliverReceived);
    }

    public void unregisterObserver() {
        synchronized (this) {
            observer = null;
        }
    }

    public boolean send(Buffer buffer) {
        DataChannel to = farEnd;
        if (closeRequested || state != State.OPEN || to == null) {
            return false;
        }
        ByteBuffer copy = ByteBuffer.allocate(buffer.data.remaining());
        copy.put(buffer.data.duplicate());
        copy.flip();
        long size = copy.remaining();
        bufferedAmount.addAndGet(size);
        PeerConnectionFactory.post(() -> {
            to.receive(new Buffer(copy, buffer.binary));
            bufferedAmount.addAndGet(-size);
            notifyBufferedAmount(size);
        });
        return true;
    }

    public void close() {
        closeRequested = true;
        PeerConnectionFactory.post(this::shutDown);
    }

    public void dispose() {
        unregisterObserver();
        close();
    }

    // The methods below run on the signaling thread.

    void connect(DataChannel farEnd) {
        this.farEnd = farEnd;
    }

    void open() {
        if (closeRequested) {
            shutDown();
            return;
        }
        setState(State.OPEN);
    }

    private void shutDown() {
        if (state == State.CLOSED) {
            return;
        }
        DataChannel other = farEnd;
        farEnd = null;
        setState(State.CLOSING);
        setState(State.CLOSED);
        if (other != null) {
            other.shutDown();
        }
    }

    private void receive(Buffer buffer) {
        if (state != State.OPEN) {
            return;
        }
        synchronized (this) {
            received.add(buffer);
        }
        deliverReceived();
    }

    private void deliverReceived() {
        while (true) {
            Observer target;
            Buffer buffer;
            synchronized (this) {
                target = observer;
                if (target == null || received.isEmpty()) {
                    return;
                }
                buffer = received.poll();
            }
            target.onMessage(buffer);
        }
    }

    /** As the library's native observer does, tells the size of a message that has left the buffer. */
    private void notifyBufferedAmount(long sentDataSize) {
        Observer target;
        synchronized (this) {
            target = observer;
        }
        if (target != null) {
            target.onBufferedAmountChange(sentDataSize);
        }
    }

    private void setState(State newState) {
        state = newState;
        Observer target;
        synchronized (this) {
            target = observer;
        }
        if (target != null) {
            target.onStateChange();
        }
    }
}
