package com.taldevo.proto.rpc;

import RPC.RpcProto;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base for one transport connection. It parses incoming envelopes into request or event callbacks
 * and wraps outgoing responses and close notices. Every callback throws until a server replaces
 * it.
 */
public abstract class AbsConnection {

    public interface RunnableException {
        void run(Exception e);
    }

    public interface RunnableExceptionWithRequest {
        void run(Exception e, RpcProto.Request r);
    }

    public interface RunnableRequest {
        void run(RpcProto.Request payload);
    }

    public interface RunnableEvent {
        void run(RpcProto.Request payload);
    }

    /**
     * Sends a CLOSED envelope carrying the reason, then closes the transport. The connection ends
     * up marked dead either way. If the send fails, closeConnection is skipped and the failure
     * goes to onConnectionError instead.
     */
    void close(RpcProto.Close.Reason reason) {
        try {
            final RpcProto.Envelope envelope = RpcProto.Envelope.newBuilder()
                    .setClose(RpcProto.Close.newBuilder().setReason(reason).build())
                    .setType(RpcProto.Envelope.Type.CLOSED).build();

            sendData(envelope.toByteArray());

        } catch (IOException e) {
            // Connection is already dead - we are will fail anyway, so we will announce on the error
            // and we will close the connection.
            mIsDead.set(true);
            onConnectionError.run(e);
            return;
        }

        closeConnection();
        mIsDead.set(true);
    }

    protected abstract void closeConnection();

    /**
     * will be notified on buffering status change (whether we should send more data or not)
     */
    protected Runnable onBufferingChanged = () -> {
        throw new RuntimeException("not implemented");
    };

    /**
     * Protocol handling error
     */
    protected RunnableException onProtocolParsingError = (e) -> {
        throw new RuntimeException(e);
    };

    /**
     * Connection critical error
     */
    protected RunnableException onConnectionError = (e) -> {
        throw new RuntimeException(e);
    };

    /**
     * Whether the connection can currently take more outgoing data
     */
    protected abstract boolean canSend();

    protected abstract void sendData(byte[] data) throws IOException;

    protected RunnableExceptionWithRequest onRpcError = (e, r) -> {
        throw new RuntimeException(e);
    };

    RunnableRequest onRequest = (r) -> {
        throw new RuntimeException(new RpcException("unhandled request"));
    };


    RunnableEvent onEventRegistration = (r) -> {
        throw new RuntimeException(new RpcException("unhandled event"));
    };

    /**
     * Only REQUEST envelopes are dispatched; other envelope types are ignored. Parse failures go
     * to onProtocolParsingError. An RpcException, such as a method name without a usable dot, goes
     * to onRpcError together with its request.
     */
    protected void handleIncomingData(byte[] data) {
        try {
            RpcProto.Envelope envelope = RpcProto.Envelope.parseFrom(data);
            switch (envelope.getType()) {
                case REQUEST:
                    RpcProto.Request request = envelope.getRequest();
                    if (request != null) {
                        if (Utils.isRequestAnEvent(request)) {
                            onEventRegistration.run(request);
                        } else {
                            onRequest.run(request);
                        }
                    } else {
                        throw new RpcException("Request data missing.", request);
                    }
            }
        } catch (InvalidProtocolBufferException e) {
            onProtocolParsingError.run(e);
        } catch (RpcException e) {
            onRpcError.run(e, e.getRequest());
        }

    }

    /**
     * True after close or after any failed send. Event dispatch uses it to prune listeners.
     */
    boolean isDead() {
        return mIsDead.get();
    }

    /**
     * A send failure marks the connection dead and reports the error, but does not rethrow. The
     * caller cannot tell that the response was lost.
     */
    void sendResponse(RpcProto.Response response) {
        try {
            final RpcProto.Envelope envelope = RpcProto.Envelope.newBuilder()
                    .setResponse(response)
                    .setType(RpcProto.Envelope.Type.RESPONSE).build();

            sendData(envelope.toByteArray());
        } catch (IOException e) {
            // Connection is already dead - we are will fail anyway, so we will announce on the error
            // and we will close the connection.
            mIsDead.set(true);
            onConnectionError.run(e);
        }
    }

    /**
     * Set from whichever thread sends or closes. It is atomic so that isDead on other threads sees
     * the change.
     */
    private AtomicBoolean mIsDead = new AtomicBoolean(false);
}
