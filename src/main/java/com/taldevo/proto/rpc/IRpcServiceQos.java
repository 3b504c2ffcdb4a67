/*
 * A view a service uses to check, or to be told, whether it should keep sending.
 */
package com.taldevo.proto.rpc;

public interface IRpcServiceQos {

    boolean isSendingAdvised();

    void registerListener(IRpcServiceQosChangeListener listener);

    void unregisterListener(IRpcServiceQosChangeListener listener);
}
