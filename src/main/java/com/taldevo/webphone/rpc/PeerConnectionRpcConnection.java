/*
 * Carries RPC bytes over a peer data channel, splitting outgoing messages into protobuf Packet
 * chunks and rejoining incoming ones. sendData encodes each chunk as a Packet typed WHOLE, BEGIN,
 * ONGOING or END and adds its encoded size to bytesInFlight. The listener from
 * createChannelListener subtracts reported amounts and tells the base class when sending may
 * resume. Incoming BEGIN and ONGOING payloads gather in reassemblyBuffer until END, when the
 * joined bytes go to handleIncomingData. setChannel must be called before sending, and after
 * closeConnection sends throw and incoming messages are dropped.
 */
package com.taldevo.webphone.rpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.taldevo.common.services.utils.ByteBufferInputStream;
import com.taldevo.proto.packet.Packet;
import com.taldevo.proto.rpc.AbsConnection;
import com.taldevo.webrtc.apprtc.PeerDataChannel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

public class PeerConnectionRpcConnection extends AbsConnection {

    private static final int DEFAULT_CAPACITY = 128;
    private final static int MAX_PACKET_SIZE = 64 * 1024;
    /**
     * Leaves 128 bytes of each 64 KiB packet for Packet framing, so a chunk carries 65408 payload
     * bytes.
     */
    private static final int CHUNK_SIZE =
            MAX_PACKET_SIZE - 128; //reserve 128 bytes for headers from max chunk
    /**
     * 500 * 1024 = 512000 bytes; canSend turns false once this many encoded bytes are counted as
     * in flight.
     */
    private static final int MAX_IN_FLIGHT_BYTES = 500 * 1024; //500KB

    private final static String TAG = "PeerConnectionRpcConnection";
    private final AtomicLong bytesInFlight = new AtomicLong(0);
    private PeerDataChannel channel;
    private boolean closed = false;
    /**
     * Scratch buffer reused for every chunk; reuse works because sendData is synchronized and
     * ByteString.copyFrom copies the bytes out before the next chunk overwrites them.
     */
    private final byte[] chunkBuffer = new byte[CHUNK_SIZE];
    /**
     * Holds the payloads of a multi-packet message from its BEGIN packet until its END packet.
     */
    private final ByteArrayOutputStream reassemblyBuffer = new ByteArrayOutputStream();

    //region AbsConnection
    @Override
    protected boolean canSend() {
        return bytesInFlight.get() < MAX_IN_FLIGHT_BYTES;
    }

    @Override
    protected void closeConnection() {
        closed = true;
        PeerDataChannel localChannel = channel;
        // Destroying the channel and clearing the field makes a later sendData see null and throw.
        if (localChannel != null) {
            localChannel.destroy();
            channel = null;
        }
    }
    //endregion

    public PeerDataChannel.Listener createChannelListener() {
        return new PeerDataChannel.Listener() {
            @Override
            public void onBufferedAmountChange(long previousAmount) {
                // Subtracts the reported amount from the in-flight count; e.g. 600000 - 100000 =
                // 500000 is still not below 512000, so onBufferingChanged is not run.
                bytesInFlight.addAndGet(previousAmount * -1);
                if (canSend()) {
                    onBufferingChanged.run();
                }
            }

            @Override
            public void onMessage(ByteBuffer buffer) {
                // Messages that arrive after closeConnection are dropped without parsing.
                if (closed) {
                    return;
                }
                try {
                    Packet packet = Packet.parseFrom(new ByteBufferInputStream(buffer));
                    // WHOLE payloads are delivered at once; packet types other than these four
                    // have no effect.
                    if (packet.getType() == Packet.Type.WHOLE) {
                        handleIncomingData(packet.getPayload().toByteArray());
                    } else if (packet.getType() == Packet.Type.BEGIN || packet.getType() == Packet.Type.ONGOING) {
                        reassemblyBuffer.write(
                                packet.getPayload().toByteArray());
                    } else if (packet.getType() == Packet.Type.END) {
                        reassemblyBuffer.write(packet.getPayload().toByteArray());
                        byte[] allData = reassemblyBuffer.toByteArray();
                        handleIncomingData(allData);
                        // Reset only after delivery, so handleIncomingData receives every chunk of
                        // the message in arrival order.
                        reassemblyBuffer.reset();
                    }
                } catch (InvalidProtocolBufferException e) {
                    onProtocolParsingError.run(e);
                } catch (IOException e) {
                    onProtocolParsingError.run(e);
                }
            }
        };
    }

    public void setChannel(PeerDataChannel channel) {
        this.channel = channel;
    }

    @Override
    protected synchronized void sendData(byte[] data) throws IOException {
        PeerDataChannel localChannel = this.channel;
        // A closed connection, or one with no channel set yet, refuses to send.
        if (closed || localChannel == null) {
            throw new IOException("peer client is disconnected");
        }
        // Rounds the chunk count up: 150000 bytes gives 150000 / 65408 = 2 full chunks plus a
        // 19184-byte remainder, so 3 chunks (BEGIN, ONGOING, END). An empty array gives 0 chunks
        // and sends nothing.
        boolean moreThanSingleChunk = data.length % CHUNK_SIZE > 0;
        int totalNumberOfChunks = (data.length / CHUNK_SIZE) + (moreThanSingleChunk ? 1 : 0);
        ByteBuffer input = ByteBuffer.wrap(data);

        for (int chunkIndex = 0; chunkIndex < totalNumberOfChunks; chunkIndex++) {
            int bytesToWriteInChunk =
                    Math.min(CHUNK_SIZE, input.remaining()); // This is for the last chunk
            input.get(chunkBuffer, 0, bytesToWriteInChunk);
            Packet.Type type;
            // A message that fits in one chunk goes out as WHOLE, so the receiver skips
            // reassembly.
            if (totalNumberOfChunks == 1) {
                type = Packet.Type.WHOLE;
            } else if (chunkIndex == 0) {
                type = Packet.Type.BEGIN;
            } else if (chunkIndex < totalNumberOfChunks - 1) {
                type = Packet.Type.ONGOING;
            } else {
                type = Packet.Type.END;
            }

            byte[] payloadBytes = Packet.newBuilder()
                    .setPayload(ByteString.copyFrom(chunkBuffer, 0, bytesToWriteInChunk))
                    .setType(type)
                    .build()
                    .toByteArray();

            // Counts the encoded packet, framing included, before sending, so canSend reflects it
            // at once.
            bytesInFlight.addAndGet(payloadBytes.length);
            boolean sent = localChannel.send(payloadBytes);
            // A refused send aborts the remaining chunks and surfaces as an IOException.
            if (!sent) {
                throw new IOException("failed sending data.");
            }
        }
    }
}
