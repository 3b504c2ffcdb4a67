package com.taldevo.proto.rpc;

/**
 * Told each time the pending byte count of a service changes; read isSendingAdvised then.
 */
public interface IRpcServiceQosChangeListener {

    void onPendingDataChanged();
}
