package com.taldevo.webphone.services.session;

import com.taldevo.proto.rpc.IRpcServiceQos;

/**
 * A session service that throttles what it sends: it gets the QoS handle its registration with the
 * rpc server returned.
 */
public interface QosConfigurable {
    void setQos(IRpcServiceQos qos);
}
