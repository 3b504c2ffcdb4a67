/*
 * Checked error for failed dispatch; when built with a request, getRequest lets the handler answer
 * that request's seq.
 */
package com.taldevo.proto.rpc;

import RPC.RpcProto;

class RpcException extends Exception {
    RpcException(String message) {
        super(message);
    }

    public RpcProto.Request getRequest() {
        return mRequest;
    }

    RpcProto.Request mRequest;

    RpcException(String message, RpcProto.Request request) {
        super(message);
        mRequest = request;
    }
}
