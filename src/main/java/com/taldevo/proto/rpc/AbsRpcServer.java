/*
 * Dispatches protobuf RPC requests arriving on connections to registered Service implementations
 * and sends their replies back. All per-connection and event bookkeeping is done by tasks posted
 * to one handler thread, which start creates before listen. onConnectionArrived rewires each
 * connection's callbacks so that requests, event registrations and errors are re-posted to that
 * thread. Plain requests go through handleRequest, whose callback queues one reply; event
 * registrations subscribe a connection to a method the service keeps calling back, and each
 * emitted message is fanned out in handleEventInvoked. Each queued reply payload is charged to its
 * service's RpcServiceQos and released when flushSendQueue sends it, so services can see
 * backpressure.
 */
package com.taldevo.proto.rpc;

import RPC.RpcProto;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.util.Pair;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.Service;
import com.taldevo.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AbsRpcServer {

    private static final String TAG = "AbsRpcServer";
    /**
     * Read and changed only by handler-thread tasks, without a lock.
     */
    private final HashSet<ConnectionState> mConnections = new HashSet<>();
    // key is the full name of the service (with namespace) in lowercase
    private final HashMap<String, ServiceState> mServices = new HashMap<>();
    // key is the full name of the event name
    private final HashMap<String, List<Pair<ConnectionState, RpcProto.Request>>> mEvents = new HashMap<>();
    /**
     * Null before start and after stop; post drops tasks while it is null.
     */
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    /**
     * 1024 * 1024 * 3 = 3,145,728 bytes, the pending threshold given to each service's
     * RpcServiceQos.
     */
    private static final long MAX_ADVISED_PENDING_DATA_SERVICE_BYTES = 1024 * 1024 * 3;

    /**
     * Resolves the method by the text after the last dot of the original method name, looked up in
     * the service's own descriptor; e.g. "pkg.Svc.getFoo" gives "getFoo". The service name only
     * goes into the error text.
     */
    private Descriptors.MethodDescriptor fetchMethodDescriptorFromRequest(RpcProto.Request request, Service service) throws RpcException {
        if (request.getOrigMethodName() != null) {
            final String methodName = Utils.getMethodNameFromRequest(request);
            final String serviceName = Utils.getServiceNameFromRequest(request);

            Descriptors.MethodDescriptor methodDescriptor = service.getDescriptorForType().findMethodByName(methodName);
            if (methodDescriptor != null) {
                return methodDescriptor;
            }

            throw new RpcException("failed to find method implementation: " + methodName
                    + " service : " + serviceName + " seq:" + request.getSeq()
                    + " orig_method name: " + request.getOrigMethodName());
        }
        throw new RpcException("no method name in request seq: " + request.getSeq());
    }

    /**
     * Looks up the service by the text before the last dot, lowercased to match the keys
     * registerService stores; e.g. "pkg.Svc.getFoo" gives key "pkg.svc". Throws RpcException when
     * no service is registered under it.
     */
    private ServiceState fetchServiceStateFromRequest(RpcProto.Request request) throws RpcException {
        Logger.debug(TAG, "fetchServiceStateFromRequest");
        if (request.getOrigMethodName() != null) {
            final String serviceName = Utils.getServiceNameFromRequest(request);

            final ServiceState serviceState = getRegisteredServiceState(serviceName.toLowerCase());

            if (serviceState != null) {
                return serviceState;
            }

            throw new RpcException("failed to find service implementation service : "
                    + serviceName + " seq:" + request.getSeq()
                    + " orig_method name: " + request.getOrigMethodName());
        }
        throw new RpcException("no method name in request seq: " + request.getSeq());
    }

    /**
     * Sends queued replies oldest first for as long as the transport reports room. When canSend
     * turns false the rest wait in the queue until onBufferingChanged posts another flush.
     */
    private void flushSendQueue(ConnectionState connectionState) {
        Logger.debug(TAG, "flushSendQueue");
        while (connectionState.connection.canSend() && connectionState.responseSendQueue.size() > 0) {
            final PendingResponse toBeSentResponse = connectionState.responseSendQueue.get(0);

            connectionState.connection.sendResponse(toBeSentResponse.response);

            // Released only after the send, so the service's pending count covers exactly the
            // replies not yet handed to the transport.
            toBeSentResponse.qos.decreasePendingDataSize(toBeSentResponse.payloadByteCount);

            connectionState.responseSendQueue.remove(0);
        }
    }

    /**
     * mServices is the only map behind a lock, because registerService may run on any thread while
     * lookups run on the handler thread.
     */
    private ServiceState getRegisteredServiceState(String key) {
        synchronized (mServices) {
            return mServices.get(key);
        }
    }

    /**
     * Removing the state from mConnections makes later callbacks for its requests drop their
     * replies and release their charge. Its event listener entries are pruned later, in
     * handleEventInvoked, through isDead.
     */
    private void handleConnectionError(ConnectionState connectionState, Exception e) {
        Logger.error(TAG, "client connection failed due to : " + e.getMessage());
        connectionState.connection.close(RpcProto.Close.Reason.ERROR);
        mConnections.remove(connectionState);
    }

    private void handleConnectionProtocolParsingError(ConnectionState connectionState, Exception e) {
        Logger.error(TAG, "client protocol parsing failed due to : " + e.getMessage());
        connectionState.connection.close(RpcProto.Close.Reason.ERROR);
        mConnections.remove(connectionState);
    }

    /**
     * Unlike the two handlers above, an RPC error keeps the connection open and only answers the
     * offending request's seq.
     */
    private void handleConnectionRpcError(AbsConnection connection, Exception e, RpcProto.Request request) {
        Logger.error(TAG, "client rpc failed due to : " + e.getMessage());
        respondWithError(connection, request, e.getMessage());
    }

    /**
     * Runs on the handler thread for each message a service emits for an event. The emitter
     * already charged the payload once; here each live listener gets its own charge and a queued
     * reply carrying its registration seq, and then the emitter's charge is released. Example: a
     * 100-byte payload with 3 live listeners gives +100 at emit, +300 in the loop and −100 after
     * it, so 300 bytes stay pending until the three replies flush.
     */
    private void handleEventInvoked(String serviceName,
                                    ByteString messagePayload,
                                    ServiceState serviceState,
                                    Descriptors.MethodDescriptor methodDescriptor) {
        Logger.debug(TAG, "handleEventInvoked");
        long messagePayloadSize = messagePayload.size();
        // Keyed by the method's full name, the same key handleEventRegistration stores.
        final List<Pair<ConnectionState, RpcProto.Request>> listeners = mEvents.get(serviceName);

        final Iterator<Pair<ConnectionState, RpcProto.Request>> iListeners = listeners.iterator();

        while (iListeners.hasNext()) {

            final Pair<ConnectionState, RpcProto.Request> listener = iListeners.next();
            final ConnectionState connectionState = listener.first;
            final RpcProto.Request request = listener.second;

            // The iterator's remove is used so the list can shrink during the loop.
            if (connectionState.connection.isDead()) {
                // If someone's connection is already dead, we will just remove it from the listeners.
                iListeners.remove();
                continue;
            }

            final RpcProto.Response response = RpcProto.Response.newBuilder()
                    .setPayload(messagePayload).setSuccess(true).setSeq(request.getSeq()).build();

            handleQosIncrease(serviceState, messagePayload);
            connectionState.responseSendQueue.add(new PendingResponse(response, serviceState.qos, messagePayloadSize));

            flushSendQueue(connectionState);

        }

        // release the charge made when the value was emitted; each listener holds its own now
        serviceState.qos.decreasePendingDataSize(messagePayloadSize);

        if (listeners.size() == 0) {
            // no listeners left, call the event method again without a callback
            serviceState.service.callMethod(methodDescriptor, null, null, null);
        }
    }

    /**
     * The first registration for a method calls the service once with a callback that the service
     * can invoke for every message it emits. Later registrations only join the listener list.
     * Because that callback may run on any thread, it charges the qos at once and posts the
     * fan-out to the handler thread.
     */
    private void handleEventRegistration(ConnectionState connectionState, RpcProto.Request request) {
        Logger.debug(TAG, "handleEventRegistration");
        try {
            final ServiceState serviceState = fetchServiceStateFromRequest(request);

            final Descriptors.MethodDescriptor methodDescriptor = fetchMethodDescriptorFromRequest(request, serviceState.service);

            // The key is stored right after the subscribing call, so each event method is
            // subscribed at the service only once, however many clients register.
            if (!mEvents.containsKey(methodDescriptor.getFullName())) {

                serviceState.service.callMethod(methodDescriptor, null, null, (message) -> {

                    ByteString messagePayload = message.toByteString();

                    // Charging before the post keeps the payload counted as pending while the
                    // fan-out task waits in the queue; handleEventInvoked releases this charge.
                    handleQosIncrease(serviceState, messagePayload);

                    post(() -> handleEventInvoked(methodDescriptor.getFullName(),
                            messagePayload,
                            serviceState,
                            methodDescriptor));
                });

                mEvents.put(methodDescriptor.getFullName(), new ArrayList<>());
            }

            final List<Pair<ConnectionState, RpcProto.Request>> listeners = mEvents.get(methodDescriptor.getFullName());

            // Duplicates are found by ConnectionState identity, so a second registration from the
            // same connection is refused even if its seq differs.
            for (Pair<ConnectionState, RpcProto.Request> state : listeners) {
                if (state.first == connectionState) {
                    // a single client cannot register twice to the same event
                    respondWithError(connectionState.connection, request, "A client cannot register to the same event twice");
                    return;
                }
            }

            // add the current caller as an event listener
            listeners.add(new Pair<>(connectionState, request));

        } catch (RpcException e) {
            // A missing service or method throws before mEvents.put, so a failed registration
            // leaves no listener list behind.
            respondWithError(connectionState.connection, request, e.getMessage());
        }
    }

    private void handleQosIncrease(ServiceState serviceState, ByteString messagePayload) {
        serviceState.qos.increasePendingDataSize(messagePayload.size());
    }

    /**
     * Parses the payload with the method's request prototype and calls the service. The reply
     * callback may fire on any thread: it charges the qos there, then posts the decision about
     * what to send to the handler thread. wasCallbackHandled lets only the first invocation
     * produce a reply; later ones just release their charge.
     */
    private void handleRequest(ConnectionState connectionState, RpcProto.Request request) {
        Logger.debug(TAG, "handleRequest");
        try {
            final ServiceState serviceState = fetchServiceStateFromRequest(request);

            final Descriptors.MethodDescriptor methodDescriptor = fetchMethodDescriptorFromRequest(request, serviceState.service);

            final Message payload = serviceState.service.getRequestPrototype(methodDescriptor)
                    .getParserForType().parseFrom(request.getPayload());

            // The controller holds the callback, so a service calling setFailed triggers it with
            // null and so produces an error reply.
            final Utils.ServerRpcController controller = Utils.allocateController();

            AtomicBoolean wasCallbackHandled = new AtomicBoolean(false);

            // A method whose reply type is named "noresponse" never gets a reply, whatever the
            // callback receives.
            boolean noResponse = Utils.isNoResponse(serviceState.service, methodDescriptor);

            final RpcCallback<Message> callback = result -> {
                AtomicReference<ByteString> sendPayload = new AtomicReference<>();

                // Serializes and charges the result only when a reply may go out; otherwise
                // sendPayload stays null and nothing is charged, so the posted task has nothing to
                // release.
                if (result != null &&
                        !noResponse &&
                        !wasCallbackHandled.get() &&
                        !controller.failed()) {

                    sendPayload.set(result.toByteString());

                    handleQosIncrease(serviceState, sendPayload.get());
                }

                post(() -> {
                    if (noResponse) {
                        Logger.warn(TAG, "Response was provided, but without need, seq: " + request.getSeq());
                        // no need to respond
                        return;
                    }

                    // This flag is checked again on the handler thread, because the check above
                    // ran on the callback's thread and may be stale.
                    if (wasCallbackHandled.get()) {
                        Logger.warn(TAG, "Callback was already handled, but called again, seq: " + request.getSeq());
                        if (sendPayload.get() != null) {
                            serviceState.qos.decreasePendingDataSize(sendPayload.get().size());
                        }
                        return;
                    }

                    // The connection was removed by error handling, so the charged bytes are
                    // released here instead of by flushSendQueue.
                    if (!mConnections.contains(connectionState)) {
                        Logger.warn(TAG, "the connection for this specific request is already dead, seq: " + request.getSeq());
                        if (sendPayload.get() != null) {
                            serviceState.qos.decreasePendingDataSize(sendPayload.get().size());
                        }
                        wasCallbackHandled.set(true);
                        return;
                    }

                    // Success needs a serialized payload and a controller that has not failed; the
                    // bytes stay charged until flushSendQueue sends them. Any other case, such as
                    // setFailed("x") calling back with null, falls through to an error reply
                    // carrying controller.errorText().
                    if (sendPayload.get() != null && !controller.failed()) {

                        final ByteString responsePayload = sendPayload.get();

                        final RpcProto.Response response = RpcProto.Response.newBuilder()
                                .setPayload(responsePayload).setSuccess(true).setSeq(request.getSeq()).build();

                        connectionState.responseSendQueue.add(new PendingResponse(response, serviceState.qos, responsePayload.size()));

                        flushSendQueue(connectionState);

                        wasCallbackHandled.set(true);
                        return;
                    }

                    // handle error response
                    respondWithError(connectionState.connection, request, controller.errorText());
                    wasCallbackHandled.set(true);
                });
            };

            controller.setCallback(callback);

            // If the service runs the callback before callMethod returns, the reply is still sent
            // from a task posted after this one.
            serviceState.service.callMethod(methodDescriptor, controller, payload, callback);

        } catch (RpcException | InvalidProtocolBufferException e) {
            // An unknown service or method, or a payload that does not parse, gets an error reply;
            // the connection stays open.
            respondWithError(connectionState.connection, request, e.getMessage());
        }
    }

    /**
     * Reads mHandler once, so a concurrent stop cannot null it between the check and the post.
     */
    private void post(Runnable runnable) {
        Logger.debug(TAG, "post");
        final Handler handler = mHandler;
        if (handler == null) {
            return;
        }
        handler.post(runnable);
    }

    /**
     * Error replies skip responseSendQueue and the qos and go straight to the connection, whatever
     * canSend reports.
     */
    private static void respondWithError(AbsConnection connection, RpcProto.Request request, String errorText) {
        Logger.error(TAG, "client request failed due to : " + errorText);
        RpcProto.Response response = RpcProto.Response.newBuilder().setError(errorText).setSuccess(false).setSeq(request.getSeq()).build();
        connection.sendResponse(response);
    }

    protected abstract void listen();

    protected abstract void stopListening();

    /**
     * Until the posted task runs, the connection still holds AbsConnection's default callbacks,
     * which throw. onSuccess runs only after they are replaced and the state is registered.
     */
    protected void onConnectionArrived(AbsConnection connection, Runnable onSuccess) {
        Logger.debug(TAG, "onConnectionArrived");
        post(() -> {
            final ConnectionState connectionState = new ConnectionState(connection);

            connectionState.connection.onRequest = (request) -> post(() -> handleRequest(connectionState, request));
            connectionState.connection.onEventRegistration = (request) -> post(() -> handleEventRegistration(connectionState, request));
            connectionState.connection.onConnectionError = (e) -> post(() -> handleConnectionError(connectionState, e));
            connectionState.connection.onProtocolParsingError = (e) -> post(() -> handleConnectionProtocolParsingError(connectionState, e));
            connectionState.connection.onRpcError = (e, r) -> post(() -> handleConnectionRpcError(connection, e, r));
            connectionState.connection.onBufferingChanged = () -> post(() -> flushSendQueue(connectionState));

            mConnections.add(connectionState);

            onSuccess.run();
        });
    }

    /**
     * May be called from any thread. Keys are lowercased full names, so two services whose names
     * differ only in case collide and the second throws. The returned qos is how the service
     * watches backpressure.
     */
    public IRpcServiceQos registerService(final Service service) {
        synchronized (mServices) {
            final String serviceFullName = service.getDescriptorForType().getFullName().toLowerCase();

            if (mServices.containsKey(serviceFullName)) {
                throw new RuntimeException("You cannot register the same service twice, service: " + serviceFullName);
            }

            final ServiceState serviceState = new ServiceState(service);

            mServices.put(serviceFullName, serviceState);

            return serviceState.qos;
        }
    }

    /**
     * The handler has to exist before listen, or connections arriving at once would have their
     * setup tasks dropped by post.
     */
    public void start() {
        Logger.debug(TAG, "start");
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        listen();
    }

    /**
     * Does nothing if the server was never started. After quitSafely, new posts are dropped
     * because mHandler is null. Connections are closed by a last task on the handler thread,
     * which a caller on another thread waits for, so the close goes out before the caller
     * tears down the transport.
     */
    public void stop(RpcProto.Close.Reason reason) {
        Logger.debug(TAG, "stop");
        if (mHandler != null) {
            stopListening();
            mHandler.post(() -> {
                for (ConnectionState state : mConnections) {
                    state.connection.close(reason);
                }
                mConnections.clear();
            });
            // quitSafely still runs tasks already posted, so the close task above runs before the
            // looper ends.
            mHandlerThread.quitSafely();
            mHandler = null;
            // When stop runs on the handler thread itself, joining would wait on itself; it
            // returns at once, and the close task runs after stop returns.
            if (Thread.currentThread() != mHandlerThread) {
                try {
                    mHandlerThread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that join cleared, so the caller can still see
                    // it.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Replies waiting for transport room on one connection, touched only by handler-thread tasks.
     */
    private static class ConnectionState {
        final List<PendingResponse> responseSendQueue;
        final AbsConnection connection;

        ConnectionState(AbsConnection connection) {
            this.responseSendQueue = new ArrayList<>();
            this.connection = connection;
        }
    }

    /**
     * Keeps the qos and byte count the reply was charged with, so a flush releases exactly that
     * amount.
     */
    private class PendingResponse {
        final RpcProto.Response response;
        final RpcServiceQos qos;
        final long payloadByteCount;

        PendingResponse(RpcProto.Response response, RpcServiceQos qos, long payloadByteCount) {
            this.response = response;
            this.qos = qos;
            this.payloadByteCount = payloadByteCount;
        }
    }

    private static class ServiceState {
        /**
         * Each registered service gets its own counter with the shared threshold.
         */
        final RpcServiceQos qos = new RpcServiceQos(MAX_ADVISED_PENDING_DATA_SERVICE_BYTES);
        final Service service;

        ServiceState(Service service) {
            this.service = service;
        }
    }
}
