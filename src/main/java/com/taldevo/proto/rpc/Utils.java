/*
 * Server helpers: a controller that reports failure through the request's own callback, parsing of
 * the dotted method name a request carries, and the naming rules that mark a method as an event or
 * as needing no reply.
 */
package com.taldevo.proto.rpc;

import RPC.RpcProto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.google.protobuf.Service;

class Utils {

    /**
     * Failing calls the stored callback with null, so setCallback has to come before any
     * setFailed. Only the first failure counts; later calls return without calling back, and reset
     * clears the failure but keeps the callback.
     */
    static class ServerRpcController implements RpcController {
        boolean mFailed = false;
        String mFailureReason;

        RpcCallback<Message> mCallback;

        ServerRpcController() {

        }

        public void setCallback(final RpcCallback<Message> callback) {
            mCallback = callback;
        }

        @Override
        public synchronized String errorText() {
            return mFailureReason;
        }

        @Override
        public synchronized boolean failed() {
            return mFailed;
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public void notifyOnCancel(RpcCallback<Object> callback) {
        }

        @Override
        public synchronized void reset() {
            mFailed = false;
            mFailureReason = null;
        }

        @Override
        public synchronized void setFailed(String reason) {
            if (mFailed) {
                return;
            }

            mFailed = true;
            mFailureReason = reason;
            mCallback.run(null);
        }

        @Override
        public void startCancel() {

        }
    }

    public static ServerRpcController allocateController() {
        return new ServerRpcController();
    }

    private static final String NO_RESPONSE_MESSAGE_NAME = "noresponse";

    private static final String EVENT_METHOD_PREFIX = "registerEvent";

    /**
     * Takes the text after the last dot, e.g. "pkg.Svc.registerEventFoo" gives "registerEventFoo".
     * A name with no dot, or one ending in a dot, throws with the request attached.
     */
    public static String getMethodNameFromRequest(RpcProto.Request request) throws RpcException {
        String method = request.getOrigMethodName();
        int index = method.lastIndexOf(".");

        if (index == -1 || index == method.length() - 1) {
            // we are relying on the SDK to provide us with the correct method name. usually in the format:
            // package-name.service-name.method-name
            throw new RpcException("failed to find service name from method: " + method + " seq:" + request.getSeq(), request);
        }

        return method.substring(index + 1, method.length());
    }

    /**
     * Takes the text before the last dot, e.g. "pkg.Svc.getFoo" gives "pkg.Svc". A name with no
     * dot, or whose only dot is the first character, throws with the request attached.
     */
    public static String getServiceNameFromRequest(RpcProto.Request request) throws RpcException {
        String method = request.getOrigMethodName();
        int index = method.lastIndexOf(".");

        if (index == -1 || index == 0) {
            // we are relying on the SDK to provide us with the correct method name. usually in the format:
            // package-name.service-name.method-name
            throw new RpcException("failed to find service name from method: " + method + " seq:" + request.getSeq(), request);
        }

        return method.substring(0, index);
    }

    /**
     * Compares the simple name of the reply message type, ignoring case, so a reply type called
     * NoResponse marks a method as needing no reply.
     */
    public static boolean isNoResponse(final Service service, final Descriptors.MethodDescriptor methodDescriptor) {
        String name = service.getResponsePrototype(methodDescriptor).getDescriptorForType().getName();
        return name.toLowerCase().equals(NO_RESPONSE_MESSAGE_NAME.toLowerCase());
    }


    /**
     * A method is an event when its name starts with registerEvent, ignoring case. A malformed
     * name throws RpcException, which handleIncomingData passes to onRpcError.
     */
    public static boolean isRequestAnEvent(final RpcProto.Request request) throws RpcException {
        final String methodName = Utils.getMethodNameFromRequest(request).toLowerCase();
        return methodName.startsWith(EVENT_METHOD_PREFIX.toLowerCase());
    }


}
